package com.altedor.ptf.common.ts.exception;

/**
 * Checked exception of the parsers: the input cannot be parsed.
 */
public class ParseException extends Exception {
	/**
	 * Changing this makes instances serialized by other builds unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public ParseException() {
		super();
	}

	public ParseException(String message) {
		super(message);
	}

	public ParseException(Throwable cause) {
		super(cause);
	}
}
