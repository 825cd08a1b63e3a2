package com.altedor.ptf.common.exception;

/**
 * A parse or generation step failed; wraps the failure.
 */
public class PTFProcessException extends PTFException {
	private static final long serialVersionUID = 1L;

	/**
	 * There is only a cause constructor; the message becomes the cause's toString(), or null for a
	 * null cause.
	 */
	public PTFProcessException(Throwable cause) {
		super(cause);
	}
}
