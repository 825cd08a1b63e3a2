package com.altedor.ptf.common.enums;

/**
 * Channel a message came in through, as stored with its section logs.
 */
public enum Channel {
	/**
	 * This value is what is stored, so a renamed constant must keep it.
	 */
	POSTOFFICE("POSTOFFICE"),
	DISCHARGE("DISCHARGE");

	private final String value;

	Channel(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
