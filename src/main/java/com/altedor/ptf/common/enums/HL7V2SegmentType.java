/*
 * Maps the structure name of a parsed ADT message to a constant, so callers can branch on an enum
 * instead of on strings. Each constant keeps its name in a final field that the constructor sets
 * once.
 */
package com.altedor.ptf.common.enums;

/**
 * HL7 v2 ADT message structures, by the structure name HAPI gives a parsed message (ADT_A01 ...).
 */
public enum HL7V2SegmentType {
	A01("ADT_A01"),
	A02("ADT_A02"),
	A03("ADT_A03"),
	A04("ADT_A04"),
	A05("ADT_A05"),
	A06("ADT_A06"),
	A07("ADT_A07"),
	A08("ADT_A08"),
	A09("ADT_A09"),
	A10("ADT_A10"),
	A11("ADT_A11"),
	A12("ADT_A12"),
	A13("ADT_A13"),
	A14("ADT_A14"),
	A15("ADT_A15"),
	A16("ADT_A16"),
	A17("ADT_A17"),
	A18("ADT_A18"),
	A20("ADT_A20"),
	A21("ADT_A21"),
	A22("ADT_A22"),
	A23("ADT_A23"),
	A24("ADT_A24"),
	A25("ADT_A25"),
	A26("ADT_A26"),
	A27("ADT_A27"),
	A28("ADT_A28"),
	A29("ADT_A29"),
	A30("ADT_A30"),
	A31("ADT_A31"),
	A32("ADT_A32"),
	A33("ADT_A33"),
	A34("ADT_A34"),
	A35("ADT_A35"),
	A36("ADT_A36"),
	A37("ADT_A37"),
	A38("ADT_A38"),
	A39("ADT_A39"),
	A40("ADT_A40"),
	A41("ADT_A41"),
	A42("ADT_A42"),
	A43("ADT_A43"),
	A44("ADT_A44"),
	A45("ADT_A45"),
	A46("ADT_A46"),
	A47("ADT_A47"),
	A48("ADT_A48"),
	A49("ADT_A49"),
	A50("ADT_A50"),
	A51("ADT_A51");

	private final String value;

	HL7V2SegmentType(String value) {
		this.value = value;
	}

	/**
	 * The structure with this name, ignoring case, or null.
	 */
	public static HL7V2SegmentType findByValue(String value) {
		// Scans the constants in declaration order, so findByValue("adt_a08") returns A08. A null
		// argument matches nothing, because String.equalsIgnoreCase(null) is false, so the scan
		// ends in null and does not throw.
		for (HL7V2SegmentType type : values()) {
			if (type.value.equalsIgnoreCase(value)) {
				return type;
			}
		}
		return null;
	}
}
