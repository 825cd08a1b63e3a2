package com.altedor.ptf.common.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Constants of the platform: its root OID, code systems (public HL7 and terminology OIDs), C-CDA
 * template ids and HL7 v2 message names, versions and separators.
 */
public class D1Constants {

	/** Root OID of the platform's own identifiers. */
	public static final String d1Oid = "2.16.840.1.113883.3.6418";

	/**
	 * getCodeId also maps the *Name constants below to their OIDs, so renaming one changes which
	 * names resolve.
	 */
	public static final String LoincSystemCode = "2.16.840.1.113883.6.1";
	public static final String LoincSystemName = "LOINC";
	public static final String SnomedSystemCode = "2.16.840.1.113883.6.96";
	public static final String SnomedSystemName = "SNOMED CT";
	public static final String DRGCodeSystemCode = "2.16.840.1.113883.6.14";
	public static final String HL7GenderCode = "2.16.840.1.113883.5.1";
	public static final String HL7GenderName = "AdministrativeGender";
	public static final String HL7MaritalStatusCode = "2.16.840.1.113883.5.2";
	public static final String HL7MaritalStatusName = "MaritalStatus";
	public static final String HL7ReligiousAffiliationCode = "2.16.840.1.113883.5.1076";
	public static final String HL7ReligiousAffiliationName = "ReligiousAffiliation";
	public static final String CDCRace_EthnicityCode = "2.16.840.1.113883.6.238";
	public static final String CDCRace_EthnicityName = "Race & Ethnicity - CDC";

	/** C-CDA social history templates; the TYPO ids drop the ".20" some senders leave out. */
	public static final String TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS = "2.16.840.1.113883.10.20.22.4.78";
	/**
	 * These ids are matched as well as the correct ones, so the smoking status and tobacco use
	 * observations of such senders are still recognised.
	 */
	public static final String TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO = "2.16.840.1.113883.10.22.4.78";
	public static final String TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE = "2.16.840.1.113883.10.20.22.4.85";
	public static final String TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO = "2.16.840.1.113883.10.22.4.85";
	/** Social History Observation, which C-CDA R1.1 uses for "Tobacco use and exposure". */
	public static final String TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE = "2.16.840.1.113883.10.20.22.4.38";
	public static final String TEMP_ID_SOCIAL_HISTORY_PRAGNANCY = "2.16.840.1.113883.10.20.15.3.8";
	public static final String TEMP_ID_SOCIAL_HISTORY_BIRTH_SEX = "2.16.840.1.113883.10.20.22.4.200";
	public static final String TEMP_ID_SOCIAL_HISTORY_CAREGIVER = "2.16.840.1.113883.10.20.22.4.72";

	/**
	 * HL7 v2 ends each segment with a carriage return, not a newline. Splitting on "\n" would
	 * leave the segments joined.
	 */
	public static final String HL7V2SegSeparator = "\r";
	public static final String HL7V2FieldSeparator = "|";
	public static final String HL7V2ComponentSeparator = "^";

	public static final String HL7V21 = "2.1";
	public static final String HL7V22 = "2.2";
	public static final String HL7V23 = "2.3";
	public static final String HL7V231 = "2.3.1";
	public static final String HL7V24 = "2.4";
	public static final String HL7V25 = "2.5";
	public static final String HL7V251 = "2.5.1";
	public static final String HL7V26 = "2.6";
	/** Package of the HAPI v2.3 message classes; a structure name completes the class name. */
	public static final String HL7ScheemaVersion = "ca.uhn.hl7v2.model.v23.message.";

	/**
	 * Adding a code here has no effect unless it is also added to HL7V2_Structures.
	 */
	public static final String HL7V2Structure_ADT = "ADT";
	public static final String HL7V2Structure_ORU = "ORU";
	public static final String HL7V2Structure_RDE = "RDE";
	public static final String HL7V2Structure_SIU = "SIU";
	public static final String HL7V2Structure_ORM = "ORM";
	/** The message codes the platform accepts (MSH-9-1). */
	public static final String[] HL7V2_Structures = { HL7V2Structure_ADT, HL7V2Structure_ORU, HL7V2Structure_RDE,
			HL7V2Structure_SIU, HL7V2Structure_ORM };
	/**
	 * A06 and A07 can arrive in each other's structure; see the MSH-9 values below.
	 */
	public static final String HL7V2Structure_Type_A06 = "A06";
	public static final String HL7V2Structure_Type_A07 = "A07";
	public static final String HL7V2Structure_ORU_R01 = "R01";
	public static final String HL7V2Structure_RDE_O01 = "O01";
	public static final String HL7V2Structure_RDE_O11 = "O11";
	public static final String HL7V2Structure_RDE_O25 = "O25";
	public static final String HL7V2Structure_SIU_S12 = "S12";
	public static final String HL7V2Structure_SIU_S13 = "S13";
	public static final String HL7V2Structure_SIU_S14 = "S14";
	public static final String HL7V2Structure_SIU_S15 = "S15";
	public static final String HL7V2Structure_SIU_S17 = "S17";
	/** MSH-9 of an A06 sent in the A07 structure, and the reverse. */
	public static final String HL7V2_A06_A07_STRUCTURE = "ADT^A06^ADT_A07";
	public static final String HL7V2_A07_A06_STRUCTURE = "ADT^A07^ADT_A06";

