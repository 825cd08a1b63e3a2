package com.brasania.cm.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Constants of the care-management program: the platform's code systems and getCodeId, plus the
 * maps from the values the care-management database keeps (code-system abbreviations, status,
 * severity, relationship and reason texts, HL7 codes) back to code-system names, codes and
 * display names. Code systems are named as the value-set authority names them (ICD9CM, SNOMEDCT,
 * ...), names getCodeId resolves to their OIDs.
 */
public class D1Constants extends com.altedor.ptf.common.utils.D1Constants {

	/**
	 * OIDs as CDA codeSystem attributes carry them.
	 */
	public static final String IcdDiagSystemCode = "2.16.840.1.113883.6.103";
	public static final String IcdProcSystemCode = "2.16.840.1.113883.6.104";
	public static final String NCICodeSystemCode = "2.16.840.1.113883.3.26.1.1";
	/** HL7 HealthcareServiceLocation (NHSN location codes). */
	public static final String NHSN_Loc_CodeSystemCode = "2.16.840.1.113883.6.259";
	/** HL7 V3 RoleCode (family members, coverage roles). */
	public static final String PH_RoleCode_HL7_V3 = "2.16.840.1.113883.5.111";
	public static final String HL7_CODE_SYSTEM_ROLECLASS = "2.16.840.1.113883.5.110";

	/** Code-system abbreviation of the care-management database to code-system name. */
	public static final Map<String, String> reverseEncounterCS = map("CPT", "CPT", "HCPCS", "HCPCS",
			"ICD9CM", "ICD9CM", "ICD9", "ICD9CM", "ICD10CM", "ICD10CM", "ICD10", "ICD10CM", "ICD10PCS", "ICD10PCS",
			"SNOMEDCT", "SNOMEDCT", "SNOMED", "SNOMEDCT", "LOINC", "LOINC", "CVX", "CVX", "RXNORM", "RXNORM",
			"NDC", "NDC");
	/** The abbreviations of diagnosis code systems. */
	public static final Map<String, String> reverseDiagnosisCode = byName("ICD9CM", "ICD10CM", "SNOMEDCT");
	/** The abbreviations of medication code systems. */
	public static final Map<String, String> medicationSource = byName("RXNORM", "NDC");
	/** The abbreviations of allergen code systems. */
	public static final Map<String, String> reverseAllergiesTypeSource = byName("RXNORM", "SNOMEDCT");

