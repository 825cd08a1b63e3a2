/*
 * Holds the shared text constants of the program: map and column keys, SQL Server stored-procedure
 * calls and queries with ? placeholders, log message fragments and MIME types, plus a few date
 * helpers. JDBC binds each ? by its position, not by the @name written before it, so callers must
 * set parameters in the exact order each call string lists them. The date helpers keep one
 * SimpleDateFormat per thread in ThreadLocal fields. Their format methods turn a null Date into
 * null, and their parse methods print a message and return null when the text does not match. A
 * static initializer at the end fills contentTypeMap and pwbColumnMap once, when the class is
 * first initialized.
 */
package com.brasania.cm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Every member except DATE_FORMATS is static, so callers reach the constants and helpers through
 * the class name without creating an instance.
 */
public class CMConstants {

	/**
	 * The key strings from here on are matched as exact, case-sensitive text by String.equals and
	 * HashMap lookups, so the value decides what is found, not the Java name.
	 */
	public static final String programName = "ProgramName";

	public static final String chronicConditionId = "chronicConditionId";

	/**
	 * B97_29 and U07_1 hold the same two codes that selectCovidDiagnosis hard-codes in its IN
	 * list, so a change to either place has to be made in the other as well.
	 */
	public static final String B97_29 = "B97.29";

	public static final String U07_1 = "U07.1";

	public static final String problemCode = "ProblemCode";

	/**
	 * Lower-case value, so it does not match "CJR" or the "CJR R" readmit label in a
	 * case-sensitive comparison.
	 */
	public static final String cjr = "cjr";

	public static final String configurationId = "configurationId";

	public static final String configurationFor = "configurationFor";

	public static final String description = "description";

	public static final String eligibleForAllEnterprises = "EligibleForAllEnterprises";

	/**
	 * This key and the next one are separate strings, so a map can hold both flags for one patient
	 * without them overwriting each other.
	 */
	public static final String IseligibleforBPCI = "IseligibleforBPCI";

	/**
	 * The value is spelled exactly as the field name. Lookups only succeed when the producer of
	 * the data uses this same spelling.
	 */
	public static final String IseligibleforBPCIPrabable = "IseligibleforBPCIPrabable";

	public static final String COVID_2019_REC = "COVID_2019_REC";

	public static final String structuredBody = "structuredBody";

	public static final String component = "component";

	public static final String entry = "entry";

	public static final String observation = "observation";

	public static final String classCode = "classCode";

	public static final String ALRT = "ALRT";

	/**
	 * code holds "code" and CODE holds "Code". They differ only in case, so String.equals and
	 * HashMap treat them as two different keys.
	 */
	public static final String code = "code";

	public static final String CODE = "Code";

	/**
	 * The field is lower-case but the value starts with a capital V, so the field name does not
	 * tell you the key's case.
	 */
	public static final String value = "Value";

	/**
	 * Ends with an underscore so that text can be appended straight after it: appending "48" gives
	 * "BPCI_ELIGIBILITY_48".
	 */
	public static final String BPCI_Eligibility_ = "BPCI_ELIGIBILITY_";

	/**
	 * Starts with an underscore so it can be appended to a prefix: "BPCI" plus this gives
	 * "BPCI_PARTICIPATION_END", whose ending is the text that selectTimeQuery's LIKE pattern looks
	 * for.
	 */
	public static final String ruleParameterizationEndDateParam = "_PARTICIPATION_END";

	public static final String careTypeDescription = "careTypeDescription";

	public static final String eligibilityCatalogName = "eligibilityCatalogName";

	public static final String eligibilityCatalogCode = "eligibilityCatalogCode";

	public static final String usualRuleName = "usualRuleName";

	public static final String usualRuleCode = "usualRuleCode";

	public static final String probableRuleName = "probableRuleName";

	public static final String probableRuleCode = "probableRuleCode";

	public static final String probableCareTypeDescription = "probableCareTypeDescription";

	public static final String variableName = "variableName";

	public static final String conditionDetails = "conditionDetails";

	/**
	 * This query and selectAllRGMLOSLookUP split DR.LOSLookup on the state column. "is Null" and
	 * "is not Null" together cover every row exactly once.
	 */
	public static final String selectAllLOSLookUP = "SELECT * FROM DR.LOSLookup where state is Null";

	public static final String rgmlosConditionDetails = "rgmlosConditionDetails";

	/**
	 * Returns only the rows that carry a state value, which is the complement of
	 * selectAllLOSLookUP.
	 */
	public static final String selectAllRGMLOSLookUP = "SELECT * FROM DR.LOSLookup where state is not Null";

	public static final String condition = "Condition";

	public static final String conditionFullName = "ConditionFullName";

	/**
	 * The ALOS keys here and the RGMLOS keys further down use the same five suffixes (Hospital,
	 * SNF, Hospice, HH, IRF), so a setting suffix can be combined with either prefix.
	 */
	public static final String alos = "ALOS_Hospital";

	public static final String losPredicted = "LOS_Predicted";

	public static final String alosSNF = "ALOS_SNF";

	public static final String alosHospice = "ALOS_Hospice";

	public static final String alosHH = "ALOS_HH";

	public static final String alosIRF = "ALOS_IRF";

	public static final String careTypeId = "CareTypeId";

	public static final String practiceTypeId = "practiceTypeId";

	public static final String practiceStateName = "PracticeStateName";

	public static final String maximumLos = "maximumLos";

	public static final String rgmLos = "rgmLos";

	/**
	 * one to five are Strings, not ints, so they compare with equals against text. "1" does not
	 * equal the Integer 1, and it does not equal "01".
	 */
	public static final String one = "1";

	public static final String two = "2";

	public static final String three = "3";

	public static final String four = "4";

	public static final String five = "5";

	/**
	 * Nine placeholders, bound in this order: patient key, admitting conditions, ALOS, RGMLOS,
	 * episode id, episode conditions, status id, anchor discharge date, eligible program ids.
	 */
	public static final String uspUpdateBPCIDischargeDetailInfo = "uspUpdateBPCIDischargeDetailInfo @PatientKey=?, @AdmitingConditions=?, @ALOS=?, @RGMLOS=?, @EpisodeId=?, @EpisodeConditions=?, @EpisodeStatusId=?, @AnchorDischargeDate=?, @EligibleProgramsIds=?";

	/**
	 * The four expired codes are separate text values. A check that must cover every expired case
	 * has to test all four, because "20" does not equal "40", "41" or "42".
	 */
	public static final String expiredId = "20";

	public static final String expiredAtHomeId = "40";

	public static final String expiredAtMedicalFacilityId = "41";

	public static final String expiredAtUnknownId = "42";

	public static final String FacilityId = "FacilityId";

	/**
	 * Three-letter facility type text, compared case-sensitively.
	 */
	public static final String facilityTypeHOS = "HOS";

	public static final String servingFacilityId = "ServingFacilityId";

	public static final String servingFacilityName = "ServingFacilityName";

	/**
	 * These MiHIN keys keep exactly the spelling shown (for example "Faiclity"), and a lookup only
	 * succeeds with that exact text.
	 */
	public static final String miHIN_EnterpriseName = "MiHIN_EnterpriseName";

	public static final String miHIN_FaiclityName = "MiHIN_FaiclityName";

	public static final String miHIN_FaiclityID = "MiHIN_FaiclityID";

	public static final String miHIN_EnterpriseId = "MiHIN_EnterpriseId";

	public static final String miHIN_FacilityType = "MiHIN_FacilityType";

	public static final String miHIN_Facility_InternalID = "MiHIN_Facility_InternalID";

	/**
	 * These parallel the ALOS keys above, with the same five setting suffixes.
	 */
	public static final String rgmlosHospital = "RGMLOS_Hospital";

	public static final String rgmlosSnf = "RGMLOS_SNF";

	public static final String rgmlosHospice = "RGMLOS_Hospice";

	public static final String rgmlosHH = "RGMLOS_HH";

	public static final String rgmlosIRF = "RGMLOS_IRF";

	/**
	 * The value "CareTypeIdsLst" is the column alias produced by the two deprecated episode
	 * selects, so rows from those queries are read back with this key.
	 */
	public static final String careTypeIdsList = "CareTypeIdsLst";

	public static final String episodeInsertError = "Error Inserting Episode In DB";

	/**
	 * EpisodeId, AnchorAdmitDate, AnchorDischargeDate and EpisodeEndDate match the column names or
	 * aliases in selectEpisodesForReadmission, where DischargeDetailId is renamed AS EpisodeId.
	 */
	public static final String EpisodeId = "EpisodeId";

	public static final String DischargeDetailId = "DischargeDetailId";

	public static final String AnchorAdmitDate = "AnchorAdmitDate";

	public static final String AnchorDischargeDate = "AnchorDischargeDate";

	public static final String EpisodeEndDate = "EpisodeEndDate";

	/**
	 * Active and Complete are capitalized words, so a lower-case "active" does not match them.
	 */
	public static final String Active = "Active";

	public static final String Complete = "Complete";

	public static final String RequestSenderCMService = "CM-CareSummary";

	// Pads a DRG code with leading zeros to three characters
	public static String normalizeDRGCodeString(String codeDRG) {
		// A one-character code gets two leading zeros, so "5" becomes "005". A null argument
		// throws NullPointerException from length().
		if (codeDRG.length() == 1) {
			codeDRG = "00".concat(codeDRG);
		} else if (codeDRG.length() == 2) {
			// A two-character code gets one leading zero, so "42" becomes "042".
			codeDRG = "0".concat(codeDRG);
		}
		// Codes of length 0, 3 or more are returned as they are. "1234" stays four characters,
		// because nothing is trimmed.
		return codeDRG;
	}

	// ------- Time Formatters ---------------//

	private static final ThreadLocal<SimpleDateFormat> dateFormatter = new ThreadLocal<SimpleDateFormat>() {
		// SimpleDateFormat keeps mutable parse state, so each thread gets its own instance.
		// initialValue runs on that thread's first get(), which is after class initialization, so
		// reading datePattren from here is fine even though it is declared further down.
		@Override
		protected SimpleDateFormat initialValue() {
			// The instance uses the JVM's default time zone as it is at the moment the thread
			// creates it. The pattern gives zero-padded month and day, then a four-digit year,
			// joined by dashes.
			return new SimpleDateFormat(datePattren);
		}
	};

	public static String dateFormatter_formatDate(Date date) {
		// Returns null instead of passing null to format, which would throw.
		if (date == null)
			return null;
		return dateFormatter.get().format(date);
	}

	/**
	 * HH is the 24-hour clock, so 2 PM prints as 14, and the text uses slashes with seconds
	 * included.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormatterWithSlash = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(dateTimePattrenWithSlash);
		}
	};

	/**
	 * These pattern strings are compile-time constants. The formatters above and below take their
	 * value when they are first created, so changing a value changes every formatter built from
	 * it.
	 */
	public static final String datePattren = "MM-dd-yyyy";

	public static final String datePattrenWithSlash = "MM/dd/yyyy";

	/**
	 * Same date layout as datePattrenWithSlash, followed by a 24-hour time with seconds. It is the
	 * pattern behind dateTimeFormatterWithSlash.
	 */
	public static final String dateTimePattrenWithSlash = "MM/dd/yyyy HH:mm:ss";

	public static final String datePattrenyyyyMMdd = "yyyy-MM-dd";

	public static final String dateTimePattrenyyyyMMdd = "yyyy-MM-dd HH:mm";

	/**
	 * A null date gives null. Any other date is formatted with this thread's own formatter.
	 */
	public static String dateTimeFormatterWithSlash_formatDate(Date date) {
		if (date == null)
			return null;
		return dateTimeFormatterWithSlash.get().format(date);
	}

	/**
	 * Same per-thread approach as the formatters above, here for slash-separated dates without a
	 * time.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormatterWithSlash = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(datePattrenWithSlash);
		}
	};

	/**
	 * A null date gives null instead of an exception.
	 */
	public static String dateFormatterWithSlash_formatDate(Date date) {
		if (date == null)
			return null;
		return dateFormatterWithSlash.get().format(date);
	}

	/**
	 * When parsing fails, the ParseException is caught, a line is printed to standard output and
	 * null is returned, so callers must check for null. Exceptions of any other kind are not
	 * caught here and still propagate.
	 */
	public static Date dateFormatterWithSlash_parseDate(String dateString) throws ParseException {
		Date dateTime = null;
		try {
			// Parsing is lenient by default, so month 13 rolls over into January of the next year
			// instead of failing. Text after a complete match is ignored, so a date followed by a
			// time still parses and the time is dropped.
			dateTime = CMConstants.dateFormatterWithSlash.get().parse(dateString);
		} catch (ParseException pe2) {
			System.out.println("formatDateAndTime :: unbale to parse to format MM/dd/yyyy");
		}
		return dateTime;
	}

