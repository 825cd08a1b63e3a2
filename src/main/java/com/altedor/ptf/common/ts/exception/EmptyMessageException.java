package com.altedor.ptf.common.ts.exception;

/**
 * Signals that the message to parse is missing.
 */
public class EmptyMessageException extends ParseException {

	/**
	 * This is the checked form of a parse failure raised when the input is missing. Callers that
	 * catch ParseException also receive it.
	 */
	public EmptyMessageException() {
		super();
	}

	public EmptyMessageException(String message) {
		super(message);
	}

	public EmptyMessageException(Throwable cause) {
		super(cause);
	}
}
