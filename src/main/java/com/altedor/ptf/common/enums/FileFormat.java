package com.altedor.ptf.common.enums;

/**
 * Input formats of a feed; the value is the INPUT_TYPE of [PAT].[Feed_Configuration] and the
 * marker in file names such as "E1_rawhl7v2_file.hl7".
 */
public enum FileFormat {
	/**
	 * Lower case, as it appears in file names and INPUT_TYPE.
	 */
	RAWHL7V2("rawhl7v2");

	private final String value;

	FileFormat(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
