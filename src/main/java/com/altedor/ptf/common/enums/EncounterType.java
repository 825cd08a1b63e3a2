/*
 * Pairs each one-letter code with a display name and turns a raw code back into its constant by a
 * linear scan.
 */
package com.altedor.ptf.common.enums;

import org.apache.commons.lang.StringUtils;

/**
 * HL7 v2 table 0004, patient class (PV1-2).
 */
public enum EncounterType {
	EMERGENCY("E", "Emergency"),
	INPATIENT("I", "Inpatient"),
	OUTPATIENT("O", "Outpatient"),
	PREADMIT("P", "Preadmit"),
	RECURRING_PATIENT("R", "Recurring patient"),
	OBSTETRICS("B", "Obstetrics"),
	COMMERCIAL_ACCOUNT("C", "Commercial Account"),
	NOT_APPLICABLE("N", "Not Applicable"),
	UNKNOWN("U", "Unknown");

	private final String code;
	private final String displayName;

	EncounterType(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	public String getCode() {
		return code;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The class whose code matches, ignoring case and surrounding blanks, or null.
	 */
	public static EncounterType findByCode(String code) {
		// Scans values() in declaration order. A null or blank code trims to empty, matches no
		// constant and yields null, while " i " trims to "i" and finds INPATIENT.
		for (EncounterType type : values()) {
			if (type.code.equalsIgnoreCase(StringUtils.trimToEmpty(code))) {
				return type;
			}
		}
		return null;
	}
}
