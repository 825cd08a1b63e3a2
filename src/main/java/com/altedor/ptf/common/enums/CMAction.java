package com.altedor.ptf.common.enums;

/**
 * Action the CM procedures apply to a synchronised resource.
 */
public enum CMAction {
	/**
	 * Each value equals the constant's name.
	 */
	INSERT("INSERT"),
	UPDATE("UPDATE"),
	DELETE("DELETE");

	private final String value;

	CMAction(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
