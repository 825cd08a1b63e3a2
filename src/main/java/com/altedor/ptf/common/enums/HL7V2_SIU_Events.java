package com.altedor.ptf.common.enums;

/**
 * HL7 v2 SIU (scheduling) message structures the platform reads.
 */
public enum HL7V2_SIU_Events {
	S12("SIU_S12"),
	S13("SIU_S13"),
	S14("SIU_S14"),
	S15("SIU_S15"),
	S17("SIU_S17");

	private final String value;

	HL7V2_SIU_Events(String value) {
		this.value = value;
	}

	/**
	 * The event with this structure name, ignoring case, or null.
	 */
	public static HL7V2_SIU_Events findByValue(String value) {
		for (HL7V2_SIU_Events event : values()) {
			// Matching ignores case, so "siu_s12" finds S12; a null name matches nothing.
			if (event.value.equalsIgnoreCase(value)) {
				return event;
			}
		}
		return null;
	}
}
