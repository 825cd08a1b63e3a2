/*
 * Re-exports eleven string constants under their source names. If a source field is a compile-time
 * constant, its value is inlined into the callers of this class too, so changing it needs those
 * callers recompiled; otherwise the value is read when this class loads.
 */
package com.altedor.ptf.common.constants;

/**
 * The constants the flat-file parser reads, taken from com.altedor.ptf.common.utils.D1Constants
 * so both classes hold the same values.
 */
public class D1Constants {

	/**
	 * Each source is referenced by its fully qualified name, because the source class has the same
	 * simple name as this one and cannot be imported here.
	 */
	public static final String d1Oid = com.altedor.ptf.common.utils.D1Constants.d1Oid;
	public static final String SnomedSystemCode = com.altedor.ptf.common.utils.D1Constants.SnomedSystemCode;
	public static final String SnomedSystemName = com.altedor.ptf.common.utils.D1Constants.SnomedSystemName;
	public static final String HL7GenderCode = com.altedor.ptf.common.utils.D1Constants.HL7GenderCode;
	public static final String HL7GenderName = com.altedor.ptf.common.utils.D1Constants.HL7GenderName;
	public static final String HL7MaritalStatusCode = com.altedor.ptf.common.utils.D1Constants.HL7MaritalStatusCode;
	public static final String HL7MaritalStatusName = com.altedor.ptf.common.utils.D1Constants.HL7MaritalStatusName;
	public static final String HL7ReligiousAffiliationCode = com.altedor.ptf.common.utils.D1Constants.HL7ReligiousAffiliationCode;
	public static final String HL7ReligiousAffiliationName = com.altedor.ptf.common.utils.D1Constants.HL7ReligiousAffiliationName;
	public static final String CDCRace_EthnicityCode = com.altedor.ptf.common.utils.D1Constants.CDCRace_EthnicityCode;
	public static final String CDCRace_EthnicityName = com.altedor.ptf.common.utils.D1Constants.CDCRace_EthnicityName;
}
