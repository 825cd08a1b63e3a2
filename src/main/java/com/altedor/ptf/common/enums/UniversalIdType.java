package com.altedor.ptf.common.enums;

import org.apache.commons.lang.StringUtils;

/**
 * HL7 v2 table 0301, universal ID type.
 */
public enum UniversalIdType {
	DNS("DNS"),
	GUID("GUID"),
	HCD("HCD"),
	HL7("HL7"),
	ISO("ISO"),
	L("L"),
	M("M"),
	N("N"),
	RANDOM("Random"),
	URI("URI"),
	UUID("UUID"),
	X400("x400"),
	X500("x500");

	private final String type;

	UniversalIdType(String type) {
		this.type = type;
	}

	/**
	 * The id type whose name matches, ignoring case, or null.
	 */
	public static UniversalIdType findByType(String type) {
		for (UniversalIdType idType : values()) {
			// trimToEmpty turns null into "" and strips spaces, so " iso " finds ISO. Null or
			// blank input matches no type and yields null.
			if (idType.type.equalsIgnoreCase(StringUtils.trimToEmpty(type))) {
				return idType;
			}
		}
		return null;
	}
}
