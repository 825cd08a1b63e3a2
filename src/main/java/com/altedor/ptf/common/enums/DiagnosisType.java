package com.altedor.ptf.common.enums;

import org.apache.commons.lang.StringUtils;

/**
 * HL7 v2 table 0052, diagnosis type (DG1-6).
 */
public enum DiagnosisType {
	ADMITTING("A", "Admitting"),
	WORKING("W", "Working"),
	FINAL("F", "Final");

	private final String code;
	private final String displayName;

	DiagnosisType(String code, String displayName) {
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
	 * The type whose code matches, ignoring case and surrounding blanks, or null.
	 */
	public static DiagnosisType findByCode(String code) {
		for (DiagnosisType type : values()) {
			// A null or blank code trims to "" and matches nothing, so it gives null. " f " gives
			// FINAL.
			if (type.code.equalsIgnoreCase(StringUtils.trimToEmpty(code))) {
				return type;
			}
		}
		return null;
	}
}
