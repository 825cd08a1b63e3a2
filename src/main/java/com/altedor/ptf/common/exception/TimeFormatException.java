/*
 * Unchecked exception with an optional message; the no-argument form leaves the message null.
 */
package com.altedor.ptf.common.exception;

public class TimeFormatException extends RuntimeException {

    public TimeFormatException(){ }

    public TimeFormatException(String message) {
        super(message);
    }
}
