package com.altedor.ptf.common.enums;

/**
 * Kafka consumers of the platform; the value is the ConsumerCode of [PAT].[Consumer_Configuration].
 */
public enum ConsumerType {
	/**
	 * Must equal a ConsumerCode in the table, or no settings are found.
	 */
	TRANS("TRANS"),
	POST_OFFICE("POST_OFFICE");

	private final String value;

	ConsumerType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