	/**
	 * This is the only formatter here that sets its own time zone; all the others use the JVM
	 * default.
	 */
	private static final ThreadLocal<SimpleDateFormat> jsDateTimeFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat(jsDateTimeFormatPattern);
			// The Z in the pattern is a quoted literal, not a zone field. Fixing the formatter to
			// UTC makes the printed time really be UTC; without it, local time would be printed
			// with a Z after it.
			objSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			return objSimpleDateFormat;
		}
	};

	/**
	 * Quoted 'T' and 'Z' are literal characters, and SSS is milliseconds, so a time prints like
	 * 14:05:09.123 between the T and the Z.
	 */
	public static final String jsDateTimeFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	public static final String dateTimeFormatPattern24hr = "yyyy-MM-dd HH:mm:ss";

	/**
	 * A null date gives null. Otherwise the text is always UTC with a trailing Z.
	 */
	public static String jsDateTimeFormatter_formatDate(Date date) {
		if (date == null)
			return null;
		return jsDateTimeFormatter.get().format(date);
	}

	/**
	 * Because Z is a literal letter, the input must end in Z. Text ending in an offset such as
	 * +05:30 fails to parse, prints the message and returns null.
	 */
	public static Date jsDateTimeFormatter_parseDate(String dateString) throws ParseException {
		Date dateTime = null;
		try {
			dateTime = CMConstants.jsDateTimeFormatter.get().parse(dateString);
		} catch (ParseException pe2) {
			System.out.println("formatDateAndTime :: unbale to parse to format "+jsDateTimeFormatPattern);
		}
		return dateTime;
	}

	/**
	 * 24-hour date-time with dashes and seconds, in the JVM default zone.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormatter24hr = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(dateTimeFormatPattern24hr);
		}
	};

	public static String dateTimeFormatter24hr_formatDate(Date date) {
		if (date == null)
			return null;
		return dateTimeFormatter24hr.get().format(date);
	}

	/**
	 * Input without seconds, such as one ending in 14:05, does not match the pattern, so the
	 * message is printed and null is returned.
	 */
	public static Date dateTimeFormatter24hr_parseDate(String dateString) throws ParseException {
		Date dateTime = null;
		try {
			dateTime = CMConstants.dateTimeFormatter24hr.get().parse(dateString);
		} catch (ParseException pe2) {
			System.out.println("formatDateAndTime :: unbale to parse to format "+dateTimeFormatPattern24hr);
		}
		return dateTime;
	}

	/**
	 * Not final, so any class can assign a new value, and code that reads it afterwards sees that
	 * value.
	 */
	public static int tokenExpiryInterval = 48;

	/**
	 * The hard-coded base address ends with a slash, so an operation name is appended directly
	 * with no separator.
	 */
	public static final String portalWebserviceURL = "http://localhost:8080/SamplePortal/SampleService/";

	/**
	 * Dotted property-style names. The value is the name under which a setting is looked up, not
	 * the setting itself.
	 */
	public static final String CLIENT_ID = "com.clientId";

	public static final String BPCI_BLOCKED_ENTERPRISES = "382397643";

	public static final String CLIENT_NAME = "com.clientName";

	/**
	 * The timing fragments are joined around numbers. For example, REQUEST_TIMEMSG + 120 +
	 * TIMEUNIT + "7" reads "...time taken: 120 miliseconds for patient: 7".
	 */
	public static final String CJRBPCI_PROGRAMS_COMPRESSED_REQUEST_TIMEMSG = "PSS checkPatientEligibilityForCJRBPCIProgramsCompressed request time taken: ";

	public static final String CJRBPCI_PROGRAMS_COMPRESSED_UNMARSHALLING_TIMEMSG = "PSS checkPatientEligibilityForCJRBPCIProgramsCompressed Unmarshalling time taken: ";

	public static final String CJRBPCI_PROGRAMS_COMPRESSED_TIMEUNIT = " miliseconds for patient: ";

	public static final String EVALUATE_PATIENT_COMPRESSED_REQUEST_TIMEMSG = "PSS evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated request time taken: ";

	public static final String EVALUATE_PATIENT_COMPRESSED_UNMARSHALLING_TIMEMSG = "PSS evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated Unmarshalling time taken: ";

	/**
	 * This variant ends its unit text with "ppid: ", so the value appended after it is the ppid
	 * rather than a patient id.
	 */
	public static final String EVALUATE_PATIENT_COMPRESSED_TIMEUNIT = " miliseconds for ppid: ";

	public static final String PATIENT_ALERT_SAVE_TIMEMSG = "PSS saveConsolidatedPatientAlerts DB operation time taken: ";

	public static final String PATIENT_ALERT_SAVE_BATCH_TIMEMSG = "PSS saveConsolidatedPatientAlerts DB Batch operation time taken: ";

	public static final String PATIENT_ENCOUNTER_EPISODE_READMISSION_TIMEMSG = "PSS savePatientReadmissionData DB Batch operation time taken: ";

	/**
	 * BATCH_OPERATION_TIME_UNIT and PATIENT_ALERT_SAVE_TIMEUNIT hold the same text as
	 * CJRBPCI_PROGRAMS_COMPRESSED_TIMEUNIT, so the messages built from any of them read the same.
	 */
	public static final String BATCH_OPERATION_TIME_UNIT = " miliseconds for patient: ";

	/**
	 * The leading and trailing spaces keep the batch size separate from the words around it once
	 * they are joined.
	 */
	public static final String BATCH_OPERATION_SIZE = " batch size: ";

	public static final String PATIENT_ALERT_SAVE_TIMEUNIT = " miliseconds for patient: ";

	public static final String PATIENT_ALERT_SAVE_BATCH_SIZE_MSG = " batch size: ";

	/**
	 * A bare procedure name with no placeholders, so the caller supplies any arguments.
	 */
	public static final String SP_RECOMMENDATION_CATALOG_ALERTS = "uspGetRuleDetailsforAlerts";

	public static final String QUERY_ALERTS_SEVERITY = "SELECT * FROM DR.AlertsSeverity";

	/**
	 * The column aliases Program and CareTypeHeaderID match the program and CareTypeHeaderID key
	 * constants, so rows from this query are read with those keys.
	 */
	public static final String QUERY_CARE_TYPEID_HEADER = "select [CareTypeDescription] as Program, [HeaderId] as CareTypeHeaderID from [DR].[CareType]";

	public static final String SP_GET_READMISSION_TYPES = "uspGetReAdmissionTypes";

	/**
	 * A single line feed only, with no carriage return.
	 */
	public static final String LINE_BREAK = "\n";

	/**
	 * These two flag names match the isBPCIProgram and isCJRProgram columns that the deprecated
	 * episode selects filter on.
	 */
	public static final String IS_BPCI_PROGRAM = "isBPCIProgram";

	public static final String IS_CJR_PROGRAM = "isCJRProgram";

	public static final String DISPLAY_NAME = "DisplayName";

	public static final String READMIT_TYPE_ID = "ReAdmitTypeId";

	public static final String caus = "caus";

	public static final String connectException = "connectException";

	/**
	 * Each message fragment ends with "::", ": " or "@ ", so the value appended after it stays
	 * readable.
	 */
	public static final String threadResponseTxt = "Thread Completion Response::";

	public static final String exceptionTraceTxt = "Exception Trace: ";

	public static final String inProgressJobFinishedTxt = "In progress jobs finished";

	public static final String pesDown = "PES Is Down: ";

	public static final String consolidationStartTxt = "Patient's Consolidation and Evaluation Scheduler Started @ ";

	// Schedule IDs

	public static final String runningStatusId = "2";

	/**
	 * The schedule status ids are text, "2" to "5", and compare with equals.
	 */
	public static final String successStatusId = "3";

	public static final String errorStatusId = "4";

	public static final String suspendedStatusId = "5";

	// Schedule Status
	public static final String runningStatus = "Running";

	// Schedule List Comments

	public static final String suspendedMsg = "Schedule Suspended as there is a latest one available";

	/**
	 * The patient fragments start with a space so they can be chained: " Patient bearing ID: " +
	 * id + " MRN: " + mrn.
	 */
	public static final String patientBearingIdMsg = " Patient bearing ID: ";

	public static final String patientBearingMRNMsg = " MRN: ";

	public static final String patientBearingPracticeMsg = " Practice ID: ";

	public static final String patientBearingEnterpriseMsg = " Enterprise Id: ";

	public static final String patientBearingPPIDMsg = " PPID: ";

	/**
	 * The leading space separates this suffix from the identifier placed in front of it.
	 */
	public static final String consolidatedSucessMsg = " consolidated successfully";

	public static final String evaluatedSucessMsg = " evaluated successfully";

	public static final String consolidatedAndEvaluatedSucessMsg = "Patient Consolidated and Evaluated Successfully";

	public static final String consolidationStartMsg = "Consolidation Step Started";

	// CCD Filename Elements
	public static final String engUS = "en-US";

	/**
	 * Pairs with consolidationStartMsg as the end marker of the same step.
	 */
	public static final String consolidationCompletedMsg = "Consolidation Step Completed";

	/**
	 * zipFileExt already includes the dot, so joining zipFileInitialName, a middle part and
	 * zipFileExt needs no extra dot.
	 */
	public static final String zipFileInitialName = "CCDAToSave";

	public static final String zipFileExt = ".zip";

	/**
	 * A complete file name with its extension, unlike the zip name, which is built from parts.
	 */
	public static final String saveCCDAName = "saveCCDA.xml";

	/**
	 * These PES fragments end with ":::", "-->" or a space so that the response text can follow
	 * directly.
	 */
	public static final String pesResponseTxt = "PES Response From Submit::: ";

	public static final String NoPesResponseTxt = "No Response From Submit Consolidated CCD -->";

	public static final String pesResponseNull = "pesResponse is null ";

	public static final String pesUserNotFound = "PES User Information not found.";

	public static final String pesResponseErrorSave = "Response; Error Saving document ";

	public static final String droolsPatientNotFound = "Patient Not Found In Drools DB";

	public static final String pesResponseSuccessSave = "Response; Document saved successfully";

	public static final String conolidatedSubmittedMsg = "Consolidated CCD Submitted Successfully:::";

	public static final String urn = "urn";

	/**
	 * Equal to urn followed by Colon.
	 */
	public static final String urnWithColon = "urn:";

	/**
	 * Only a start tag, with no end tag. It declares the default namespace urn:hl7-org:v3 and the
	 * sdtc and xsi prefixes.
	 */
	public static final String propose_header_elem = "<ClinicalDocument xmlns=\"urn:hl7-org:v3\" xmlns:sdtc=\"urn:hl7-org:sdtc\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";

	public static final String gt = ">";

	/**
	 * String.replace of urnFind with urnReplace puts "urn:" in front of the urn1 namespace value.
	 * It changes only text that matches these exact characters, including the quotes.
	 */
	public static final String urnFind = "xmlns:urn1=\"hl7-org:sdtc\"";

	public static final String urnReplace = "xmlns:urn1=\"urn:hl7-org:sdtc\"";

	public static final String all = "all";

	public static final String none = "none";

	/**
	 * Splitting "a, b" on comma gives "a" and " b" with a leading space, so text joined with
	 * commaWithSpace needs trimming after a split on comma.
	 */
	public static final String comma = ",";

	public static final String fetchEligiblePatientMsg = "Step Fetch Patient Eligible Programs List For ";

	public static final String completefetchEligiblePatientMsg = "Complete Step Fetch Patient Eligible Programs List For ";

	public static final String eligibleProgramNameTxt = "Patient eligibility program name is: ";

	public static final String ccm = "ccm";

	public static final String yes = "yes";

	public static final String no = "no";

	/**
	 * None of "#", "_" or "#" is a regex metacharacter, so String.split with this value splits on
	 * the literal three-character sequence.
	 */
	public static final String doubleHashSign = "#_#";

	/**
	 * Splitting "A::B" on Colon gives "A", "" and "B". Values joined with Double_Colon or
	 * PROBLEM_CODE_SEPARATOR need those two constants for splitting.
	 */
	public static final String Colon = ":";

	/**
	 * Lower-case text. Boolean.parseBoolean ignores case anyway, but equals against this string
	 * does not.
	 */
	public static final String trueTxt = "true";

	public static final String Eligible_Enterprise_Chronic_Conditions_Txt = "Eligible_Enterprise_Chronic_Conditions";

	public static final String commaWithSpace = ", ";

	public static final String IS_NOT_Eligible_Enterprise_Chronic_Conditions_Txt = "is not eligible to any chronic condition";

	/**
	 * Negative one as text, compared with equals rather than numerically.
	 */
	public static final String minus_1 = "-1";

	public static final String startEligiblityStepMsg = "Start Step Update Patient Eligibility For ";

	public static final String completeEligiblityStepMsg = "Complete Step Update Patient Eligibility For ";

	public static final String chronicConditionIdsTxt = " chronicConditionIds ";

	public static final String simpleprogram = "simpleprogram";

	public static final String checkSimpleEligiblityMsg = "Step Check Patient Eligibility For Simple Program For ";

	public static final String checkSimpleEligiblityProgramNameMsg = "Patient eligibility for simple program name is: ";

	public static final String checkSimpleEligiblityProgramCodeMsg = " and code is: ";

	public static final String startcheckSimpleEligiblityMsg = "Step Start Check Patient Eligibility For Simple Program For ";

	public static final String eligibleProgramIdsTxt = " eligibleProgramIds: ";

	public static final String noneligibleProgramIdsTxt = " nonEligibleProgramIds: ";

	public static final String completecheckSimpleEligiblityMsg = "Step Complete Check Patient Eligibility For Simple Program For ";

	public static final String updatecheckSimpleEligiblityMsg = " updated eligibility count for Simple Program is: ";

	public static final String recommendationCatalogsMsg = "Step Fetch Patient Recommendation Catalogs List For ";

	public static final String completerecommendationCatalogsMsg = "Complete Step Fetch Patient Recommendation Catalogs List For ";

	public static final String simpleProgramsMsg = "Patient Simple Programs For ";

	public static final String programsListMsg = " Programs List ";

	public static final String manualProgramsMsg = "Patient Manual Enrolled Programs For ";

	public static final String eligiblemanualProgramsMsg = "Patient Eligible and Manual Enrolled Programs For ";

	public static final String recommendationCatalogCodeMsg = "Patient recommended catalog code is: ";

	public static final String cronicCondMsg = " chronic condition id is: ";

	public static final String programMsg = " and program name is: ";

	public static final String startPatientEvaluationCatalogMsg = "Step Start Patient Evaluation Against Catalog For ";

	public static final String completePatientEvaluationCatalogMsg = "Step Complete Patient Evaluation Against Catalog For ";

	public static final String completePatientEvaluationAlertsMsg = "Step Completed Update Patient Alerts For  ";

	/**
	 * A Java charset name. In Java, encoding with it writes a two-byte byte-order mark before the
	 * characters.
	 */
	public static final String utf_16 = "UTF-16";

	public static final String dash = "-";

	/**
	 * Spaces on both sides, unlike dash.
	 */
	public static final String dashWithSpace = " - ";

	/**
	 * A String.format template with one %s. format(threadCompleteMsg, 12) gives "Thread for
	 * Scheduler ID: 12 is done", and calling it with no argument throws
	 * MissingFormatArgumentException.
	 */
	public static final String threadCompleteMsg = "Thread for Scheduler ID: %s is done";

	public static final String completedEvaludation = "Completed Evaluation For ";

	/*
	 * drools constants
	 */

	public static final String bpci = "bpci";

	/**
	 * Same as bpci with a "_rec" suffix, so the two keys never collide.
	 */
	public static final String bpci_rec = "bpci_rec";

	public static final String patientCCD = "PatientCCD";

	public static final String patientEncounter = "PatientEncounter";

	public static final String encounterCode = "EncounterCode";

	public static final String ppId = "ppId";

	/**
	 * Schedule_Id and Status_Id match the column names in update_realtimeSchedulesBatchQuery.
	 */
	public static final String Schedule_Id = "Schedule_Id";

	public static final String Status_Id = "Status_Id";

	public static final String PracticeId = "PracticeId";

	public static final String EnterpriseId = "EnterpriseId";

	/**
	 * Lower-case, unlike the capitalized field name.
	 */
	public static final String Scheduled = "scheduled";

	public static final String IsInformationAvailableDate = "IsInformationAvailableDate";

	public static final String IsInformationAvailable = "IsInformationAvailable";

	/**
	 * CODE_NAME, TYPESOURCE, STARTDATE and ENDDATE match parameter names in
	 * uspSaveClinicalVisitsExtension, which is handy when a row's values are copied into that
	 * call.
	 */
	public static final String CODE_NAME = "CODE_NAME";

	/**
	 * Same text as PROBLEM_CODE_SEPARATOR, so either one splits the same strings.
	 */
	public static final String Double_Colon = "::";

	public static final String TYPESOURCE = "TYPESOURCE";

	public static final String Location = "Location";

	public static final String STARTDATE = "STARTDATE";

	public static final String ENDDATE = "ENDDATE";

	public static final String ProviderSpeciality = "ProviderSpeciality";

	public static final String visitId = "visitId";

	public static final String AllergyType = "AllergyType";

	public static final String AllergyTypeCode = "AllergyTypeCode";

	public static final String CodeSystem = "CodeSystem";

	public static final String CodeDisplayName = "CodeDisplayName";

	public static final String ReactionCode = "ReactionCode";

	public static final String ReactionCodeDisplayName = "ReactionCodeDisplayName";

	public static final String AllergyStartDate = "AllergyStartDate";

	public static final String AllergyEndDate = "AllergyEndDate";

	public static final String AllergySeverityCode = "AllergySeverityCode";

	public static final String AllergySeverityCodeDisplayName = "AllergySeverityCodeDisplayName";

	public static final String PayerName = "PayerName";

	public static final String PolicyTypeId = "PolicyTypeId";

	public static final String Relationship = "Relationship";

	public static final String PolicyId = "PolicyId";

	public static final String FinanciallyResponsibleParty = "FinanciallyResponsibleParty";

	public static final String StreetAddressLine = "StreetAddressLine";

	public static final String StateCode = "StateCode";

	public static final String EffectiveFrom = "EffectiveFrom";

	public static final String EffectiveTo = "EffectiveTo";

	public static final String InsuranceRank = "InsuranceRank";

	/**
	 * CODESYSTEM_CODE, CODESYSTEM_NAME and SeverityType match parameter names of
	 * uspSetPatientDiagnosis.
	 */
	public static final String CODESYSTEM_CODE = "CODESYSTEM_CODE";

	public static final String CODESYSTEM_NAME = "CODESYSTEM_NAME";

	public static final String SeverityType = "SeverityType";

	public static final String ProblemTypeCode = "ProblemTypeCode";

	public static final String ProblemTypeCodeDisplayName = "ProblemTypeCodeDisplayName";

	public static final String ProblemTypeCodeSystem = "ProblemTypeCodeSystem";

	public static final String ProblemTypeCodeSystemName = "ProblemTypeCodeSystemName";

	public static final String TranslationCode = "TranslationCode";

	public static final String TranslationCodeDisplayName = "TranslationCodeDisplayName";

	public static final String TranslationCodeSystem = "TranslationCodeSystem";

	public static final String TranslationCodeSystemName = "TranslationCodeSystemName";

	public static final String dosageUnit = "dosageUnit";

	public static final String dosage = "dosage";

	public static final String routeDisplayName = "routeDisplayName";

	public static final String C3 = "C3";

	public static final String RefillDate = "RefillDate";

	public static final String refillQuantity = "refillQuantity";

	public static final String numberofRefills = "numberofRefills";

	public static final String frequency = "frequency";

	public static final String FrequencyUnit = "FrequencyUnit";

	public static final String reasonCode = "reasonCode";

	public static final String reasonCodeSystem = "reasonCodeSystem";

	public static final String PrescriptionDate = "PrescriptionDate";

	public static final String IsDrugFormulary = "IsDrugFormulary";

	public static final String prescribedByGivenName = "prescribedByGivenName";

	public static final String prescribedByFamilyName = "prescribedByFamilyName";

	/**
	 * Plural "Comments". The comments field further down holds singular "Comment", so the two keys
	 * differ.
	 */
	public static final String Comments = "Comments";

	public static final String CodeSystemName = "CodeSystemName";

	public static final String PanelName = "PanelName";

	public static final String PanelCodeSystem = "PanelCodeSystem";

	public static final String PanelCode = "PanelCode";

	/**
	 * The field is catalogCode but the value starts with a capital C.
	 */
	public static final String catalogCode = "CatalogCode";

	public static final String program = "Program";

	public static final String autoEnrollFlag = "AutoEnrollFlag";

	public static final String administered = "administered";

	public static final String successFlag = "SuccessFlag";

	/**
	 * Four keys that share the DischargeTypeCode prefix and differ only in their suffix.
	 */
	public static final String dischargeTypeCode = "DischargeTypeCode";
	public static final String dischargeTypeCodeDisplayName = "DischargeTypeCodeDisplayName";
	public static final String dischargeTypeCodeSystem = "DischargeTypeCodeSystem";
	public static final String dischargeTypeCodeSystemName = "DischargeTypeCodeSystemName";

	public static final String isExternalEncounter = "IsExternalEncounter";

	public static final String encounterId = "EncounterId";

	public static final String encounterDisplayName = "EncounterDisplayName";

	public static final String servingFacilityTypeId = "ServingFacilityTypeId";

	public static final String servingFacilityState = "ServingFacilityState";

	public static final String episodeProgram = "EpisodeProgram";

	public static final String episodeCreatedDate = "EpisodeCreatedDate";
	public static final String episodeModifiedDate = "EpisodeModifiedDate";
	/**
	 * Same value as EpisodeEndDate, so both fields address the same map entry.
	 */
	public static final String episodeEndDate = "EpisodeEndDate";
	public static final String episodeConditions = "EpisodeConditions";

	public static final String encounterCodeDisplayName = "EncounterCodeDisplayName";

	public static final String episodeFacilityId = "EpisodeFacilityId";

	public static final String episodeFacilityName = "EpisodeFacilityName";

	public static final String referringEndALOS = "ReferringEndALOS";

	public static final String referringEndRGMLOS = "ReferringEndRGMLOS";

	public static final String episodeEncounterId = "EpisodeEncounterId";

	/**
	 * The value has a lower-case k at the end, and a case-sensitive lookup must match it exactly.
	 */
	public static final String pacPatientkey = "PAC_Patientkey";

	/*
	 * configuration file constants
	 */
	public static final String ReadmissionRuleCodeProperty = "ccm.rulecode.readmissionallcause";

	/**
	 * Keys read from a configuration file. The rule codes themselves are the values stored under
	 * these keys, not these strings.
	 */
	public static final String ReAdmission30DayRuleCodeProperty = "ccm.rulecode.30dayreadmission";

	public static final String maxStatementsProperty = "ccm.jdbc.maxStatements";

	/*
	 * CCD Parser Constants
	 */

	public static final String concern = "concern";

	/**
	 * These CCD parser values are lower-case and some contain spaces, such as "supported by", so
	 * the comparison text must keep that spacing.
	 */
	public static final String supportedBy = "supported by";

	public static final String risk = "risk";

	public static final String relatedConcern = "related concern";

	public static final String problem = "problem";

	public static final String socialHistory = "social history";

	public static final String temp = "temp";

	public static final String pulse = "pulse";

	public static final String resp = "resp";

	public static final String bp = "bp";

	public static final String height = "height";

	public static final String bmi = "bmi";

	public static final String bsa = "bsa";

	public static final String o2Sats = "o2Sats";

	/**
	 * One-letter unit values, compared case-sensitively, so "c" does not match tempC.
	 */
	public static final String tempC = "C";

	public static final String tempF = "F";

	/**
	 * Upper-case code strings, matched case-sensitively.
	 */
	public static final String EVN = "EVN";

	public static final String INT = "INT";

	public static final String APT = "APT";

	public static final String RQO = "RQO";

	public static final String PRP = "PRP";

	public static final String ARQ = "ARQ";

	public static final String GOL = "GOL";

	public static final String PRMS = "PRMS";

	public static final String DEF = "DEF";

	/**
	 * The values do not follow one form: add holds "add", while update and delete hold the past
	 * tenses "updated" and "deleted".
	 */
	public static final String add = "add";

	public static final String update = "updated";

	public static final String delete = "deleted";

	public static final String source = "Source";

	public static final String admittingCondition = "AdmittingCondition";

	/**
	 * Written in the datePattrenyyyyMMdd layout, so that pattern parses it.
	 */
	public static final String defaultDBDate = "1900-01-01";

	/**
	 * Not final. It holds only the procedure name, while uspGetPatientInfo holds the full call
	 * with 24 placeholders.
	 */
	public static String SP_GET_PATIENT_INFO = "uspGetPatientInfo";

	/**
	 * Not final, like tokenExpiryInterval, so a later assignment anywhere changes it for every
	 * reader.
	 */
	public static String EncPassPrefix = "$2a$12";

	// ----- Tab names ---------

	public static final String membersTab = "Members";

	/**
	 * The field is named calendarTab but its value is "Schedule".
	 */
	public static final String calendarTab = "Schedule";

	public static final String analyticsTab = "Analytics";

	// ------- Personal Document Constants ------------

	public static final String documentId = "DocumentID";

	public static final String Patient_Key = "Patient_Key";

	public static final String uploadDate = "UploadDate";

	public static final String documentName = "DocumentName";

	public static final String documentType = "DocumentTypeDescription";

	public static final String notes = "Notes";

	public static final String document = "Document";

	// ----------- Time Spent Constants --------------

	public static final String patientId = "PatientID";

	/**
	 * patientId holds "PatientID", which differs in case from the "ppId" and "Patient_Key" keys
	 * used elsewhere.
	 */
	public static final String patientTimeSpentId = "PatientTimeSpentID";

	public static final String startDate = "StartDateTime";

	public static final String userName = "UserName";

	public static final String timeSpent = "TimeSpent";

	/**
	 * Singular "Comment", unlike Comments earlier, which holds "Comments".
	 */
	public static final String comments = "Comment";

	// ----------- Alerts Constants --------------

	public static final String alertCode = "AlertCode";

	/**
	 * Alert keys have capitalized values without spaces, while the display labels further down
	 * contain spaces.
	 */
	public static final String ruleName = "RuleName";

	public static final String alertName = "AlertName";

	public static final String createDate = "CreateDate";

	public static final String severityId = "SeverityId";

	public static final String severityName = "SeverityName";

	public static final String closedBy = "ClosedBy";

	public static final String closeDate = "CloseDate";

	public static final String resolutionDescription = "ResolutionDescription";

	public static final String statusName = "StatusName";

	public static final String reasonDescription = "ReasonDescription";

	// -------------- Common Constants --------------------------
	public static final String requestSource = "RequestSource";

	/**
	 * Mixed case "Id", unlike "ID" in documentId or statusID.
	 */
	public static final String id = "Id";

	// ------------- Patient Information Constants --------------
	public static final String mrn = "MRN";

	/**
	 * These patient information keys use underscores between words, and each must be matched with
	 * its exact spelling, such as "State_of_Residencey".
	 */
	public static final String patientName = "Patient_Name";

	public static final String dob = "DOB";

	public static final String gender = "Gender";

	public static final String cityOfResidency = "City_of_Residency";

	public static final String stateOfResidency = "State_of_Residencey";

	public static final String careProvider = "Care_Provider";

	public static final String careProviderId = "Care_Provider_ID";

	public static final String careManager = "Care_Manager";

	public static final String careManagerId = "Care_Manager_ID";
	// ------------------- Time spent Constants ---------------------

	public static final String dateOfCare = "Date_of_Care";

	/**
	 * start_Time holds "Start_time" with a lower-case t, unlike its field name.
	 */
	public static final String start_Time = "Start_time";

	public static final String time_Spent = "Time_Spent";

	public static final String totalTime = "Total_Time_Spent";

	public static final String parentId = "Parent_Id";

	// ---------------- Enterprise Contants -------------------
	public static final String enterpriseName = "EnterpriseName";

	// ---------------- Practice Contants -------------------
	public static final String practiceName = "PracticeName";

	// ------------------------ Alerts Constants ----------------------

	public static final String STARTTIME = "StartTime";

	// ------------------ Additional Alert Key ---------------------------------
	public static final String alertKey = "Alert";

	// ---------------------- Missing Keys -------------------------------
	public static final String alertNameLb = "Name";

	/**
	 * Same value as CODE, so both address one map entry.
	 */
	public static final String alertCodeLb = "Code";

	// -------------------- Alerts Details Contants -----------------

	public static final String triggeredDetails = "TriggeredDetails";

	/**
	 * Each Key-suffixed value is the spaced label form of a column key: "TriggeredDetails" becomes
	 * "Triggered Details" and "CreateDate" becomes "Create Date".
	 */
	public static final String triggeredDetailsKey = "Triggered Details";

	public static final String createDateKey = "Create Date";

	public static final String closeDateKey = "Close Date";

	public static final String closedByKey = "Closed By";

	public static final String severityNameKey = "Severity";

	public static final String guideline = "Guideline";

	public static final String recommendationSummary = "RecommendationSummary";

	public static final String recommendationSummaryKey = "Recommendation Summary";

	public static final String alertsReferences = "AlertsReferences";

	/**
	 * The label "References" is shorter than the column value "AlertsReferences".
	 */
	public static final String alertsReferencesKey = "References";

	public static final String alertsRuleId = "RuleId";

	public static final String alertsRuleCode = "RuleCode";

	public static final String alertsCategoryCode = "CategoryCode";

	public static final String alertsElink = "Elink";

	public static final String alertsRuleKey = "Rule_Key";

	/**
	 * Label "Status", while statusName holds "StatusName".
	 */
	public static final String statusNameKey = "Status";

	public static final String statusID = "StatusID";

	public static final String resolutionID = "ResolutionID";

	public static final String reasonID = "ReasonID";

	public static final String rankCode = "RankCode";

	public static final String rankCodeDisplayName = "RankCodeDisplayName";

	// -------------------------- Logging Constants ----------------

	public static final String dateTime = "EventDateTime";

	public static final String userId = "UserID";

	public static final String logMessage = "LogMessage";

	// ------------------------ Build Submit Dynamic Form Request Constants -------
	public static final String submitDynamicForm = "generateCCDA";

	/**
	 * Not final ints. A reassignment changes the code that every later reader sees.
	 */
	public static int customSessionInvalidErrorCode = 901;

	public static int customSessionExpiredErrorCode = 902;

	public static final String IS_COVID_PATIENT = "isCovidPatient";

	/**
	 * These care-plan section keys all start with carePlan except the first, whose value is
	 * "masterInfo".
	 */
	public static final String carePlanMasterInfo = "masterInfo";

	public static final String carePlanDiagnosis = "carePlanDiagnosis";

	public static final String carePlanAssessment = "carePlanAssessment";

	public static final String carePlanGoals = "carePlanGoals";

	public static final String carePlanInterventions = "carePlanInterventions";

	public static final String carePlanNotes = "carePlanNotes";

	public static final String carePlanCCMAppointments = "carePlanCCMAppointments";

	public static final String carePlanKnownProviders = "carePlanKnownProviders";

	/**
	 * Capitalized label text, compared with equals.
	 */
	public static final String existingCarePlan = "Existing";

	public static final String questionCategory = "QuestionCategory";

	public static final String questionId = "QuestionID";

	public static final String question = "QuestionText";

	/**
	 * The value spells out "RelativeWeightofQuestion", which is longer than the field name.
	 */
	public static final String relativeWeight = "RelativeWeightofQuestion";

	public static final String optionId = "AnswerOptionID";

	public static final String option = "AnswerText";

	public static final String optionSequence = "AnswerDisplaySequence";

	public static final String addedBy = "AddedBy";

	// ----------Provider/user role contants

	public static final String roleName = "RoleName";

	public static final String roleID = "RoleID";

	public static final String providerID = "ProviderID";

	public static final String providerName = "ProviderName";

	public static final String npi = "NPI";

	/**
	 * phoneNo and phone are different keys ("PhoneNo" and "Phone") and do not stand in for each
	 * other.
	 */
	public static final String phoneNo = "PhoneNo";

	public static final String phone = "Phone";

	public static final String city_State = "City_State";

	public static final String state = "State";

	public static final String city = "City";

	public static final String email = "Email";

	/**
	 * Same value as EnterpriseId, so both fields read the same entry.
	 */
	public static final String memberEnterprises = "EnterpriseId";

	public static final String isActive = "IsActive";

	public static final String address1 = "Address1";

	public static final String address2 = "Address2";

	public static final String cellPhone = "CellPhone";

	public static final String mobilePhone = "MobilePhone";

	public static final String faxNo = "FaxNo";

	public static final String lastName = "LastName";

	public static final String givenName = "GivenName";

	public static final String firstName = "FirstName";

	public static final String zip = "ZIP";

	public static final String primaryPhone = "PrimaryPhone";

	public static final String alternatePhone = "AlternatePhone";

	public static final String relation = "Relation";

	public static final String startDay = "StartDay";

	public static final String relationCode = "RelationCode";

	public static final String relationName = "relationName";

	public static final String updateStatus = "UpdateStatus";

	/**
	 * The value is "Endate" as written, matched exactly.
	 */
	public static final String endate = "Endate";

	public static final String country = "Country";

	public static final String CountryCode = "CountryCode";

	public static final String calenderColor = "CalenderColor";

	public static final String patientTimer = "PatientTimer";

	public static final String stateName = "StateName";

	public static final String userStatusID = "UserStatusID";

	/**
	 * Capitalized "All", which differs from all ("all") in case-sensitive checks.
	 */
	public static final String All = "All";

	// Carel Plan Contants start below

	public static final String patientCarePlanID = "PatientCarePlanID";

	/**
	 * Care-plan keys that match the column names of care-plan rows, including VTStart, which the
	 * care-plan and supply procedures take as a parameter.
	 */
	public static final String createdBy = "CreatedBy";

	public static final String createdByNameJSON = "CreatedByNameJSON";

	public static final String authorizedByNameJSON = "AuthorizedByNameJSON";

	public static final String authorizationStatus = "AuthorizationStatus";

	public static final String authorizedBy = "AuthorizedBy";

	public static final String lastModifiedDate = "LastModifiedDate";

	public static final String VTStart = "VTStart";

	public static final String goalName = "GoalName";

	public static final String targetValue = "TargetValue";

	public static final String targetDate = "TargetDate";

	public static final String interventionName = "InterventionName";

	public static final String srNo = "SrNo";

	public static final String chronicCondition = "ChronicCondition";

	public static final String patientCarePlanCount = "PatientCarePlanCount";

	public static final String empty = "";

	/**
	 * This is externalEHR and altedor joined by a comma with no space. If either of those
	 * changes, this must change too.
	 */
	public static final String recordSource = "External EHR,Altedor";

	/**
	 * Splitting recordSource on comma gives exactly externalEHR and then altedor, with no spaces
	 * to trim.
	 */
	public static final String externalEHR = "External EHR";

	public static final String altedor = "Altedor";

	// BPCI Episode constants

	public static final String EpisodeStatusId = "EpisodeStatusId";

	/**
	 * Matches the EpisodeIsDeletedFlag column that the deprecated episode selects test for 0.
	 */
	public static final String EpisodeIsDeletedFlag = "EpisodeIsDeletedFlag";

	/**
	 * Each readmit label ends in " R", so a prefix such as "BPCI" alone does not equal the label.
	 */
	public static final String cjrReadmitType = "CJR R";

	public static final String bpciReadmitType = "BPCI R";

	public static final String ThirtyDReadmitType = "30D R";

	public static final String MCareReadmitType = "MCare R";

	public static final String readmitDate = "ReAdmitDate";

	public static final String readmitType = "ReAdmitType";

	// --------------------READMISSION CONSTANTS START From here ---------------

	public static final String CoverageTypeCode = "CoverageTypeCode";
	/**
	 * These readmission keys are capitalized and have no spaces.
	 */
	public static final String IsPrimaryInsurance = "IsPrimaryInsurance";
	public static final String EpisodeAnchorAdmitDate = "EpisodeAnchorAdmitDate";
	public static final String EpisodeAnchorDischargeDate = "EpisodeAnchorDischargeDate";

	/**
	 * Matches the alias in QUERY_CARE_TYPEID_HEADER and the column returned by
	 * selectBlockedEnterprisesAndPractices.
	 */
	public static final String CareTypeHeaderID = "CareTypeHeaderID";

	public static final String ASSOCIATED_ENCOUNTER_ID = "AssociatedEncounterId";
	public static final String ASSOCIATED_ENCOUNTER = "AssociatedEncounter";

	/**
	 * Same text as Double_Colon.
	 */
	public static final String PROBLEM_CODE_SEPARATOR = "::";

	// File extension to MIME type, filled in the static block below
	public static final Map<String, String> contentTypeMap = new HashMap<>();

	/**
	 * Only the reference is final: both maps are public, mutable HashMaps. HashMap is not
	 * synchronized, so writes after startup need outside locking when other threads read.
	 */
	public static final Map<String, String> pwbColumnMap = new HashMap<>();

	public static final String InPatientEncounterGlobalVariableID = "1d2a9f926e0100000080e1148e9b9cc6";

	public static final String BPCICoverageGlobalVariableID = "639fd54d6b0100000080c6b7b8372ca9";

	/**
	 * Eleven parameters, ending with SuperAdminId and then GoalName.
	 */
	public static final String uspUpdatePatientGoal =

			"uspUpdatePatientGoal @PatientID=?, @GoalID=?, @UserID=?, @Status=?,"
					+ " @Comment=?, @TargetValue=?, @StartDate=?, @EndDate=?, @Priority=?, @SuperAdminId=?, @GoalName=?";

	/**
	 * Twelve parameters. It takes GoalDesc where the update takes GoalID, and it adds CodeSystem
	 * and Code at the end.
	 */
	public static final String uspAddPatientCustomGoal =
			"uspAddPatientCustomGoal @PatientID=?, @GoalDesc=?, @UserID=?, @Status=?, "
					+ "@Comment=?, @TargetValue=?, @StartDate=?, @EndDate=?, @Priority=?, "
					+ "@SuperAdminId=?, @CodeSystem=?, @Code=?";

	public static final String uspGetAllPatients = "uspGetAllPatients @EnterpriseId=?";

	/**
	 * Nineteen parameters: the key, patient, observation date, ten measurements, source, three
	 * units, SuperAdminId and then UserID.
	 */
	public static final String uspSaveClinicalVitalSignsExtension =
			"uspSaveClinicalVitalSignsExtension "
					+ "@VitalSignExtensionKey=?, @Patient_Key=?, @ObservationDate=?, "
					+ "@BMI=?,@Diastolic=?,@Systolic=?,@BSA=?,"
					+ "@HeartRate=?,@Height=?,@O2Saturation=?, @Respiration=?,@Temperature=?,"
					+ "@Weight=?,@VitalSignSource=?, @HeightUnit=?, @WeightUnit=?,"
					+ "@TemperatureUnit=?, @SuperAdminId=?, @UserID =?";

	/**
	 * Thirteen parameters. Code comes before CodeSystem here, the reverse of the allergy and
	 * procedure calls.
	 */
	public static final String uspSetClinicalLabResultsList =
			"uspSetClinicalLabResultsList @id=?, @PatientKey=?, "
					+ "@Code=?, @CodeSystem=?, @ResultDate=?, @ResultType=?, @SourceValue=?, "
					+ "@Comments=?, @Units=?, @Status=?, @superAdminid=?, @Userid=?, @Source=?";
	/**
	 * Eleven parameters, with CodeSystem before CODE.
	 */
	public static final String uspSavePatientImmunizationExtension =
			"uspSavePatientImmunizationExtension "
					+ "@ImmunizationExtension_Key=?, @Patient_Key=?, @CodeSystem = ?, "
					+ "@CODE=?, @VaccineRefused=?, @VaccineDate=?, @RefusalReason=?, "
					+ "@Comments=?, @superAdminid=?, @Userid=?, @Source=?";

	/**
	 * Each piece of the call begins with the space that separates it from the previous piece.
	 * Removing that space would merge the procedure name with its first parameter. There are ten
	 * parameters.
	 */
	public static final String uspSaveSocialHistoryExtension = "usp_SaveSocialHistoryExtension"
			+ " @SocialHistoryExt_Key=?, @Patient_Key=?, @Source=?, @CodeName=?, "
			+ "@Negation=?, @comments=?, " + "@StartDate=?," + "@EndDate=?, @SuperAdminId=?, @UserID=?";

	/**
	 * Fourteen parameters, with Source third, right after the two keys.
	 */
	public static final String uspSavePatientFamilyHistoryExtension =
			"uspSavePatientFamilyHistoryExtension"
					+ " @FamilyHistoryExtension_Key=?, @Patient_Key=?, @Source=?, @Relationship=?, @Gender=?, "
					+ "@Deceased=?, @StartDate=?," + "@EndDate=?, @Negation=?, @Date=?, @Code_Name=?,"
					+ " @Comments=?, @SuperAdminId=?, @UserID=?";

	/**
	 * The field name says Save, but the call goes to uspSetClinicalProcedures. There are fourteen
	 * parameters, ending with Source.
	 */
	public static final String uspSaveClinicalProceduresExtension =
			"uspSetClinicalProcedures @id=?, @PatientKey=?, "
					+ "@CodeSystem=?, @Code=?,@NEGATION=?,"
					+ "@ProcedureDate=?,@ReasonCodeSystem=?,@ReasonCode=?,@Status=?,@Priority=?,"
					+ " @Comments=?,@SuperAdminId=?, @UserID =?, @Source=?";

	/**
	 * Calls uspSetPatientVisits with fifteen parameters. NOTEID comes last, after Source.
	 */
	public static final String uspSaveClinicalVisitsExtension =
			"uspSetPatientVisits @id=?, @PatientKey=?, @TYPESOURCE=?,"
					+ " @CODE_NAME=?, @STARTDATE=?, @ENDDATE=?,"
					+ " @REASONSOURCE=?, @LOCATIONCODE=?,@Status=?,@ProviderName=?, "
					+ "@Comments=?, @SuperAdminId=?, @UserID =?, @Source=?, @NOTEID=?";

	/**
	 * Fourteen parameters. UserID comes before SuperAdminId here, the reverse of most other calls.
	 */
	public static final String uspSetClinicalAllergies =
			"uspSetClinicalAllergies @id=?, @PatientKey=?, "
					+ "@CodeSystem=?, @Code=?, @NEGATION=?, "
					+ " @AllergyDate=?, @AllergyType=?, @Comments=?, "
					+ "@UserID =?, @SuperAdminId=?," + "@AllergyTypeCode=?, @AllergyCodeSystem=?, @Status=?,"
					+ " @Source=?";

	/**
	 * Seventeen parameters. The code-system fields sit between NEGATION and Date.
	 */
	public static final String uspSetPatientDiagnosis =
			"uspSetPatientDiagnosis @id=?, @PatientKey=?, "
					+ "@CodeSystem=?, @Code=?, @STARTDATE=?, @ENDDATE=? ,@NEGATION=?, "
					+ "@CODESYSTEM_CODE=?, @CODESYSTEM_NAME=?, " + "@Date=?, @Status=?, @CreateDate=?, "
					+ "@SeverityType=?,  @Comments=?, @SuperAdminId=?, @UserID =?, @Source=?";

	/**
	 * Twenty-four parameters, ending with UserID and then SuperAdminId.
	 */
	public static final String uspSavePatientDemographics =
			"uspSavePatientDemographics @Patient_key=?, @address=?, "
					+ "@city=?,@state=?,@country=?,@street=?,@zip=?,@phoneHome=?,@phoneWork=?, "
					+ "@phoneMobile=?,@prefferedPhone=?,@email=? , @MaritalStatus=? ,@Race=? , @HispanicLatino=? ,"
					+ " @Religion=? , @FirstName = ? , @LastName = ? , @Language=?, "
					+ "@PlcBirState=?, @BirthPlace=?, @PlcBirCountry=? ," + " @UserID=? , @SuperAdminId=?";

	/**
	 * Twenty-four parameters: six filters, three lab fields, two sets of three vital-sign fields,
	 * the medication list, the enterprise, paging, sort and filter, then coverage, payer and
	 * practice lists.
	 */
	public static final String uspGetPatientInfo = "uspGetPatientInfo @CareTypeID=? , @EnrollmentID=?, "
			+ "@CareManagerID=?, @PhysicianID=?, @CareStatus=?, @DiagnosisList=?, "
			+ "@LabID=?, @LabRangeStart=?, @LabRangeEnd=?, @VS1ID=?, @VS1RangeStart=?, "
			+ "@VS1RangeEnd=?, @VS2ID=?, @VS2RangeStart=?, @VS2RangeEnd=?, @MedicationList=? , "
			+ "@EnterpriseId=?," + "@PageSize=?, @PageNumber=?," + " @SortBy=?,"
			+ "@FilterCriteria=?, @CoverageTypeList = ? , @PayerName = ?,@PracticeIdList=?";

	public static final String uspGetPatientInfoDetails = "uspGetPatientInfoDetails @PatientID=?";

	/**
	 * Three parameters: enterprise, patient key and search text.
	 */
	public static final String uspGetPatientInfoByWorkFlowSearch = "uspGetPatientInfoByWorkFlowSearch"
			+ " @EnterpriseId=?, @PatientKey=?, @SearchText=?";

	public static final String uspGetListGoals = "uspGetListGoals @PatientID=?, @EnterpriseId=?";

	public static final String uspGetConsolidatedPatientGoals = "uspGetConsolidatedPatientGoals @PatientID=?";

	public static final String uspGetListGoalStatus = "uspGetListGoalStatus";

	public static final String uspGetListPriority = "uspGetListPriority";

	/**
	 * ListOfGoals is one parameter that carries all the goals at once.
	 */
	public static final String uspAddPatientGoal =
			"uspAddPatientGoal @PatientID=?, @UserID=?, @ListOfGoals=?, @SuperAdminId=?";

	/**
	 * Starts with UserID and then PatientID, unlike most calls, which start with the patient.
	 */
	public static final String uspAddPatientLog =
			"uspAddPatientLog @UserID=?, @PatientID=?, " + " @LogMessage=?, @SuperAdminId=?";

	public static final String uspDeletePatientGoal =
			"uspDeletePatientGoal @PatientID=?, @GoalID=?, @UserID=?, @SuperAdminId=?";

	/**
	 * The delete fields call procedures whose names do not always match the field: lab results,
	 * procedures, visits, allergies and diagnoses go to uspRemove procedures.
	 */
	public static final String uspDeleteClinicalVitalSignsExtension =
			"uspDeleteClinicalVitalSignsExtension "
					+ "@VitalSignExtensionKey=?, @SuperAdminId=?, @UserID =?";

	/**
	 * Calls uspRemoveClinicalLabResultsList with four parameters.
	 */
	public static final String uspDeleteClinicalLabResult =
			"uspRemoveClinicalLabResultsList @id=?, @PatientKey=?, @SuperAdminId=?, @UserID =?";

	public static final String uspDeletePatientImmunizationExtension =
			"uspDeletePatientImmunizationExtension @ImmunizationExtension_Key=?, @Patient_Key=?, @SuperAdminId=?, @UserID =?";

	public static final String uspDeleteSocialHistoryExtension =
			"usp_DeleteSocialHistoryExtension @SocialHistoryExt_Key=?, @SuperAdminId=?, @UserID =?";

	public static final String uspDeletePatientFamilyHistoryExtension =
			"uspDeletePatientFamilyHistoryExtension "
					+ "@FamilyHistoryExtension_Key=?, @Patient_Key=?, @SuperAdminId=?, @UserID =?";

	public static final String uspDeleteClinicalProceudres =
			"uspRemoveClinicalProcedures @id=?,"
					+ "@PatientKey=?, @SuperAdminId=?, @UserID =?";

	public static final String uspDeleteClinicalVisits =
			"uspRemovePatientVisits @id=?, "
					+ "@PatientKey=?, @SuperAdminId=?, @UserID =?";

	public static final String uspDeleteClinicalAllergies =
			"uspRemoveClinicalAllergies @id=?, "
					+ "@PatientKey=?, @SuperAdminId=?, @UserId =?";

	/**
	 * Nine parameters. The row is picked by id, patient, start date, code-system fields and
	 * Source.
	 */
	public static final String uspDeleteClinicalDiagnosis =
			"uspRemoveClinicalDiagnosis @id=?, "
					+ "@PatientKey=?, @STARTDATE=?,@CodeSystem=?, @CODESYSTEM_CODE=?, @CODESYSTEM_NAME=?, "
					+ "@Source=?, @SuperAdminId=?, " + "@UserID =?";

	public static final String uspGetListSupplies = "uspGetListSupplies";

	public static final String uspGetListSpecificPatientSupplies = "uspGetListPatientSupplies @PatientID=?";

	/**
	 * Fourteen parameters, starting with PatientID and then UserID.
	 */
	public static final String uspAddPatientSupply =
			"uspAddPatientSupplies @PatientID=?, @UserID=?, @SupplyName=?, "
					+ "@SupplyTypeID=?, @ModelName=?,"
					+ " @Manufacturer=?, @SerialNumber=?, @SupplyCount=?, @CreateDate=?, "
					+ "@StartDate=?, @EndDate=?, @SupplyStatusID=?, @Note=?, @SuperAdminId=?";

	public static final String uspGetListInterventions = "uspGetListInterventions @PatientID=?, @EnterpriseId=?";

	public static final String uspGetListPatientInterventions = "uspGetListPatientInterventions"
			+ " @PatientID=?, @EnterpriseId=?";

	public static final String uspGetListInterventionStatus = "uspGetListInterventionStatus";

	public static final String uspAddPatientIntervention =
			"uspAddPatientIntervention "
					+ " @PatientID=?, @UserID=?, @ListOfinterventions=?, @SuperAdminId=?";

	/**
	 * Same fields as the add call, with VTStart inserted second, making fifteen parameters.
	 */
	public static final String uspUpdatePatientSupply =
			"uspUpdatePatientSupplies " + "@PatientID=?,@VTStart=?," + "@UserID=?,@SupplyName=?,"
					+ "@SupplyTypeID=?,@ModelName=?,"
					+ "@Manufacturer=?,@SerialNumber=?,@SupplyCount=?,@CreateDate=?,"
					+ "@StartDate=?,@EndDate=?,@SupplyStatusID=?,@Note=?, @SuperAdminId=?";

	/**
	 * The supply to delete is picked by PatientID together with VTStart.
	 */
	public static final String uspDeletePatientSupply =
			"uspDeletePatientSupplies @PatientID=?, @VTStart=? , @UserID=?, @SuperAdminId=?";

	/**
	 * Ten parameters, ending with the intervention name.
	 */
	public static final String uspUpdatePatientIntervention =
			"uspUpdatePatientIntervention @PatientID=?, @InterventionID=?,"
					+ " @UserID=?, @Status=?, @Comment=?,@StartDate=?, @TargetDate=?,"
					+ " @Priority=?, @SuperAdminId=?, @interventionName=?";

	/**
	 * Eleven parameters, with CodeSystem and Code last.
	 */
	public static final String uspAddPatientCustomIntervention =
			"uspAddPatientCustomIntervention @PatientID=?, @InterventionDesc=?,"
					+ " @UserID=?, @Status=?, @Comment=?, @StartDate=?, @TargetDate=?,"
					+ " @Priority=?, @SuperAdminId=?,@CodeSystem=?,@Code=?";

	public static final String uspDeletePatientIntervention =
			"uspDeletePatientIntervention @PatientID=?, @InterventionID=?,"
					+ " @UserID=?, @SuperAdminId=?";

	public static final String uspGetListSupplyType = "uspGetListSupplyType";

	public static final String uspGetListSupplyStatus = "uspGetListSupplyStatus";

	public static final String ups_SearchPatient = "USP_SearchPatient @SearchText=?, @enterpriseid=?";

	public static final String usp_searchWorkflowPatient = "USP_SearchWorkFlowPatient "
			+ "@SearchText=?, @EnterpriseID=?";

	public static final String ups_GetPatient = "USP_GetPatient @MRNNumber=?,"
			+ " @Key=?, @Certificate=?, @enterpriseid=?";

	// -------------------------- Care Team -------------------------

	public static final String uspGetListAllCareTeamMembers = "uspGetListCareTeam @EnterpriseId=?,@userId=?";

	/**
	 * Calls uspGetListPatientCareTeam with the patient id only.
	 */
	public static final String uspGetListSpecificPatientCareTeamMembers = "uspGetListPatientCareTeam"
			+ " @PatientID=?";

	public static final String uspGetListSpecificPatientCareTeamMembersForCarePlan =
			"uspGetListPatientCareTeamForCarePlan @PatientID=?";

	public static final String uspAddPatientCareTeamMember =
			"uspAddPatientCareTeam @PatientID=?, @ProviderRoleID=?,"
					+ " @UserID=?, @StartDate=?, @EndDate=?, @SuperAdminId=?";

	/**
	 * The existing row is found by its old StartDate, and the new dates go in NewStartDate and
	 * NewEndDate. There are eight parameters.
	 */
	public static final String uspUpdatePatientCareTeamMember =
			"uspUpdatePatientCareTeam @PatientID=? ,@ProviderRoleID=? "
					+ ",@StartDate=?, @UserID=?, @NewStartDate=?, @NewEndDate=?,  @StartTime=?, @SuperAdminId=?";

	/**
	 * Six parameters. The row is picked by patient, provider role and start date.
	 */
	public static final String uspDeletePatientCareTeamMember = "uspDeletePatientCareTeam @PatientID=?,"
			+ " @ProviderRoleID=?, @StartDate=?, @UserID=?,  @StartTime=?,  @SuperAdminId=?";

	public static final String uspGetListPatientAlerts = "uspGetListPatientAlerts @PatientID=?";

	/**
	 * An alert is identified by PatientID, AlertCode and CreateDate together. The update and close
	 * calls below use the same three fields in the same order.
	 */
	public static final String uspGetPatientAlertDetail =
			"uspGetPatientAlertDetail @PatientID=?, @AlertCode=?, @CreateDate=?";

	public static final String uspGetListAlertsStatus = "uspGetListAlertsStatus";

	public static final String uspGetListAlertsCloseReason = "uspGetListAlertsCloseReason";

	public static final String uspGetListAlertsResolution = "uspGetListAlertsResolution";

	/**
	 * Nine parameters, with the identifying three first.
	 */
	public static final String uspUpdatePatientAlert =
			"uspUpdatePatientAlert @PatientID=?, @AlertCode=?, "
					+ "@CreateDate=?, @UserID=?, @ResolutionID=?, @Notes=?, @StatusID=?, @ReasonID=?, @SuperAdminId=?";

	/**
	 * Six parameters. There is no ResolutionID or Notes, unlike the update.
	 */
	public static final String uspClosePatientAlert =
			"uspClosePatientAlert @PatientID=?, @AlertCode=?, "
					+ "@CreateDate=?, @UserID=?, @ReasonID=?, @SuperAdminId=?";

	public static final String uspGetListRole = "uspGetListRole";

	public static final String uspGetListCareTeamGrid = "uspGetListCareTeamGrid "
			+ "@EnterpriseId=? , @UserId=?";

	/**
	 * Twenty parameters, with RoleName fourteenth.
	 */
	public static final String uspAddCareTeamMember = "uspAddCareTeamMember @UserID=?, "
			+ "@NPI=?, @FirstName=?, @LastName=?, @City=?, @State=?, @Zip=?, @Phone=?, "
			+ "@Address1=?, @Address2=?, @MobilePhone=?, @FaxNo=?, @Email=?, @RoleName=?, @CalenderColor=?,"
			+ " @PatientTimer=?, @EnterpriseId=?, @SuperAdminId=?, @emrProviderId=?, @LinkedUserIDList=?";

	/**
	 * Twenty-one parameters. Compared with the add call, RoleName is dropped, PKProviderID is
	 * second and IsActive is added.
	 */
	public static final String uspUpdateCareTeamMember = "uspUpdateCareTeamMember @UserID=?"
			+ ", @PKProviderID=?,@NPI=?, @FirstName=?, "
			+ "@LastName=?, @City=?, @State=?, @Zip=?, @Phone=?, @Address1=?, @Address2=?, @MobilePhone=?, "
			+ "@FaxNo=?, @Email=?, @CalenderColor=?, @PatientTimer=?, @IsActive=?, @EnterpriseId=?, @SuperAdminId=?, @emrProviderId=?, @LinkedUserIDList=?";

	public static final String uspGetCareTeamInfoByID = "uspGetCareTeamInfoByID @ProviderID=?, "
			+ "@EnterpriseId=?";

	public static final String uspGetUser = "USP_GetUser @UserName=?";

	public static final String uspGetPESUserInfo = "uspGetPESUserInfo @EnterpriseId=?";

	public static final String uspGetPatientAddress = "uspGetPatientAddress @MRNNumber=?,"
			+ " @Key=?, @Certificate=?, @Enterpriseid=?";

	public static final String uspGetListStates = "uspGetListStates";

	/**
	 * Six filter parameters, from user name to department.
	 */
	public static final String uspGetUserList = "USP_GetUserList @username =?, "
			+ "@userroleID=?, @firstname=?, @lastname=?, @userstatusid=?, @department=?";

	public static final String uspGetListPatientPreviousAssement =
			"uspGetListPatientAssessments "
					+ "@PatientID=?, @EnterpriseId=?";

	public static final String uspGetALLPatientPreviousAssementsForGrid =
			"uspGetListPatientAssessmentsAll"
					+ " @PatientID=?,@EnterpriseId=?";

	public static final String uspGetPreviousAssementDetails =
			"uspGetListPatientAssessmentDetail "
					+ "@PatientID=?, @PatientAssessmentID=?" + " ,@EnterpriseId=?";

	public static final String uspGetAllRolesByEnterprise = "USP_GetAllRolesByEnterprise";

	public static final String uspUpdateUserStatus = "uspUpdateUserStatus @UserId=?,"
			+ " @Statusid=? , @Modifiedby=?";

	public static final String uspUpdateLoginAttempts = "uspUpdateLoginAttempts @IsLoginSuccessful=?,"
			+ " @UserId=?";

	public static final String uspGetListQuestionsRecommended =
			"uspGetListQuestionsRecommended @PatientID=?, @EnterpriseId=?";

	public static final String uspGetListQuestionsByID =
			"uspGetListQuestionsByID " + "@QuestionsList=?, @PatientID=?";

	public static final String uspGetListQuestionsByPatientID =
			"uspGetListQuestionsByPatientID"
					+ " @PatientID=?, @EnterpriseId=?";

	public static final String uspGetListDetailsByAssessment =
			"uspGetListDetailsByAssessment  "
					+ "@PatientID=?, @PatientAssessmentID=?, @EnterpriseId=?";

	public static final String uspGetListQuestionsByAssessment =
			"uspGetListQuestionsByAssessment "
					+ "@PatientID=?, @PatientAssessmentID=?";

	public static final String uspGetUserPasswordHistory = "uspGetUserPasswordHistory @Email=?";

	/**
	 * Eight parameters. AssessmentQAJSON carries all the question-and-answer data in one value.
	 */
	public static final String uspAddPatientAssessment =
			"uspAddPatientAssessment "
					+ "@PatientID=?, @Title=?, @Type=?, @Comment=?, @CreateDate=?, @UserID=?,"
					+ " @AssessmentQAJSON=?, @SuperAdminId=?";

	// ---------------------------- Clinical Info Start Here-----------------------
	public static final String uspGetListClinicalActiveMeds = "uspGetClinicalActiveMedsList "
			+ "@PatientID=?";

	/**
	 * The clinical list calls each take only the patient id, and some procedure names differ from
	 * the field names.
	 */
	public static final String uspGetListClinicalDiagnosis = "uspGetClinicalActiveDiagnosisList "
			+ "@PatientID=?";

	public static final String uspGetListClinicalLabResults = "uspGetClinicalLabResultsList "
			+ "@PatientID=?";

	public static final String uspGetListClinicalVitalSigns = "uspGetClinicalVitalSigns "
			+ "@PatientID=?";

	public static final String uspGetListClinicalDiagnosticTests =
			"uspGetClinicalDiagnosticTests "
					+ "@PatientID=?";

	/**
	 * Calls uspGetClinicalVacines, spelled exactly like that.
	 */
	public static final String uspGetListClinicalVaccines = "uspGetClinicalVacines @PatientID=?";

	public static final String uspGetListClinicalProcedures =
			"uspGetClinicalProcedures " + "@PatientID=?";

	public static final String uspGetListClinicalVisits = "uspGetClinicalVisits " + "@PatientID=?";

	public static final String uspGetListClinicalAllergies =
			"uspGetClinicalAllergies" + " @PatientID=?";

	public static final String uspGetAllActiveUsers = "uspGetAllActiveUsers  ";

	public static final String uspGetListPatientCarePlans =
			"uspGetListPatientCarePlans" + " @PatientID=?";

	public static final String uspGetListPatientCarePlanGoals =
			"uspGetListPatientCarePlanGoals "
					+ "@PatientID=?, @CarePlanID=?";

	public static final String uspGetListPatientActiveGoals =
			"uspGetListPatientActiveGoals "
					+ "@PatientID=?";

	public static final String uspGetListPatientCarePlanInterventions =
			"uspGetListPatientCarePlanInterventions "
					+ "@PatientID=?, @CarePlanID=?";

	public static final String uspGetListPatientActiveInterventions =
			"uspGetListPatientActiveInterventions"
					+ " @PatientID=?, @EnterpriseId=?";

	/**
	 * Calls uspGetPatientAssessmentTemplate, not a procedure named after the field.
	 */
	public static final String uspGetListPatientCarePlanAssessments =
			"uspGetPatientAssessmentTemplate " + "@PatientID=?";

	public static final String uspGetListPatientCarePlanAppointments =
			"uspGetListPatientCarePlanAppointments "
					+ "@PatientID=?, @CarePlanID=?";

	public static final String uspGetListPatientCarePlanActiveAppointments =
			"uspGetListPatientCarePlanActiveAppointments "
					+ "@PatientID=?";

	/**
	 * A care plan is picked by PatientID, PatientCarePlanID and VTStart.
	 */
	public static final String uspDeletePatientCarePlan =
			"uspDeletePatientCarePlan "
					+ "@PatientID=?, @PatientCarePlanID=?, @VTStart=?, @UserID=?, @SuperAdminId=?";

	/**
	 * Twenty-four parameters. From AllergyJSON through NotesJSON, each section is passed as one
	 * JSON value.
	 */
	public static final String uspUpdatePatientCarePlan =
			"uspUpdatePatientCarePlan "
					+ "@PatientID=?, @PatientCarePlanID=?, @VTStart=?, @UserID=?, @SuperAdminId=?, "
					+ "@AuthorizationFlag=?, @AuthorizationStatus=?, @AssessmentNotes=?, @CarePlanNotes=?, @CareManagerID=?, @PhysicianID=?,"
					+ " @DiagnosisJSON=?, @GoalsJSON=?, @InterventionsJSON=?,"
					+ "@AppointmentJSON=?, @AllergyJSON=?, @medicationsAsPerEHRJSON=?, "
					+ "@medicationsAsPerPatientJSON=?," + "@EmergencyContactsJSON=?, @CareTeamJSON=?,"
					+ "@CreatedByNameJSON=?,@ModifiedByNameJSON=?, "
					+ " @AuthorizedByNameJSON=?, @NotesJSON=?";

	/**
	 * Seven parameters: the three identifying fields, the user, SuperAdminId, the status and the
	 * authorizer JSON.
	 */
	public static final String uspUpdatePatientCarePlanStatus =
			"uspUpdatePatientCarePlanStatus "
					+ "@PatientID=?, @PatientCarePlanID=?, @VTStart=?, @UserID=?, @SuperAdminId=?, "
					+ "@AuthorizationStatus=?, @AuthorizedByNameJSON=?";

	// Generates the next patient MRN number
		public static final String uspGetNextMRNNumber =
				"uspGetNextMRNNumber @Enterpriseid=?";
				
			/**
			 * PatientInfo is one parameter that identifies the plans. There are four parameters in
			 * all.
			 */
			public static final String uspUpdatePatientCarePlanStatusToApprove =
					"uspUpdatePatientCarePlanStatusToApprove @PatientInfo=?, "
							+ "@UserID=?, @SuperAdminId=?, @AuthorizedByNameJSON=?";	


	// ------------------ Appointments

	public static final String uspGetListPatientAppointments =
			"uspGetAppointments @Appointment=?,@PatientID=?";

	/**
	 * No parameters.
	 */
	public static final String uspGetAppointmentStatus = "uspGetAppointmentStatus";

	public static final String uspGetAppointmentTypes = "uspGetAppointmentTypes";

	public static final String uspGetAttendeesList = "uspGetAttendeesList @EnterpriseId=?";

	public static final String uspGetPatientSupportPersonInformation =
			"uspGetPatientSupportPersonInformation "
					+ "@PatientKey=?";

	public static final String uspGetEmergencyContacts = "uspGetEmergencyContacts "
			+ "@Patient_Key=?";

	public static final String uspGetPatientGaurdianInformation =
			"uspGetPatientGaurdianInformation "
					+ "@PatientKey=?";

	/**
	 * Sixteen parameters, ending with GroupId, GroupRule and BulkUpdate.
	 */
	public static final String uspSaveAppointment =
			"uspSaveAppointments @Appointment=?,@PatientID=?,"
					+ "@AppointmentReason=?,@Type=?,"
					+ "@Status=?,@Notes=?,@StartDate=?,@EndDate=?,@Attendees=?,@UserID=?,"
					+ "@SuperAdminId=?,@FromSchd=?,@OldPatientID=?,@GroupId=?, @GroupRule=?, @BulkUpdate=?";

	/**
	 * Nine parameters, with VTSTART third.
	 */
	public static final String uspDeleteAppointments =
			"uspDeleteAppointments @Appointment=?,@PatientID=?,"
					+ "@VTSTART=?,@StartDate=?,@UserID=?,@SuperAdminId=?,@FromSchd=?,@GroupId=?, @BulkUpdate=?";

	/**
	 * Seven parameters, ending with the enterprise and practice list.
	 */
	public static final String uspGetAppointmentsByDateRange =
			"uspGetAppointmentsByDateRange "
					+ "@StartDate=?,@EndDate=?,@Attendees=?,@AppointmentTypeid=?,"
					+ "@AppointmentStatusid=?,@EnterpriseId=?, @PracticeIdList=?";

	public static final String uspGetCodeSystem = "uspGetCodeSystem";

	public static final String uspGetPatientMeasureCount = "usp_GetPatientMeasureCount @UserID=?";

	public static final String uspGetActiveUserLinkedWithEnterprise =
			"usp_GetActiveUserLinkedWithEnterprise"
					+ " @SearchName=?, @EnterpriseIDList=?, @RoleName=?";

	public static final String uspGetPatientKeyFromMeasureCount =
			"usp_GetPatientKeyFromMeasureCount "
					+ "@UserID=?, @Measure=?, @IntervalType=?";

	/**
	 * Twelve parameters, with Source last.
	 */
	public static final String uspSavePatientSupportPerson =
			"uspSavePatientSupportPerson @PatientID=?, @PatientSupportPersonExt_Key=?, "
					+ "@LastName=?, @FirstName=?, "
					+ "@RelationCode=?, @StartDate=?, @EndDate=?, @PrimaryPhone=?, "
					+ "@AlternatePhone=?, @SuperAdminId=?, @UserID=?, @Source=?";

	/**
	 * Seven parameters. The person is picked by key, patient, names and relation.
	 */
	public static final String uspDeletePatientSupportPerson =
			"uspDeletePatientSupportPerson @PatientSupportPersonExt_Key=?,@PatientID=?"
					+ " , @FirstName=? , @LastName=? , @Relation=? ,"
					+ "@SuperAdminId=?, @UserID=?";

	/**
	 * Ten parameters. It has no start or end dates, unlike the support-person save.
	 */
	public static final String uspSavePatientGuardian = "uspSavePatientGuardian @PatientID=?,"
			+ " @PatientGuardianExt_Key=?, @LastName=?, @FirstName=?, @RelationCode=?,"
			+ " @PrimaryPhone=?, @AlternatePhone=?,@SuperAdminId=?, @UserID=?,@Source=?";

	public static final String uspDeletePatientGuardian =
			"uspDeletePatientGuardian @PatientGuardianExt_Key=?,@PatientID=?"
					+ " , @FirstName=? , @LastName=? , @Relation=? ,"
					+ "@SuperAdminId=?, @UserID=?";

	public static final String uspGetUsersLinkedWithCareCoordinator =
			"usp_GetUsersLinkedWithCareCoordinator"
					+ " @UserIDList=?";

	// -------------------------------- Patient Insurance --------------------

	public static final String uspSavePatientInsurance =
			"uspSavePatientInsurance @Patient_Key=?, "
					+ "@ID=?, @PatientID=?,"
					+ "@InsuranceRank=?, @PolicyTypeId=?, "
					+ "@Relationship=?,"
					+ "@FinanciallyResponsibleParty=?," + "@PayerName=?,@PayerId=?,"
					+ "@RequestDocumentId=?, @StreetAddressLine=?,"
					+ "@City=?,@State=?,@Zip=?,@Country=?,"
					+ "@Phone=?,@Fax=?,@PolicyID=?, "
					+ "@StartDate=?,@EndDate=? ,@SuperAdminId=?,@UserId=?,@Source=?";

	/**
	 * Seven parameters. The save call above takes twenty-three, from Patient_Key through Source.
	 */
	public static final String uspDeletePatientInsurance =
			"uspDeletePatientInsurance @ID=?,@Patient_Key=?,@PayerId=?,"
					+ "@RequestDocumentId=?,@SuperAdminId=?, @UserID=? ,@PatientID=?";

	/**
	 * Twelve parameters, with Countflag last.
	 */
	public static final String uspGetPatientUserInfo =
			"uspGetPatientUserInfo @FirstName = ? ,@LastName = ?"
					+ " ,@MRN = ? ,@Email = ? ,@Status = ? ,@PracticeId = ? ,@EnterpriseId = ? ,@PageSize = ? "
					+ ",@PageNumber=? ,@SortBy = ? ,@FilterCriteria = ? ,@Countflag=?";

	// Chronic Condition

	public static final String uspGetMaxEnterpriseChronicConditionID =
			"usp_DWH_GetMaxEnterpriseChronicConditionID @EnterpriseID=?";

	/**
	 * Four parameters, ending with userid and then superAdminid.
	 */
	public static final String uspDeleteMedicationHistory =
			"uspDeleteMedicationHistory @Id=?, "
					+ "@PatientKey=?, @userid =?, @superAdminid=?";

	/**
	 * Attach and detach take the same eight parameters in the same order.
	 */
	public static final String uspAttachNoteWithVisit =
			"uspAttachNoteWithVisit @Patient_Key=?, @NotesID=?, "
					+ " @Visit_Key=?, @Visit_Code=?, @Visit_Source=?, "
					+ "@Visit_StartDate=?, @superAdminid=?, @userid =?";

	public static final String uspDetachNoteFromVisit = "uspDetachNoteFromVisit "
			+ "@Patient_Key=?, @NotesID=?, "
			+ " @Visit_Key=?, @Visit_Code=?, @Visit_Source=?, "
			+ "@Visit_StartDate=?, @superAdminid=?, @userid =?";

	public static final String uspAttachDocWithIntervention = "uspAttachDocWithIntervention "
			+ "@PatientID=?, @interventionID=?, "
			+ " @Document=?, @DocumentName=?, @userid =?, @superAdminid=?";

	/**
	 * Five parameters. The document is picked by PatientInterventionDocsID.
	 */
	public static final String uspDetachDocFromIntervention =
			"uspDetachDocFromIntervention @PatientID=?, @interventionID=?, "
					+ " @PatientInterventionDocsID=?, @userid =?, @superAdminid=?";

	public static final String uspGetInterventionDocument =
			"uspGetInterventionDocument "
					+ "@PatientID=?, @InterventionID=?, @PatientInterventionDocsId=?";

	// Gap In Care

	public static final String uspStdofCareVsCareGapsExtension = "[alc].[uspStdofCareVsCareGapsExtension]"
			+ " @Enterprise=?, @ChronicCondition=?, @StandardCarePatientKeys=?,"
			+ " @CareGapsPatientKeys=?";

	public static final String uspGetPatientSupportPersonConsolidatedInformation =
			"uspGetPatientSupportPersonConsolidatedInformation "
					+ "@PatientKey=?";

	public static final String uspGetPatientConsolidatedVisits =
			"uspGetPatientConsolidatedVisits "
					+ "@PatientID=?";

	public static final String uspGetConsolidatedClinicalAllergies =
			"uspGetConsolidatedClinicalAllergies "
					+ "@PatientID=?";

	public static final String uspGetPatientGuardianConsolidatedInformation =
			"uspGetPatientGuardianConsolidatedInformation "
					+ "@PatientKey=?";

	public static final String uspGetPatientInsuranceConsolidatedInformation =
			"uspGetPatientInsuranceConsolidatedInformation "
					+ "@PatientKey=?";

	public static final String uspGetClinicalConsolidatedDiagnosis = "uspGetClinicalConsolidatedDiagnosis "
			+ "@PatientID=?";

	public static final String uspGetConsolidatedMedicationHistory =
			"uspGetConsolidatedMedicationHistory "
					+ "@PatientID=?";

	public static final String uspGetConsolidatedClinicalLabResults =
			"uspGetConsolidatedClinicalLabResults "
					+ "@PatientID=?";

	public static final String uspGetConsolidatedClinicalVacines = "uspGetConsolidatedClinicalVacines "
			+ "@PatientID=?";

	public static final String uspGetConsolidatedSocialHistory = "uspGetConsolidatedSocialHistory "
			+ "@PatientID=?";

	public static final String uspGetConsolidatedFamilyHistory = "uspGetConsolidatedFamilyHistory "
			+ "@PatientID=?";

	public static final String uspGetConsolidatedClinicalProcedures =
			"uspGetConsolidatedClinicalProcedures "
					+ "@PatientID=?";

	public static final String uspGetConsolidatedVitalSigns = "uspGetConsolidatedVitalSigns "
			+ "@PatientID=?";

	public static final String uspGetConsolidatedPatientInfoDetails =
			"uspGetConsolidatedPatientInfoDetails "
					+ "@PatientID=?";

	public static final String uspGetPractitionerMemberList =
			"uspGetPractitionerMemberList " + "@UserId=?";

	/**
	 * The messaging calls are qualified with the [msg] schema.
	 */
	public static final String uspGetParticipantListbyCareTeam =
			"[msg].[uspGetParticipantListbyCareTeam] " + "@LoginMemberID=?";

	/**
	 * Seven parameters, ending with the existing conversation and message ids.
	 */
	public static final String uspSaveConversation =
			"[msg].[uspSaveConversation] "
					+ "@LoginMemberID=?, @ParticipantId=?, @ParticipantName=?, @ParticipanTypetId=?, @Message=?,"
					+ " @ExistingConversationID=?, @ExistingMessageID=?";

	/**
	 * Four parameters.
	 */
	public static final String uspGetParticipantConversation =
			"[msg].[uspGetParticipantConversation] "
					+ "@ParticipantId=?, @ConversationId=?, @IsReaded=?, @BaselinevMsgId=?";

	public static final String uspGetParticipantMessageNotification =
			"[msg].[uspGetParticipantMessageNotification] " + "@ParticipantId=?";

	/**
	 * Five parameters.
	 */
	public static final String uspUpdateMessageStatus =
			"[msg].[uspUpdateMessageStatus] "
					+ "@LoginMemberID=?, @ParticipantId=?, @ConversationID=?, @DeletedMessageID=?, "
					+ "@ConversationMessageID=?";

	public static final String Usp_GetDeviceTokenByUserId = "dbo.Usp_GetDeviceTokenByUserId "
			+ "@UserId=?";

	/**
	 * No placeholders.
	 */
	public static final String usp_GetPatientsInfoForScheduler = "dbo.uspGetPatientsInfoForScheduler";

	/**
	 * The only instance field here, so it can only be reached through an object. Being an array,
	 * its elements can still be changed even though the reference is final.
	 */
	public final String[] DATE_FORMATS = {"MM/dd/yyyy HH:mm:ss","MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyyMMddHHmmss" };


	/**
	 * Two parameters.
	 */
	public static final String usp_GetRealtimeSchedulesInfo =

			"dbo.uspGetRealtimeSchedulesInfo @Is_ServiceStart=?, @ClientId=?";

	public static final String usp_UpdateRealtimeSchedule = "dbo.uspUpdateRealtimeSchedule "
			+ "@Schedule_list=?";

	/**
	 * Seven parameters. The last three are time-taken values.
	 */
	public static final String usp_UpdateRealtimeScheduleByStatus = "dbo.uspUpdateRealtimeScheduleByStatus "
			+ "@Schedule_Id=?, @Status_Id=?, @Comment=?, @BatchID=?, @TimeTakenInConsolidation=?, "
			+ "@TimeTakenInCheckingEligibility=?, @TimeTakenInFetchingAlerts=?";

	/**
	 * Three placeholders in the order Status_Id, Comments, Schedule_Id. The schedule id is last
	 * because it is in the WHERE clause, and LastModifiedOn is set by GetDate() on the server.
	 */
	public static final String update_realtimeSchedulesBatchQuery = "update "
			+ "dr.Scheduler_Evaluation_Queue set Status_Id = ?, Comments = ?,"
			+ " LastModifiedOn = GetDate() where Schedule_Id = ?";

	/**
	 * Eleven placeholders: ID, Data, PatientID, PracticeID, ProviderID, the four root/extension
	 * fields, PatientRoot and PPID. The other arguments are fixed literals in the text.
	 */
	public static final String QRY_D1_REQ_CD_PAT_CONSOLIDATED_INSERT = "[dbo].[D1_SecureInsert_Bin_Batch_consolidation] "
			+ "@Key = 'D1_Sym_Key', @Certificate = 'D1_Cert', @ID = ?, @TableName = 'D1_REQ_CD_PAT_Consolidated', @BatchId = '', "
			+ "@UserId = 'cm', @Data = ?, "
			+ "@PatientID = ?, @PracticeID = ?, @ProviderID = ?,  @EnterpriseRoot = ?,@EnterpriseExtension = ?,@PracticeRoot = ?, @ProviderRoot = ?, @PatientRoot = ?, @PPID=?";

	/**
	 * Two parameters: visit id, then patient key.
	 */
	public static final String uspGetPatientConsolidatedVisitDiagnosis = "uspGetPatientConsolidatedVisitDiagnosis"
			+ " @VisitId=?,@Patient_Key=?";

	public static final String uspGetConsolidatedPatientImplant = "uspGetConsolidatedPatientImplant"
			+ " @Patient_Key=?";
	public static final String uspGetConsolidatedPatientFunctionalStatus =
			"uspGetConsolidatedPatientFunctionalStatus @Patient_Key=?";
	public static final String uspGetConsolidatedPatientMentalStatus =
			"uspGetConsolidatedPatientMentalStatus @Patient_Key=?";
	public static final String uspGetPatientHealthConcern = "uspGetPatientHealthConcern "
			+ "@Patient_Key=?";
	public static final String uspGetPatientHealthStatus = "uspGetPatientHealthStatus"
			+ " @Patient_Key=?";

	// Treatment Plan Options
	public static final String uspGetPatientTreatmentPlan = "uspGetPatientTreatmentPlan @Patient_Key =?";
	public static final String uspGetPOTLabTests = "uspGetPOTLabTests @POTId =?";
	public static final String uspGetPOTObservations = "uspGetPOTObservations @POTId =?";
	public static final String uspGetPOTEncounters = "uspGetPOTEncounters @POTId =?";
	public static final String uspGetPOTMedications = "uspGetPOTMedications @POTId =?";

	/**
	 * Three parameters: patient, source flag and a list of lab-order keys.
	 */
	public static final String uspGetPatientLabOrder = "uspGetPatientLabOrder "
			+ "@Patient_Key=?, @Srcflag=?, @LabOrderkeyList=?";

				/*
			 * FOR EPISODE AND ELIGIBILITY calculation
			 */
	public static final String uspGETLatestNonConsolidatedCCD = "{call USP_GETLatestNonConsolidatedCCD(?)}";

	/**
	 * Uses JDBC call escape syntax with four positional placeholders, unlike the plain
	 * procedure-name strings around it.
	 */
	public static final String uspGetPatientProgramsForEligibilityEvaluation =
			"{call usp_GetPatientProgramsForEligibilityEvaluation(?,?,?,?)}";


	public static final String uspMovePlatCCDAsConsolidated = "{call USP_MovePlatCCDAsConsolidated(?)}";

	/**
	 * Both episode lookups take only the patient key.
	 */
	public static final String uspGetBPCIActiveEpisode = "uspGetBPCIActiveEpisode @Patientkey=?";

	public static final String uspGetBPCILatestCompletedEpisode = "uspGetBPCILatestCompletedEpisode "
			+ "@Patientkey=?";

	/**
	 * Seventeen parameters, ending with IsCovidPatient, DRGDescription, IsCovidEncounter and
	 * DischargeDetailId.
	 */
	public static final String uspManageBPCIEpisodesAndEligibility =
			"uspManageBPCIEpisodesAndEligibility "
					+ " @Patient_Key=? " + ",@AnchorAdmitDate=?,@AnchorDischargeDate=? ,@EncounterCode=? "
					+ ",@EncounterCodeSystem=? ,@EncounterCodeSystemName=? " + ",@EncounterCodeDisplayName=? "
					+ ",@EligibleProgramsIds=?, @EpisodeStatusId=? ," + "@EpisodeProgram=?,"
					+ "@EligibleProgramIdStatusxmlString=? , " + "@EpisodeEndDate=?, @IslatestEpisode=?, "
					+ "@IsCovidPatient=?, @DRGDescription = ?, @IsCovidEncounter = ?, @DischargeDetailId = ?";

	/**
	 * Fourteen parameters: the episode, the patient, six diagnosis fields and six procedure
	 * fields. The display name comes before the code in each group.
	 */
	public static final String uspManageBPCIEpisodeProcedureAndDiagnosis =
			"uspManageBPCIEpisodeProcedureAndDiagnosis "
					+ " @EpisodeId=?, "
					+ "@Patient_Key=?, @DiagnosisStartDate=?,@DiagnosisEndDate=?, "
					+ "@DiagnosisCodeDisplayName=?, "
					+ "@DiagnosisCode=?, @DiagnosisCodeSystem=?, @DiagnosisCodeSystemName=? "
					+ ",@ProcedureStartDate=?, @ProcedureEndDate=?, @ProcedureCodeDisplayName=?, "
					+ "@ProcedureCode=?, @ProcedureCodeSystem=?, @ProcedureCodeSystemName=? ";

	public static final String uspGETLatestConsolidatedCCD = "{call USP_GETLatestConsolidatedCCD(?)}";

	/**
	 * Two parameters: patient key and the list of non-eligible program ids.
	 */
	public static final String uspUpdatePatientEligibilityforNONBPCI =
			"usp_UpdatePatientEligibilityforNONBPCI"
					+ " @Patient_Key=?, @NonEligibleProgramsIds=?";

	public static final String uspGetBPCILatestEpisode =
			"uspGetBPCILatestEpisode @Patientkey=?";

	public static final String uspManageBPCIReAdmitDate =
			"uspManageBPCIReAdmitDate "
					+ "@Patient_Key=?";

	/**
	 * Two parameters: patient key and expired date.
	 */
	public static final String uspDeletePatientsEpisode =
			"uspDeletePatientsEpisode "
					+ "@Patient_Key=?, @ExpiredDate=?";

	/**
	 * This call and the 30-day one take the same four parameters in the same order.
	 */
	public static final String uspSaveAllCauseReAdmissionHistory =
			"uspSaveAllCauseReAdmissionHistory"
					+ " @Patient_Key =? ,@ReAdmitDate =? ,@ReAdmitType =? ,@EncounterCode =?";

	public static final String uspSave30DaysReAdmissionHistory =
			"uspSave30DaysReAdmissionHistory @Patient_Key=?, @ReAdmitDate=?, @ReAdmitType=?, @EncounterCode=?";

	/**
	 * This call and uspAddScoreCardScheduler both take a patient key and a RequestSender value.
	 */
	public static final String uspAddCareSummarySchedule =
			"[dbo].[uspAddCareSummarySchedule]"
					+ " @Patient_Key = ?, @RequestSender=?";

	public static final String uspGetPatientFacilityByPPID =
			"uspGetPatientFacilityByPPID @PPID=?";

	public static final String uspAddScoreCardScheduler = "[dbo].[uspAddScoreCardScheduler]"
			+ " @Patient_Key = ?, @RequestSender=?";

	/**
	 * Four parameters: patient, admit date, discharge date, encounter code.
	 */
	public static final String uspGetPatientEncounterServingFacility =
			"[dbo].[uspGetPatientEncounterServingFacility] @Patient_Key=?, "
					+ "@AdmitDate=?, @DischargeDate=?, @EncounterCode=?";

	/**
	 * No placeholders. It returns NAME, EnterpriseId, PracticeId and Value for every variable
	 * whose name ends in PARTICIPATION_END.
	 */
	public static final String selectTimeQuery = "select V.NAME, T.EnterpriseId , "
			+ "T.PracticeId , T.Value from D1PES_DROOL.dbo.D1_VARIABLES  V "
			+ "JOIN D1PES_DROOL.dbo.D1_VAR_TIME_VALUES T on V.ID = T.VariableId"
			+ " where V.Name like '%PARTICIPATION_END'";
	
	/**
	 * No parameters.
	 */
	public static final String uspGetBPCIProgramCatalogInfo = "[dbo].[uspGetBPCIProgramCatalogInfo]";
	
	public static final String uspGetPSSConfigurations = "[dbo].[uspGetPSSConfigurations]";

	/**
	 * SELECT * returns every column of the crosswalk table in the table's own column order.
	 */
	public static final String selectCrosswalkPAT = "SELECT * " + "" + " FROM [platform].[PAT].[MiHIN_Facility_Crosswalk]";

	/**
	 * Two parameters: enterprise, then practice.
	 */
	public static final String uspGetPracticeNameByPracticeID =
			"uspGetPracticeNameByPracticeID "
					+ "@EnterpriseID=?, @PracticeID=?";
	

	public static final String uspGetPatientAllBPCICJREpisodes = "[dbo].[uspGetPatientAllBPCICJREpisodes]"
			+ " @Patient_Key = ?";
	
	@Deprecated
	public static final String selectEpisodesForReadmission = "SELECT DischargeDetailId AS EpisodeId, Patient_Key, "
			+ " EpisodeCareTypeIdsLst AS CareTypeIdsLst, "
			+ " EncounterStartDate AS AnchorAdmitDate, "
			+ " EncounterEndDate AS AnchorDischargeDate, EpisodeEndDate, EpisodeConditions, "
			+ " EpisodeStatusId, "
			+ " EpisodeCreatedDate, "
			+ " EpisodeModifiedDate AS ModifiedDate "
			+ "FROM [DI_BI_DW].[DR].[PatientDischargedetail_cc] WHERE Patient_Key = ? "
			+ "AND EpisodeEndDate IS NOT NULL "
			+ " AND EpisodeIsDeletedFlag = 0 "
			+ "AND isBPCIProgram = 1";

	/**
	 * The same select as selectEpisodesForReadmission, except that it filters on isCJRProgram
	 * instead of isBPCIProgram.
	 */
	@Deprecated
	public static final String selectEpisodesForCJRReadmission = "SELECT DischargeDetailId AS EpisodeId, Patient_Key, "
			+ " EpisodeCareTypeIdsLst AS CareTypeIdsLst, "
			+ " EncounterStartDate AS AnchorAdmitDate, "
			+ " EncounterEndDate AS AnchorDischargeDate, EpisodeEndDate, EpisodeConditions, "
			+ " EpisodeStatusId, "
			+ " EpisodeCreatedDate, "
			+ " EpisodeModifiedDate AS ModifiedDate "
			+ "FROM [DI_BI_DW].[DR].[PatientDischargedetail_cc] WHERE Patient_Key = ? "
			+ "AND EpisodeEndDate IS NOT NULL "
			+ " AND EpisodeIsDeletedFlag = 0 "
			+ "AND isCJRProgram = 1";


	public static final String uspGetPatientVisitsForBPCIReadmissions =
			"[dbo].[uspGetPatientVisitsForBPCIReadmissions] "
					+ "@Patient_Key = ?";

	public static final String uspGetPatientEncountersListforEpisodeandReadmissions =
			"[dbo].[uspGetPatientEncountersListforEpisodeandReadmissions] "
					+ "@Patient_Key = ?";

	public static final String uspSaveBPCIReAdmissionHistory =
			"[dbo].[uspSaveBPCIReAdmissionHistory] @Patient_Key = ?, "
					+ "@EpisodeID = ?, @EncounterCode = ?, "
					+ "@ReAdmitDate = ?, @ReAdmitType = ?";

	public static final String uspGetReAdmissionData =
			"uspGetReAdmissionData @Patient_key=?";

	/**
	 * ReAdmissions carries all readmissions in one parameter.
	 */
	public static final String uspUpdatePatientReadmissions =
			"[dbo].[uspUpdatePatientReadmissions] " + " @Patient_Key=?, @ReAdmissions=?";

	/**
	 * The one placeholder is the property name. The result has a single value column.
	 */
	public static final String queryGetPropertyValueFromApp_Conf =
			"select value " + " from Security.app_conf where property= ?";

	/**
	 * Three parameters. The patient key is second, between the two dates.
	 */
	public static final String uspGetServeEncountersListAfterGivenDate =
			"dbo.uspGetServeEncountersListAfterGivenDate"
					+ " @AnchorDischargeDate=?, " + "@Patient_Key=?, @EpisodeEndDate=?";

	/**
	 * Twenty-two parameters, ending with EncounterStartDate, EncounterCode and EpisodeExists.
	 */
	public static final String uspUpdateEpisodicInfo = "dbo.uspUpdateEpisodicInfo "
			+ "@PatientKey = ?,  @EpisodicAdmitingConditions= ?, @EpisodicALOS= ?, "
			+ "@EpisodicRGMLOS= ?, @EpisodeId= ?, @EpisodeConditions  = ?, "
			+ "@EpisodeCreatedDate = ?, @EpisodeProgram= ?, @PAC_PatientKey= ?, "
			+ "@EncounterServingfacilityALOS  = ?, "
			+ "@EncounterServingfacilityRGMLOS= ?, @IsExternalEncounter= ?, "
			+ "@EncounterId = ?, @EpisodeEncounterId = ?, @EpisodeCareTypeIdsLst= ?, "
			+ "@AnchorAdmitDate = ?, @AnchorDischargeDate= ?, @EpisodeModifiedDate= ?, "
			+ "@EpisodeEndDate= ? , " + " @EncounterStartDate =?,@EncounterCode =?, @EpisodeExists=?";

	/**
	 * Eighteen parameters, ending with EpisodeStatusId and EpisodeIsDeletedFlag.
	 */
	public static final String uspUpdatePatientEpisodicInfoInReadmissions =
			"dbo.uspUpdatePatientEpisodicInfoInReadmissions "
					+ "@Patient_Key = ?, @DischargeDetailId = ?, @EpisodeProgram = ?, "
					+ "@AnchorAdmitDate = ?, @AnchorDischargeDate = ?, @EpisodeEndDate = ?, "
					+ "@EpisodeCareTypeIdsLst = ?, @EpisodicAdmitingConditions = ?, @EpisodeConditions = ?, "
					+ "@EpisodicALOS = ?, @EpisodicRGMLOS = ?, @EpisodeCreatedDate = ?, "
					+ "@EpisodeModifiedDate =?, @EncounterServingfacilityALOS = ?, "
					+ "@EncounterServingfacilityRGMLOS = ?, @PAC_PatientKey = ?, "
					+ "@EpisodeStatusId = ?, @EpisodeIsDeletedFlag = ?";

	public static final String uspGetBPCICJRLatestEpisode =
			"[dbo].[uspGetBPCICJRLatestEpisode] " + "@Patientkey=?";

	// Covid diagnoses of a patient
	public static final String selectCovidDiagnosis =
			"SELECT Patient_key, ProblemCode, "
					+ "ProblemDisplayName, StartDate, "
					+ "EndDate, Status FROM [dbo].[vw_PatientCombinedDiagnosis] WHERE Patient_Key = ? AND ProblemCode in ('B97.29','U07.1')";

	// Recommendation catalogs, filtered by the eligible chronic conditions and simple programs
	public static final String uspRecommendationCatalogList =
			"[dbo].[usp_GetRecommendationCatalogsForPatient]"
					+ " @Patient_Key = ?, " + "@PPID = ?, " + "@PracticeID = ?, @EnterpriseID = ?, "
					+ "@EligibleChronicConditions = ?, @EligibleSimpleProgramsList = ?";

	/**
	 * Nine parameters, from the patient key through AlertsReferences.
	 */
	public static final String uspPatientConsolidatedAlerts =
			"usp_SaveAlertsByPatientPSS  @Patient_Key=?, @Catalog_Code=?, @ProgramName=?, "
					+ "@ChronicConditionId=?, @Rule_Key=?, @RuleId=?, @RuleCode=?, "
					+ "@SeverityID=?, @AlertsReferences=?";


	public static final int PATIENT_ALERTS_BATCH_THRESHOLD = 20;


	public static final String USP_DELETE_PATIENT_ALERTS = "uspDeletePatientAlerts @Patient_Key=?";

	public static final String patientAlertDeletedMsg =
			" recommendation alerts deleted status ";

	/**
	 * Renames FacilityId to PracticeId and skips rows with IsDeleted set. The result columns match
	 * the EnterpriseId, PracticeId and CareTypeHeaderID keys.
	 */
	public static final String selectBlockedEnterprisesAndPractices = "SELECT [EnterpriseId]"
			+ ", [FacilityId] as PracticeId, [CareTypeHeaderID] "
			+ "FROM [DR].[BlockedPracticesforProgramEnrollment] where IsDeleted=0";

	/**
	 * Thirteen parameters, ending with DRGDescription, IsCovidEncounter and IsCovidEpisode.
	 */
	public static final String uspSavePatientReAdmissionEncounters =
			 "uspSavePatientReAdmissionEncounters @Patient_Key=?, @ResourceId=?, @ActualDischargeDetailId=?, "
			+ "@EncounterCode=?, @ReAdmitStartDate=?, @ReAdmitEndDate=?, @IsEpisodeReAdmission=?, "
			+ "@ReAdmitTypeId=?, @IsAllCauseReAdmission=?, @Is30DaysReAdmission=?, @DRGDescription = ?, @IsCovidEncounter = ?, "
			+ "@IsCovidEpisode = ?";

	/**
	 * DRGCode is renamed to Code, which matches the CODE key.
	 */
	public static final String selectReadmissionDRGLookup = "SELECT DRGCode as Code, description FROM [DI_BI_DW].[DR].[DRGCodes]";

	public static final String uspDeleteDuplicateReadmissionEntries = "[dbo].[uspDeleteDuplicateReadmissionEntries]"
			+ " @Patient_Key=?";
	
	public static final String uspGetReadmissionCoverageTypes = "[dbo].[uspGetReadmissionCoverageTypes]";
	
	 /**
	  * The \r\n pieces are only whitespace to SQL. VARB is the alias of the variables table, and
	  * the one placeholder is that table's Id.
	  */
	 public static final String selectCodesbyGVID =
			 "SELECT VAL.Code FROM D1PES_DROOL.dbo.D1_VARIABLES "
			 +" VARB\r\n" + 
			 "JOIN D1PES_DROOL.dbo.D1_VAR_CD_VALUES VAL ON VAL.VariableId = VARB.Id\r\n" + 
			 "WHERE  VARB.Id = ?";

	static {
		// For Word documents
		contentTypeMap.put(".doc", "application/msword");
		// This block runs once, at class initialization, after the field initializers above it. It
		// must stay below the map declarations, because a forward reference to them would not
		// compile. Keys are lower-case with a leading dot, so ".PDF" or "pdf" finds nothing and
		// get returns null.
		contentTypeMap.put(".dot", "application/msword");
		contentTypeMap.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		contentTypeMap.put(".dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
		contentTypeMap.put(".docm", "application/vnd.ms-word.document.macroEnabled.12");
		contentTypeMap.put(".dotm", "application/vnd.ms-word.template.macroEnabled.12");

		// For Excel Documents
		contentTypeMap.put(".xls", "application/vnd.ms-excel");
		contentTypeMap.put(".xlt", "application/vnd.ms-excel");
		contentTypeMap.put(".xla", "application/vnd.ms-excel");
		contentTypeMap.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		contentTypeMap.put(".xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
		contentTypeMap.put(".xlsm", "application/vnd.ms-excel.sheet.macroEnabled.12");
		contentTypeMap.put(".xltm", "application/vnd.ms-excel.template.macroEnabled.12");
		contentTypeMap.put(".xlam", "application/vnd.ms-excel.addin.macroEnabled.12");
		contentTypeMap.put(".xlsb", "application/vnd.ms-excel.sheet.binary.macroEnabled.12");

		// Power Point
		contentTypeMap.put(".ppt", "application/vnd.ms-powerpoint");
		contentTypeMap.put(".pot", "application/vnd.ms-powerpoint");
		contentTypeMap.put(".pps", "application/vnd.ms-powerpoint");
		contentTypeMap.put(".ppa", "application/vnd.ms-powerpoint");
		contentTypeMap.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		contentTypeMap.put(".potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
		contentTypeMap.put(".ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
		contentTypeMap.put(".ppam", "application/vnd.ms-powerpoint.addin.macroEnabled.12");
		contentTypeMap.put(".pptm", "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
		contentTypeMap.put(".potm", "application/vnd.ms-powerpoint.template.macroEnabled.12");
		contentTypeMap.put(".ppsm", "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");

		// For PDF Files
		contentTypeMap.put(".pdf", "application/pdf");

		// Maps two property names to column names: "firstCCDReceivedOn" to "CCDReceivedOn" and
		// "lastCarePlanStatus" to "AuthorizationStatus".
		pwbColumnMap.put("firstCCDReceivedOn", "CCDReceivedOn");
		pwbColumnMap.put("lastCarePlanStatus", "AuthorizationStatus");
	}
}
