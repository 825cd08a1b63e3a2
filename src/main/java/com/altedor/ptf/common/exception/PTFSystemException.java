/*
 * A separate PTFException subtype that callers can catch on its own; each constructor forwards the
 * given message and cause to the superclass unchanged.
 */
package com.altedor.ptf.common.exception;

public class PTFSystemException extends PTFException{
    private static final long serialVersionUID = 1L;

    public PTFSystemException() {
        super();
    }

    public PTFSystemException(String msg) {
        super(msg);
    }

    public PTFSystemException(Throwable cause) {
        super(cause);
    }

    public PTFSystemException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
