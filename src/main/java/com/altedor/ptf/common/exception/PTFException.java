package com.altedor.ptf.common.exception;

/**
 * Checked exception the platform's public face throws; the other platform exceptions extend it.
 */
public class PTFException extends Exception {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public PTFException() {
		super();
	}

	public PTFException(String msg) {
		super(msg);
	}

	public PTFException(Throwable cause) {
		super(cause);
	}

	public PTFException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
