/*
 * Marks a separate PTFException subtype that callers can catch on its own; its four constructors
 * pass any message and cause unchanged to the superclass.
 */
package com.altedor.ptf.common.exception;

public class PTFConfigurationException extends PTFException {
    private static final long serialVersionUID = 1L;

    public PTFConfigurationException() {
        super();
    }

    public PTFConfigurationException(String msg) {
        super(msg);
    }

    public PTFConfigurationException(Throwable cause) {
        super(cause);
    }

    public PTFConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