	/** Problem status (upper case) to its SNOMED CT code. */
	public static final Map<String, String> DiagnosisStatus = map("ACTIVE", "55561003", "INACTIVE", "73425007",
			"RESOLVED", "413322009");
	/** Problem severity text to its SNOMED CT code. */
	public static final Map<String, String> DiagnosisSeverity = text("Mild", "255604002",
			"Mild to moderate", "371923003", "Moderate", "6736007", "Moderate to severe", "371924009",
			"Severe", "24484000", "Fatal", "399166001");
	/** Reason a vaccine was not given to its HL7 ActReason code. */
	public static final Map<String, String> refusalReason = text("Immunity", "IMMUNE",
			"Medical precaution", "MEDPREC", "Out of stock", "OSTOCK", "Patient objection", "PATOBJ",
			"Philosophical objection", "PHILISOP", "Religious objection", "RELIG",
			"Vaccine efficacy concerns", "VACEFF", "Vaccine safety concerns", "VACSAF");
	/** Family member text to its HL7 RoleCode (FamilyMember) code. */
	public static final Map<String, String> reversefamilyRelations = text("Father", "FTH", "Mother", "MTH",
			"Parent", "PRN", "Brother", "BRO", "Sister", "SIS", "Sibling", "SIB", "Half-brother", "HBRO",
			"Half-sister", "HSIS", "Son", "SON", "Daughter", "DAU", "Child", "CHILD", "Husband", "HUSB",
			"Wife", "WIFE", "Spouse", "SPS", "Grandfather", "GRFTH", "Grandmother", "GRMTH",
			"Grandparent", "GRPRN", "Maternal Grandfather", "MGRFTH", "Maternal Grandmother", "MGRMTH",
			"Paternal Grandfather", "PGRFTH", "Paternal Grandmother", "PGRMTH", "Grandson", "GRNDSON",
			"Granddaughter", "GRNDDAU", "Grandchild", "GRNDCHILD", "Uncle", "UNCLE", "Aunt", "AUNT",
			"Maternal Uncle", "MUNCLE", "Maternal Aunt", "MAUNT", "Paternal Uncle", "PUNCLE",
			"Paternal Aunt", "PAUNT", "Cousin", "COUSN", "Nephew", "NEPHEW", "Niece", "NIECE", "Twin", "TWIN");
	/** HL7 ActPriority code to its display name. */
	public static final Map<String, String> reversePriority = map("A", "ASAP", "CR", "callback results",
			"CS", "callback for scheduling", "EL", "elective", "EM", "emergency", "P", "preop",
			"PRN", "as needed", "R", "routine", "RR", "rush reporting", "S", "stat", "T", "timing critical",
			"UD", "use as directed", "UR", "urgent");
	/** Insurance type code (X12 insurance type, C-CDA Health Insurance Type) to its display name. */
	public static final Map<String, String> reverseInsurancePolicyType = map("12",
			"Medicare Secondary Working Aged Beneficiary or Spouse with Employer Group Health Plan",
			"C1", "Commercial", "CO", "Consolidated Omnibus Budget Reconciliation Act (COBRA)",
			"EP", "Exclusive Provider Organization", "GP", "Group Policy", "HM", "Health Maintenance Organization (HMO)",
			"IP", "Individual Policy", "MA", "Medicare Part A", "MB", "Medicare Part B", "MC", "Medicaid",
			"MP", "Medicare Primary", "OT", "Other", "PP", "Personal Payment (Cash - No Insurance)",
			"PR", "Preferred Provider Organization (PPO)", "PS", "Point of Service (POS)",
			"SP", "Supplemental Policy", "WC", "Workers Compensation");
	/** Coverage role (HL7 RoleCode) of the insured to its display name. */
	public static final Map<String, String> reverseInsuranceRelationship = map("SELF", "self", "SPS", "spouse",
			"CHILD", "child", "FAMDEP", "family dependent", "HANDIC", "handicapped dependent",
			"INJ", "injured plaintiff", "SPON", "sponsored dependent", "STUD", "student",
			"FSTUD", "full-time student", "PSTUD", "part-time student", "PRN", "parent");

	/**
	 * Keys must match exactly, so DiagnosisStatus needs "ACTIVE" in upper case.
	 */
	private static Map<String, String> map(String... keysAndValues) {
		return fill(new HashMap<String, String>(), keysAndValues);
	}

	/** A map of texts people enter, read without regard to case. */
	private static Map<String, String> text(String... keysAndValues) {
		// Lookups ignore case, so "mild", "MILD" and "Mild" all give 255604002. Keys that differ
		// only in case overwrite each other, and get(null) throws NullPointerException.
		return fill(new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER), keysAndValues);
	}

	private static Map<String, String> fill(Map<String, String> map, String... keysAndValues) {
		// Arguments come as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
		// during class initialisation, and the class then fails with ExceptionInInitializerError.
		// A repeated key keeps its last value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** The entries of reverseEncounterCS that name one of these code systems. */
	private static Map<String, String> byName(String... names) {
		// This reads reverseEncounterCS, so every field built with byName must be declared after
		// it. Declared before it, reverseEncounterCS would still be null here and the loop would
		// throw NullPointerException.
		Map<String, String> map = new HashMap<>();
		for (Map.Entry<String, String> entry : reverseEncounterCS.entrySet()) {
			for (String name : names) {
				if (name.equals(entry.getValue())) {
					// Several abbreviations can map to one name. byName("ICD9CM", "ICD10CM",
					// "SNOMEDCT") gives six keys: ICD9CM, ICD9, ICD10CM, ICD10, SNOMEDCT and
					// SNOMED.
					map.put(entry.getKey(), name);
				}
			}
		}
		return map;
	}
}
