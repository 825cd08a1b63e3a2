package com.altedor.ptf.data_quality.enums;

/**
 * HL7 v2 segments the data quality check reads.
 */
public enum HL7Events {
	PV1,
	DG1,
	DRG,
	AL1,
	PR1,
	OBX,
	IN1;

	/**
	 * The segment with this name, ignoring case, or null.
	 */
	public static HL7Events getEnumByName(String name) {
		// Linear scan over the seven constants; a null name matches none, so null is returned.
		for (HL7Events event : values()) {
			if (event.name().equalsIgnoreCase(name)) {
				return event;
			}
		}
		return null;
	}
}
