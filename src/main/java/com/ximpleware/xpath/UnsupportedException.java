/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.ximpleware.xpath;

public class UnsupportedException extends RuntimeException{
    public UnsupportedException(String message) {
        super(message);
    }
}