	/** Location types of an encounter, by the PV1 field they come from. */
	public static final String LOC_TYPE_ASSIGNED_PATIENT_LOCATION = "ASSIGNED";
	public static final String LOC_TYPE_PRIOR_PATIENT_LOCATION = "PRIOR";
	public static final String LOC_TYPE_TEMPORARY_LOCATION = "TEMPORARY";
	public static final String LOC_TYPE_PENDING_LOCATION = "PENDING";
	public static final String LOC_TYPE_PRIOR_TEMPORARY_LOCATION = "PRIOR_TEMPORARY";

	/** Number of fields of a USMM demographics line. */
	public static final int USMM_Count = 69;

	/**
	 * This path is relative to the process's working directory.
	 */
	public static final String pathToLogs = "logs" + File.separator;

	/**
	 * Keys are names trimmed and upper-cased by key(). Values are OIDs. The map is filled once in
	 * the static block.
	 */
	private static final Map<String, String> CODE_SYSTEM_IDS = new HashMap<>();

	static {
		// Each call maps every name it is given, including the first. A name registered under two
		// OIDs keeps the last one, so names must stay unique across calls.
		codeSystem(LoincSystemCode, LoincSystemName, "LN");
		codeSystem(SnomedSystemCode, SnomedSystemName, "SNOMED", "SNOMEDCT", "SNOMED-CT", "SCT", "SNM", "SNM3");
		codeSystem("2.16.840.1.113883.6.88", "RxNorm", "RXN", "RXNORM");
		codeSystem("2.16.840.1.113883.6.69", "NDC");
		codeSystem("2.16.840.1.113883.12.292", "CVX");
		codeSystem("2.16.840.1.113883.6.12", "CPT", "CPT-4", "CPT4", "C4");
		codeSystem("2.16.840.1.113883.6.285", "HCPCS", "HCPT");
		codeSystem("2.16.840.1.113883.6.103", "ICD-9-CM", "ICD9CM", "ICD9", "I9", "I9C", "I9CDX");
		codeSystem("2.16.840.1.113883.6.104", "ICD-9-CM Procedures", "I9CP");
		codeSystem("2.16.840.1.113883.6.90", "ICD-10-CM", "ICD10CM", "ICD10", "I10", "I10C");
		codeSystem("2.16.840.1.113883.6.4", "ICD-10-PCS", "ICD10PCS", "I10P");
		codeSystem("2.16.840.1.113883.3.26.1.1", "NCI Thesaurus", "NCI", "NCIT");
		codeSystem(DRGCodeSystemCode, "DRG", "MS-DRG");
		codeSystem(CDCRace_EthnicityCode, CDCRace_EthnicityName, "CDCREC");
		// These systems are found only by their HL7 names; no v2 symbols are registered for them.
		codeSystem(HL7GenderCode, HL7GenderName);
		codeSystem(HL7MaritalStatusCode, HL7MaritalStatusName);
		codeSystem(HL7ReligiousAffiliationCode, HL7ReligiousAffiliationName);
		codeSystem("2.16.840.1.113883.6.101", "NUCC", "NUCC Health Care Provider Taxonomy");
	}

	/**
	 * The OID itself is not added as a key, so looking up an OID gives null.
	 */
	private static void codeSystem(String oid, String... names) {
		for (String name : names) {
			CODE_SYSTEM_IDS.put(key(name), oid);
		}
	}

	private static String key(String name) {
		// Locale.US keeps upper-casing independent of the default locale. Under a Turkish locale
		// "i" would not become "I".
		return name.trim().toUpperCase(Locale.US);
	}

	/**
	 * The OID of a code system given by name or by its HL7 v2 symbol (table 0396), ignoring case,
	 * for example "LOINC" or "LN" give 2.16.840.1.113883.6.1; null when the name is unknown.
	 */
	public static String getCodeId(String codeSystemName) {
		// The null check is needed because key() would fail on null.
		return codeSystemName == null ? null : CODE_SYSTEM_IDS.get(key(codeSystemName));
	}
}
