package com.altedor.ptf.hl7v2.enums;

/**
 * HL7 v2 messages the platform generates; the value is the HL7 message structure.
 */
public enum MessageType {

	/**
	 * The value repeats the constant name, so renaming the constant leaves the structure string
	 * unchanged.
	 */
	ORM_O01("ORM_O01");

	private final String value;

	MessageType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
