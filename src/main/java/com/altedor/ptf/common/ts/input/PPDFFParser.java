/*
 * Reads a pipe-delimited patient flat file into a Patient entity graph and records unusable lines
 * as section logs. readPPDFFDocument files each non-blank line into a per-section map keyed by
 * line number. canParse checks the header sections and portal mappings, while parse validates and
 * prunes the other sections and then runs the set builders in a fixed order. Those maps, the
 * header ids and the source type are instance state that later steps read. So setDocumentInfo,
 * setEnterprise, setPractice, setProvider and setPatientEncounters must run before the builders
 * that consult them. Most bad values are logged per line instead of stopping the parse.
 */
package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.PlatformService;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import com.altedor.ptf.enrichdata.service.EnrichDataService;
import com.altedor.ptf.enrichdata.service.PTFEnrichdataService;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import java.util.ArrayList;
import java.util.Calendar;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.ts.entity.ValueBean;
import java.util.Iterator;
import org.apache.commons.lang.math.NumberUtils;
import com.altedor.ptf.common.constants.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.utils.DateParser;
import java.text.ParseException;
import java.util.Collections;
import org.apache.commons.collections.MapUtils;
import com.datastax.driver.core.utils.UUIDs;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.enums.ContentType;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.util.PTFPatientUtil;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationDispense;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PhysicalExam;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.entity.ChiefComplaint;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.HistoryOfPresentIllness;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.ReviewOfSystems;
import java.io.FileReader;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The section maps below hold one document at a time. readPPDFFDocument only adds to them and
 * nothing here clears them, so a fresh instance starts empty. Reading the same input again puts
 * the same line-number keys back, which replaces the earlier entries and restores lines that
 * validation removed.
 */
@SuppressWarnings("all")
public class PPDFFParser implements Parser<String, Patient> {

    /**
     * Each section map keys a line by its 1-based line number as a string, e.g. "7", and holds the
     * line split into elements. Element 0 is the section tag, so data columns start at index 1,
     * and every column position used by validateSection and the builders counts from that layout.
     */
    HashMap<String, String[]> documentLines;
	/**
	 * canParse requires exactly one line here and in practiceLines, documentLines and
	 * patientLines. setDocumentInfo and setPatientDemoGraphics read a single line with
	 * iterator().next(), while setEnterprise and setPractice loop over all lines.
	 */
	HashMap<String, String[]> enterpriseLines;
	HashMap<String, String[]> practiceLines;

	/* Sub Document Lines (Used when a sub document has the list of elements)*/
	HashMap<String, String[]> providerLines;
	/**
	 * validateSection drops payer lines whose code column is blank, and setPatientPayer builds
	 * from whatever remains.
	 */
	HashMap<String, String[]> payerLines;
	HashMap<String, String[]> patientLines;
	HashMap<String, String[]> guardianLines;
	/**
	 * Encounter lines are read twice: canParse checks their practice and facility columns against
	 * the portal, and setPatientEncounters builds encounters from the lines that pass validation.
	 */
	HashMap<String, String[]> encounterLines;
	HashMap<String, String[]> problemLines;
	

	HashMap<String, String[]> medicationLines;
	HashMap<String, String[]> procedureLines;
    HashMap<String, String[]> resultLines;
	HashMap<String, String[]> allergyLines;
	HashMap<String, String[]> immunizationLines;
	HashMap<String, String[]> socialHistoryLines;
	HashMap<String, String[]> familyHistoryLines;
	HashMap<String, String[]> vitalSignLines;
	HashMap<String, String[]> medicalEquipmentLines;
	HashMap<String, String[]> assessmentLines;
	HashMap<String, String[]> pocObservationLines;
	HashMap<String, String[]> pocProcedureLines;

	HashMap<String, String[]> secureMsgToPatientLines;
	HashMap<String, String[]> patientEducationLines;
	HashMap<String, String[]> transitionOfCareLines;
	HashMap<String, String[]> patientAccessToElectronicInfoLines;
	HashMap<String, String[]> medicationReconciliationLines;
	HashMap<String, String[]> physicalExams;
	HashMap<String, String[]> pocEncountersLines;

	/**
	 * These four maps hold HistoryOfPresentIllness, ChiefComplaint, ReviewOfSystems and Note
	 * lines. Each has a matching validateSection case and set builder, and Note rows that share an
	 * id are merged into one note.
	 */
	HashMap<String, String[]> historyOfPresentIllness;
	HashMap<String, String[]> chiefComplaint;
	HashMap<String, String[]> reviewOfSystems;
	HashMap<String, String[]> note;

	/**
	 * validateSection sets this from element 1 of the Enterprise line, trimmed, or to null when
	 * that element is blank. canParse copies it onto the response and uses it in the portal
	 * checks, and validateSection stamps it on element-count logs.
	 */
	private String enterpriseId;
	/**
	 * Set the same way from element 1 of the Practice line. canParse passes it, together with
	 * enterpriseId, to validateEnterprisePractice.
	 */
	private String practiceId;
    /**
     * The response that canParse builds and returns. validateSection creates one when it is still
     * null, because the header cases write their errors into its first section log.
     */
    private ValidatorResponse retVal;
	/**
	 * Patient id from element 1 of the Patient line. validateSection stores it when it is not
	 * blank, and canParse copies it onto the response and its log.
	 */
	private String mrn;
	/**
	 * setDocumentInfo sets this to element 6 of the Document line when that is a known product,
	 * and to ExternalEHR otherwise. Builders copy it into each entity's custom extension whenever
	 * it is not blank.
	 */
	private String sourceType;

	public ValidatorResponse getRetVal() {
		return retVal;
	}

	public void setRetVal(ValidatorResponse retVal) {
		this.retVal = retVal;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

    /**
     * Matches text made only of digits with at most one dot, such as "12", "12.5" or ".5", and
     * also the empty string and ".". The result builders use it to tell numeric values from free
     * text when choosing a result type.
     */
    Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

	/**
	 * Shared by all instances. It supplies the seed-data service that decides whether a procedure
	 * code becomes an encounter, and the portal service behind validateEnterprisePractice and
	 * validatePractice.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();


	private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);
    /**
     * One static enrichment service is shared by every parser instance. Problem code lookup in
     * setPatientProblems depends on it.
     */
    private static EnrichDataService enrichDataService = PTFEnrichdataService.getEnrichdataService();

	/**
	 * Parses the input without certification parameters.
	 *
	 * @param ppdffInput
	 * @return
	 */
	@Override
	public Patient parse(String ppdffInput, List<SectionLog> sectionLogs) {
		// With null certification parameters no internal id map is found, so enterprise, practice
		// and facility ids are stored exactly as they appear in the file.
		return parse(ppdffInput, sectionLogs, null);
	}

	/**
	 * Creates every section map up front so readPPDFFDocument can put lines without null checks.
	 * The ids, response and source type stay null until canParse or parse fills them.
	 */
	public PPDFFParser() {
		documentLines = new HashMap<>();
		enterpriseLines = new HashMap<>();
		practiceLines = new HashMap<>();
		providerLines = new HashMap<>();
		payerLines = new HashMap<>();
		patientLines = new HashMap<>();
		guardianLines = new HashMap<>();
		encounterLines = new HashMap<>();
		problemLines = new HashMap<>();
		medicationLines = new HashMap<>();
		procedureLines = new HashMap<>();
		resultLines = new HashMap<>();
		allergyLines = new HashMap<>();
		immunizationLines = new HashMap<>();
		socialHistoryLines = new HashMap<>();
		familyHistoryLines = new HashMap<>();
		vitalSignLines = new HashMap<>();
		medicalEquipmentLines = new HashMap<>();
		assessmentLines = new HashMap<>();
		pocObservationLines = new HashMap<>();
		pocProcedureLines = new HashMap<>();

		secureMsgToPatientLines = new HashMap<>(0);
		patientEducationLines = new HashMap<>(0);
		transitionOfCareLines = new HashMap<>(0);
		patientAccessToElectronicInfoLines = new HashMap<>(0);
		medicationReconciliationLines = new HashMap<>(0);
		physicalExams = new HashMap<>(0);
		pocEncountersLines = new HashMap<>(0);

		historyOfPresentIllness = new HashMap<>(0);
		chiefComplaint = new HashMap<>(0);
		reviewOfSystems = new HashMap<>(0);
		note = new HashMap<>(0);
	}

	/**
	 * This method first loads the document into memory Then it checks for basic check.
	 *
	 */
	@Override
	@SuppressWarnings("all")
	public ValidatorResponse canParse(String ppdffInput, String enterpriseFromFile, Map<String, String> internalIdMap) {
		// Each call starts a new response. validateSection reuses it and writes header problems
		// into its first section log, while the local log below holds only structural errors.
		setRetVal(new ValidatorResponse());
		// Collects empty-input, header-count and exception errors. It is attached to the response
		// only when the header counts fail.
		SectionLog log = new SectionLog();
		try {
			if (StringUtils.isNotBlank(ppdffInput)) {
				// Fills the section maps from the input. A read failure is written to log, and the
				// count checks then see only the lines read before the failure.
				readPPDFFDocument(ppdffInput, log);

				// Each header section must appear exactly once. Two Patient lines give a count of
				// 2 and a missing Practice line gives a count of 0; either case discards the
				// document.
				if (documentLines.size() != 1) {
					log.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
					log.getErrorList().add("Document line should be exactly 1 -- [Document] <1..1>");
				}
				if (enterpriseLines.size() != 1) {
					log.getMissingElementList().add(MissingElement.ENTERPRISE.getValue());
					log.getErrorList().add("Enterprise line should be exactly 1  -- [Enterprise] <1..1>");
				}
				if (practiceLines.size() != 1) {
					log.getMissingElementList().add(MissingElement.PRACTICE.getValue());
					log.getErrorList().add("Practice line should be exactly 1 --- [Practice] <1..1>");
				}
				if (patientLines.size() != 1) {
					log.getMissingElementList().add(MissingElement.PATIENT_MISSING.getValue());
					log.getErrorList().add("Patient line should be exactly 1  --- [Patient] <1..*>");
				}
				// Any count failure ends the check before element validation, so the returned
				// header log lists only count errors, tagged HEADER, ERROR and DISCARDED.
				if (CollectionUtils.isNotEmpty(log.getErrorList())) {
					log.setLogLevel(LogLevel.ERROR);
					log.setSectionName(SectionName.HEADER);
					log.setChannel(Channel.POSTOFFICE);
					log.setServiceName(PlatformService.POST_OFFICE);
					log.setRowStatus(SectionStatus.DISCARDED);
					retVal.getSectionLogList().add(log);
					return retVal;
				}
				// These four calls check minimum element counts of 5, 9, 9 and 24 and the required
				// fields, and as a side effect they store enterpriseId, practiceId and mrn. All
				// four run before any result is tested, so every header problem is logged in one
				// pass.
				boolean isValidDocument = validateSection("Document", documentLines, 5, null, null); //5
				boolean isValidEnterprise = validateSection("Enterprise", enterpriseLines, 9, null, null); //9
				boolean isValidPractice = validateSection("Practice", practiceLines, 9, null, null);// 9
				boolean isValidPatient = validateSection("Patient", patientLines, 24, null, null);
				// A failed enterprise and practice check only logs a warning and does not
				// invalidate the document. validateEnterprisePractice may add _ENT and _PRAC id
				// mappings to internalIdMap.
				if (StringUtils.isNotBlank(enterpriseId)) {
					retVal.setEnterpriseId(enterpriseId);
					if (StringUtils.isNotBlank(practiceId) && !validateEnterprisePractice(enterpriseId, practiceId, internalIdMap)) {
						logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", enterpriseId, practiceId);
					}
				}

				// The ids found during validation are copied onto both the response and the local
				// log when they are present.
				if (StringUtils.isNotBlank(practiceId)) {
					retVal.setPracticeId(practiceId);
					log.setPracticeId(practiceId);
				}
				if (StringUtils.isNotBlank(mrn)) {
					retVal.setMrn(mrn);
					log.setMrn(mrn);
				}


				// Element 12 is the serving practice id and element 29 the discharge facility id,
				// the same positions setPatientEncounters reads. Each is checked against the
				// portal, and a failure only logs a warning. The checks may also record mappings
				// in internalIdMap under the id plus _PRAC, the key form the builders look up.
				for (Map.Entry<String, String[]> entry : encounterLines.entrySet()) {
					String[] encounterElements = entry.getValue();
					if (StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(encounterElements[12])) {
						if (!validateEnterprisePractice(enterpriseId, encounterElements[12].trim(), internalIdMap)) {
							// Element 29 exists only on lines of at least 30 elements. When it
							// does, the facility id is checked as well, and the warning text
							// depends on that result.
							if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29])) {
								if (!validatePractice(encounterElements[29].trim(), internalIdMap)) {
									//there should be a warning if none of practiceid and facilityid are found in public.org.
									logger.warn("In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}} and againt facilityId : {{}}", enterpriseId, encounterElements[12], encounterElements[29]);
								} else {
									logger.warn("In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", enterpriseId, encounterElements[12]);
								}
							} else {
								//in case of length < 30, should be warning related to mismatch of practiceId against EnterpriseId
								logger.warn("In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", enterpriseId, encounterElements[12]);
							}
						} else {
							// The practice mapping was found, so only a facility id the portal
							// does not know is warned about.
							if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29]) && !validatePractice(encounterElements[29].trim(), internalIdMap)) {
								logger.warn("In Encounter mapping not found in portalDB against facilityId : {{}} ", encounterElements[29]);
							}
						}
					} else if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29]) && !validatePractice(encounterElements[29].trim(), internalIdMap)) {
						logger.warn("In Encounter mapping not found in portalDB against facilityId : {{}}", encounterElements[29]);
					}
				}
				// A failed header field check returns the response without marking it valid. The
				// response carries the errors validateSection wrote into its section log.
				if (!isValidDocument || !isValidEnterprise || !isValidPractice || !isValidPatient)
					return retVal;
			} else {
				// Blank input records its error on the local log and falls through, so the
				// response is returned without being marked valid.
				log.getErrorList().add("ERROR: FLAT file is either Empty OR Unreadable.");
			}

			// On success, the section logs are cleared, including the one validateSection created.
			// The ids are then copied, the document is marked valid and the data-quality summary
			// is added.
			if (CollectionUtils.isEmpty(log.getErrorList())) {
				retVal.getSectionLogList().clear();
				retVal.setEnterpriseId(getEnterpriseId());
				retVal.setPracticeId(getPracticeId());
				retVal.setValidDocument(true);
				setDataQualitySummary();
			}
		} catch (Exception e) {
			// Any exception thrown during the checks is caught here and kept as a stack trace on
			// the local log with status EXCEPTION. The response is still returned.
			log.getErrorList().add(PTFUtils.getStackTrace(e));
			log.setRowStatus(SectionStatus.EXCEPTION);
		}
		return retVal;
	}


	/**
	 * Hands each clinical section map to DataQualityParser together with the response. The three
	 * integers in each call match that section's code, time and display-name columns as
	 * validateSection checks them, e.g. Problem 1, 4, 3, Encounter 2, 5, 4, Result 4, 7, 6 and
	 * Payer 4, 2, 5. The maps are read as they stand at call time, so this must follow
	 * readPPDFFDocument.
	 */
	public void setDataQualitySummary() {
		DataQualityParser.parsePPDFDataQuality(retVal, payerLines, SectionName.PAYER, 4, 2, 5);
		DataQualityParser.parsePPDFDataQuality(retVal, encounterLines, SectionName.ENCOUNTERS, 2, 5, 4);
		DataQualityParser.parsePPDFDataQuality(retVal, problemLines, SectionName.PROBLEMS, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, medicationLines, SectionName.MEDICATION, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, procedureLines, SectionName.PROCEDURE, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, resultLines, SectionName.RESULTS, 4, 7, 6);
		DataQualityParser.parsePPDFDataQuality(retVal, allergyLines, SectionName.ALLERGY, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, immunizationLines, SectionName.IMMUNIZATION, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, socialHistoryLines, SectionName.SOCIALHISTORY, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, familyHistoryLines, SectionName.FAMILY_HISTORY, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, vitalSignLines, SectionName.VITALSIGNS, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, medicalEquipmentLines, SectionName.MEDICALEQUIPMENT, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, assessmentLines, SectionName.ASSESSMENT, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, pocObservationLines, SectionName.POC_OBSERVATION, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, pocProcedureLines, SectionName.POC_PROCEDURE, 1, 4, 3);
		DataQualityParser.parsePPDFDataQuality(retVal, pocEncountersLines, SectionName.POC_ENCOUNTER, 1, 4, 3);
	}


	/**
	 * This method creates a char stream to read the content and sorts each line into the map of its section.
	 *
	 * @param ppdffInput ppdff blob.
	 */
	private void readPPDFFDocument(String ppdffInput, SectionLog sectionLog) {
		// Blank input is logged as an empty document and nothing is read, so the section maps stay
		// as they were.
		if (StringUtils.isBlank(ppdffInput)) {
			sectionLog.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
			sectionLog.getErrorList().add("Error: Input patient flat file is null/empty");
			return;
		}

		// try-with-resources closes the reader even when a line fails. Reading a String this way
		// only splits it into lines.
		try (BufferedReader br = new BufferedReader(new StringReader(ppdffInput))) {
			String line = "";
			// Every line read is counted, blank ones too, so a key is the line's 1-based position
			// in the input.
			int lineNo = 0;
			while ((line = br.readLine()) != null) {
				lineNo++;

				if (line.trim().length() == 0) {
					continue;
				}
				line = line.trim();
				// Splits on a pipe together with any whitespace around it. Limit -1 keeps trailing
				// empty fields, so "Problem| 123 |SNOMED||" yields five elements: Problem, 123,
				// SNOMED and two empty strings. The element counts that validateSection checks
				// include those empty fields.
				String[] elements = line.split("[\\s]*\\|[\\s]*", -1);

				if (elements.length > 0) {
					// Square brackets are removed so that "[Patient]" and "Patient" both match,
					// and the comparisons below ignore case.
					String firstElement = elements[0].trim();
					firstElement = firstElement.replaceAll("\\[", "");
					firstElement = firstElement.replaceAll("\\]", "");

					// Each known tag sends the line to its own map. A line with any other tag is
					// ignored and no log entry is made.
					if ("Document".equalsIgnoreCase(firstElement)) {
						documentLines.put(lineNo + "", elements);
					} else if ("Enterprise".equalsIgnoreCase(firstElement)) {
						enterpriseLines.put(lineNo + "", elements);
					} else if ("Practice".equalsIgnoreCase(firstElement)) {
						practiceLines.put(lineNo + "", elements);
					} else if ("Provider".equalsIgnoreCase(firstElement)) {
						providerLines.put(lineNo + "", elements);
					} else if ("Payer".equalsIgnoreCase(firstElement)) {
						payerLines.put(lineNo + "", elements);
					} else if ("Patient".equalsIgnoreCase(firstElement)) {
						patientLines.put(lineNo + "", elements);
					} else if ("Guardian".equalsIgnoreCase(firstElement)) {
						guardianLines.put(lineNo + "", elements);
					} else if ("Encounter".equalsIgnoreCase(firstElement)) {
						encounterLines.put(lineNo + "", elements);
					} else if ("Problem".equalsIgnoreCase(firstElement)) {
						problemLines.put(lineNo + "", elements);
					} else if ("Medication".equalsIgnoreCase(firstElement)) {
						medicationLines.put(lineNo + "", elements);
					} else if ("Procedure".equalsIgnoreCase(firstElement)) {
						procedureLines.put(lineNo + "", elements);
					} else if ("Result".equalsIgnoreCase(firstElement)) {
						resultLines.put(lineNo + "", elements);
					} else if ("Allergy".equalsIgnoreCase(firstElement)) {
						allergyLines.put(lineNo + "", elements);
					} else if ("Immunization".equalsIgnoreCase(firstElement)) {
						immunizationLines.put(lineNo + "", elements);
					} else if ("SocialHistory".equalsIgnoreCase(firstElement)) {
						socialHistoryLines.put(lineNo + "", elements);
					} else if ("FamilyHistory".equalsIgnoreCase(firstElement)) {
						familyHistoryLines.put(lineNo + "", elements);
					} else if ("VitalSign".equalsIgnoreCase(firstElement)) {
						vitalSignLines.put(lineNo + "", elements);
					} else if ("MedicalEquipment".equalsIgnoreCase(firstElement)) {
						medicalEquipmentLines.put(lineNo + "", elements);
					} else if ("Assessment".equalsIgnoreCase(firstElement)) {
						assessmentLines.put(lineNo + "", elements);
					} else if ("POCObservation".equalsIgnoreCase(firstElement)) {
						pocObservationLines.put(lineNo + "", elements);
					} else if ("POCProcedure".equalsIgnoreCase(firstElement)) {
						pocProcedureLines.put(lineNo + "", elements);
					}else if ("SecureMessagingToPatient".equalsIgnoreCase(firstElement)) {
						secureMsgToPatientLines.put(lineNo+"", elements);
					}else if ("PatientEducation".equalsIgnoreCase(firstElement)) {
						patientEducationLines.put(lineNo+"", elements);
					}else if ("TransitionOfCare".equalsIgnoreCase(firstElement)) {
						transitionOfCareLines.put(lineNo+"", elements);
					}else if ("PatientAccessToElectronicInfo".equalsIgnoreCase(firstElement)) {
						patientAccessToElectronicInfoLines.put(lineNo+"", elements);
					}else if ("MedicationReconciliation".equalsIgnoreCase(firstElement)) {
						medicationReconciliationLines.put(lineNo+"", elements);
					}else if ("PhysicalExam".equalsIgnoreCase(firstElement)) {
						physicalExams.put(lineNo+"", elements);
					}else if ("HistoryOfPresentIllness".equalsIgnoreCase(firstElement)) {
						historyOfPresentIllness.put(lineNo+"", elements);
					}else if ("ChiefComplaint".equalsIgnoreCase(firstElement)) {
						chiefComplaint.put(lineNo+"", elements);
					}else if ("ReviewOfSystems".equalsIgnoreCase(firstElement)) {
						reviewOfSystems.put(lineNo+"", elements);
					}else if ("Note".equalsIgnoreCase(firstElement)) {
						note.put(lineNo+"", elements);
					}else if ("POCEncounter".equalsIgnoreCase(firstElement)) {
						pocEncountersLines.put(lineNo+"", elements);
					}
				}
			}

		} catch (Exception e) {
			// A read failure marks the document invalid with status EXCEPTION. Lines read before
			// the failure stay in the maps.
			sectionLog.getMissingElementList().add(MissingElement.INVALID_DOCUMENT.getValue());
			sectionLog.getErrorList().add(PTFUtils.getStackTrace(e));
			sectionLog.setRowStatus(SectionStatus.EXCEPTION);
		}
	}


	
	
	/**
	 * Builds the Patient: it rereads the input into the section maps, validates and prunes every
	 * non-header section, then runs the builders in order. Header sections are not validated here,
	 * so setDocumentInfo and setPatientDemoGraphics expect at least one Document line and one
	 * Patient line with enough columns. If none was read, iterator().next() throws
	 * NoSuchElementException.
	 */
	@Override
	public Patient parse(String ppdffString, List<SectionLog> sectionLogs, Map<MessageParameterKey, Object> certificationParams) {
		
		Patient patient = null;
		List<String> errorList = new ArrayList<>(0);
		// Read errors get their own keyed log, which goes into sectionLogs only when reading
		// reported an error.
		SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
		readPPDFFDocument(ppdffString, sectionLog);
		if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
			sectionLogs.add(sectionLog);
		}
		
		
		// Check for the input before parsing
		
		/* START Validate inputs for sub documents */
		validateSection("Provider", providerLines, 4 , errorList, sectionLogs);
		// Each call sets that section's minimum element count; shorter lines are removed and
		// logged as INVALID_ELEMENT_COUNT. The builders read columns below these minimums without
		// length checks and guard the higher ones. For example, a Medication line must have 22
		// elements, so indices 0 to 21 are read directly.
		validateSection("Guardian", guardianLines, 16, errorList, sectionLogs);
		validateSection("Payer", payerLines,				13, errorList, sectionLogs);
		validateSection("Encounter", encounterLines, 		27, errorList, sectionLogs);
		validateSection("Problem", problemLines,			10, errorList, sectionLogs);
		validateSection("Medication", medicationLines,		22, errorList, sectionLogs);
		validateSection("Procedure", procedureLines,		26, errorList, sectionLogs);
		validateSection("Result", resultLines,				20, errorList, sectionLogs);
		validateSection("Allergy", allergyLines,			12, errorList, sectionLogs);
		validateSection("Immunization", immunizationLines, 	20, errorList, sectionLogs);
		validateSection("SocialHistory", socialHistoryLines,	11, errorList, sectionLogs);
		validateSection("FamilyHistory", familyHistoryLines,	9, errorList, sectionLogs);
		validateSection("VitalSign", vitalSignLines,			8, errorList, sectionLogs);
		validateSection("MedicalEquipment", medicalEquipmentLines,7, errorList, sectionLogs);
		validateSection("Assessment", assessmentLines,			14, errorList, sectionLogs);
		validateSection("POCObservation", pocObservationLines,	9, errorList, sectionLogs);
		validateSection("POCProcedure", pocProcedureLines,		9, errorList, sectionLogs);
		validateSection("SecureMessagingToPatient", secureMsgToPatientLines,	4, errorList, sectionLogs);
		validateSection("PatientEducation", patientEducationLines,		6, errorList, sectionLogs);
		validateSection("TransitionOfCare", transitionOfCareLines,		8, errorList, sectionLogs);
		validateSection("PatientAccessToElectronicInfo", patientAccessToElectronicInfoLines,		5, errorList, sectionLogs);
		validateSection("MedicationReconciliation", medicationReconciliationLines,		4, errorList, sectionLogs);
		validateSection("PhysicalExam", physicalExams,		7, errorList, sectionLogs);
		validateSection("POCEncounter", pocEncountersLines,	26, errorList, sectionLogs);
		validateSection("HistoryOfPresentIllness", historyOfPresentIllness,4, errorList, sectionLogs);
		validateSection("ChiefComplaint", chiefComplaint,4, errorList, sectionLogs);
		validateSection("ReviewOfSystems", reviewOfSystems,4, errorList, sectionLogs);
		validateSection("Note", note,		13, errorList, sectionLogs);
		
		// Everything added to sectionLogs so far is kept, including the read errors and any
		// validation entries, and the set steps below append their own logs to it.
		
		
		/* END Validating inputs for sub documents */
		
		Map<String, String> internalIdMap = null;
		// INTERNAL_ID_MAP, when given, maps an id followed by _ENT or _PRAC to the id to store
		// instead. Without it, every id is stored as found in the file.
		if (certificationParams != null && certificationParams.containsKey(
				MessageParameterKey.INTERNAL_ID_MAP)) {
			internalIdMap = (Map<String, String>) certificationParams.get(MessageParameterKey.INTERNAL_ID_MAP);
		}
		
		// The patient gets a single Record, and every builder receives its id as the parent key of
		// the entities it creates.
		patient = new Patient(KeyGenerator.generateKey());
		Record record = new Record();
		record.setId(KeyGenerator.generateKey());
		record.setLoaddate(Calendar.getInstance().getTime());
		patient.getRecords().add(record);
		
		// A new list collects errors from the four header builders.
		errorList = new ArrayList<>(0);
		// setDocumentInfo runs first because it sets sourceType, which every later builder copies
		// into its entities.
		setDocumentInfo(patient, errorList);
		setPatientDemoGraphics(patient, errorList);
		// Enterprise and practice come before encounters and problems, because those steps read
		// the provider organization's enterprise and practice roots.
		setEnterprise(patient, record.getId(), internalIdMap, errorList);
		setPractice(patient, record.getId(), internalIdMap, errorList);
		// Providers come before encounters, because setPatientEncounters moves service-event
		// performers with a matching encounter id into the encounter.
		setProvider(patient, record.getId(), errorList);
		setPatientPOCEncounters(patient, record.getId(), internalIdMap, sectionLogs);
		// Encounters come before procedures, because setPatientProcedures turns procedures into
		// encounters only when the patient has no encounters yet.
		setPatientEncounters(patient, record.getId(), internalIdMap, sectionLogs);
		setPatientProblems(patient, record.getId(), sectionLogs);
		setPatientMedications(patient, record.getId(), sectionLogs);
		setPatientProcedures(patient, record.getId(), sectionLogs);
		setPatientResults(patient, record.getId(), sectionLogs);
		setPatientAllergies(patient, record.getId(), sectionLogs);
		setPatientImmunizations(patient, record.getId(), sectionLogs);
		setPatientSocialHistory(patient, record.getId(), sectionLogs);
		setPatientFamilyHistory(patient, record.getId(), sectionLogs);
		setPatientVitals(patient, record.getId(), sectionLogs);
		setPatientMedicalEquipments(patient, record.getId(), sectionLogs);
		setPatientAssessments(patient, record.getId(), sectionLogs);
		setPatientPocObservation(patient, record.getId(), sectionLogs);
		setPatientPocProcedure(patient, record.getId(), sectionLogs);
		setPatientPayer(patient, record.getId(), sectionLogs);
		setSecureMsgToPatient(patient, record.getId(), sectionLogs);
		setPatientEducation(patient, record.getId(), sectionLogs);
		setTransitionOfCare(patient, record.getId(), sectionLogs);
		setPatientAccessToElectronicInfo(patient, record.getId(), sectionLogs);
		setMedicationReconciliation(patient, record.getId(), sectionLogs);
		setPhysicalExam(patient, record.getId(), sectionLogs);
		setChiefComplaint(patient, record.getId(), sectionLogs);
		setHistoryOfPresentIllness(patient, record.getId(), sectionLogs);
		setReviewOfSystems(patient, record.getId(), sectionLogs);
		setNotes(patient, record.getId(), sectionLogs);
		
		return patient;
	}



    /**
     * Validates the lines of one section, records problems in section logs and
     * removes lines that cannot be processed.
     */
    private boolean validateSection(String sectionName, HashMap<String, String[]> map, int numberOFElements,
                                    List<String> errorList, List<SectionLog> sectionLogs)
    {
        // Header cases write into the response's first section log, so a response and a log are
        // created here when they are missing.
        if(this.retVal == null){
            setRetVal(new ValidatorResponse());
        }
        SectionLog log = null;
        if(CollectionUtils.isNotEmpty(retVal.getSectionLogList())){
            log = retVal.getSectionLogList().get(0);
        }
        else{
            log = new SectionLog();
            retVal.getSectionLogList().add(log);
        }
        // This local verdict shadows the retVal field and is overwritten for each line, so the
        // value returned after the loop is the last line's verdict. With the single line canParse
        // requires for header sections, that is the line's own result. An empty map returns true.
        boolean retVal = true;
        Iterator<Map.Entry<String, String[]>> it = map.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, String[]> entry = it.next();
            // A line shorter than the minimum is removed before any column is read, which keeps
            // the cases below within bounds. For example, a Problem line of 8 elements against a
            // minimum of 10 is dropped here.
            if(entry.getValue().length < numberOFElements){
                // The element-count log carries the section, the enterprise and practice ids, the
                // INVALID_ELEMENT_COUNT marker and the line key parsed as its line number.
                SectionLog sectionlog = new SectionLog(KeyGenerator.generateKey());
                sectionlog.setSectionName(SectionName.getEnumByPlatformKey(sectionName));
                sectionlog.setEnterpriseId(getEnterpriseId());
                sectionlog.setPracticeId(getPracticeId());
                sectionlog.getMissingElementList().add(MissingElement.INVALID_ELEMENT_COUNT.getValue());
                sectionlog.getErrorList().add("line No:"+entry.getKey()+" is for "+sectionName+" & should have atleast "+numberOFElements+" elements\n");
                sectionlog.setLineNumber(Integer.parseInt(entry.getKey()));
                // Removing through the iterator allows entries to be dropped while looping;
                // calling map.remove here would make the next iteration throw
                // ConcurrentModificationException.
                it.remove();
                retVal = false;
                if(CollectionUtils.isNotEmpty(sectionLogs)){
                    sectionLogs.add(sectionlog);
                }
            }
            else {
                // missingElements is new for each line, while errorList is the list the caller
                // passed in.
                List<String> missingElements = new ArrayList<String>(0);
                ValueBean valueBean = null;
                if (this.retVal == null) {
                    errorList = new ArrayList<String>(0);
                }
                switch (sectionName) {
                    case "Document":
                        // Element 1 is the document id and element 2 its date. The line passes
                        // only when the id is present and the date parses.
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            log.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
                            log.getErrorList().add("DocumentId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        }
                        if (!isParseableDate(entry.getValue()[2])) {
                            log.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
                            log.getErrorList().add("DocumentDate is missing or not valid");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        }
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);
                        break;

                    case "Patient":
                        // Besides checking them, the Patient case copies the id, first and last
                        // name, date of birth and gender onto the response. Element 1 is the id, 3
                        // the first name, 5 the last name, 8 the date of birth and 10 the gender.
                        if (StringUtils.isNotBlank(entry.getValue()[1])) {
                            setMrn(entry.getValue()[1]);
                        }
                        if ( StringUtils.isBlank( entry.getValue()[1] ) ) {
                            log.getMissingElementList().add(MissingElement.PATIENT_ID.getValue());
                            log.getErrorList().add("PatientId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setMrn(entry.getValue()[1]);
                        }
                        if ( StringUtils.isBlank( entry.getValue()[3] ) ) {
                            log.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
                            log.getErrorList().add("FirstName is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setGivenName( entry.getValue()[3] );
                        }
                        if ( StringUtils.isBlank( entry.getValue()[5] ) ) {
                            log.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
                            log.getErrorList().add("LastName is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setLastName( entry.getValue()[5] );
                        }
                        if ( StringUtils.isBlank( entry.getValue()[8] ) ) {
                            log.getMissingElementList().add(MissingElement.DOB.getValue());
                            log.getErrorList().add("dob is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            // A date of birth is rejected only when the birth-date parser fails
                            // and the general parser cannot rescue it. That happens when the value
                            // is shorter than 8 characters or getDate also fails, so a value of 8
                            // or more characters that getDate accepts passes.
                            if (!isParseableDateOfBirth(entry.getValue()[8])
                                    && (StringUtils.length(entry.getValue()[8])<8 || !isParseableDate(entry.getValue()[8]))) {
                                log.getMissingElementList().add(MissingElement.DOB.getValue());
                                log.getErrorList().add("dob is not valid");
                                log.setLineNumber(Integer.parseInt(entry.getKey()));
                            } else {
                                this.getRetVal().setDob( entry.getValue()[8] );
                            }
                        }
                        if ( StringUtils.isBlank( entry.getValue()[10] ) ) {
                            log.getMissingElementList().add(MissingElement.GENDER.getValue());
                            log.getErrorList().add("Gender is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setGender( entry.getValue()[10] );
                        }
                        // The verdict repeats the checks above, but here the date of birth may
                        // pass either parser without the 8-character test.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && StringUtils.isNotBlank(entry.getValue()[3])
                                && StringUtils.isNotBlank(entry.getValue()[5]) && StringUtils.isNotBlank(entry.getValue()[10])
                                && (isParseableDateOfBirth(entry.getValue()[8]) || isParseableDate(entry.getValue()[8]));
                        break;

                    // The trimmed enterprise id is stored for canParse. A blank one clears the
                    // field to null and fails the line.
                    case "Enterprise":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            this.setEnterpriseId(null);
                            log.getMissingElementList().add(MissingElement.ENTERPRISE.getValue());
                            log.getErrorList().add("EntepriseId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.setEnterpriseId(entry.getValue()[1].trim());
                        }
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]);
                        break;
                    // The practice id in element 1 is handled the same way.
                    case "Practice":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            this.setPracticeId(null);
                            log.getMissingElementList().add(MissingElement.PRACTICE.getValue());
                            log.getErrorList().add("PracticeId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.setPracticeId(entry.getValue()[1].trim());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]);
                        break;

                    // Guardian lines face only the element-count check above.
                    case "Guardian":
                        break;

                    // A Provider line without an id in element 1 is removed and logged DISCARDED.
                    // The section still reports true, so the patient is processed without that
                    // provider.
                    case "Provider":

                        retVal = true;
                        if ( StringUtils.isBlank( entry.getValue()[1] ) ) { //delete any line in Provider where providerId is missing
                            it.remove();
                            missingElements.add(MissingElement.PROVIDER_ID.getValue());
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROVIDERS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                            retVal = true; //continue processing patient without provider
                        }
                        break;

                    // Element 4 is the payer code, 5 its display name and 2 the coverage start
                    // time. The log is DISCARDED when code and display are both blank or the time
                    // is missing or unparseable, and INCOMPLETE when the error list holds anything
                    // else. The line is removed only when the code is blank, so a line with a code
                    // but no display stays and is logged INCOMPLETE.
                    case "Payer":
                        boolean isDiscarded = false;
                        if ( StringUtils.isBlank( entry.getValue()[4] ) && StringUtils.isBlank( entry.getValue()[5] )) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[5])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (StringUtils.isBlank(entry.getValue()[2]) || !isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PAYER,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PAYER,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;
                    // Element 1 is the encounter id, 2 the code, 4 the display name and 5 the
                    // start time. A line is kept when it has an id, a code or a display, and a
                    // parseable time. For example, id E1 with no code, a display and a valid time
                    // is kept with a Code-is-missing warning.
                    case "Encounter":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("EncounterId is missing");
                            missingElements.add(MissingElement.ENCOUNTER_ID.getValue());

                        }

                        if (StringUtils.isBlank(entry.getValue()[2]) && StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[2])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[5])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        retVal = StringUtils.isNotBlank(entry.getValue()[1])
                                && (StringUtils.isNotBlank(entry.getValue()[2]) || StringUtils.isNotBlank(entry.getValue()[4]))
                                && isParseableDate(entry.getValue()[5]);

                        if (!retVal) {
                            // don't process
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Code is in 1, display in 3 and time in 4. Either the code or the display,
                    // plus a parseable time, keeps the line; anything less removes it with a
                    // DISCARDED log at ERROR level.
                    case "Problem":

                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Medication lines follow the problem rule on the same columns.
                    case "Medication":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Procedure lines follow the problem rule on the same columns.
                    case "Procedure":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // For results, the observation code is in 4, its display in 6 and the time in
                    // 7, and fillValueBean gathers columns 11 to 15. Missing both code and
                    // display, a bad time, or a true result from validateValueBean marks the log
                    // DISCARDED. Removal from the map depends only on code-or-display and the
                    // time.
                    case "Result":

                        isDiscarded = false;
                        if (StringUtils.isBlank(entry.getValue()[4]) && StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[7])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }
                        valueBean = PtfSectionLogUtil.fillValueBean(entry.getValue()[11], entry.getValue()[12], entry.getValue()[13],
                                entry.getValue()[14], entry.getValue()[15], SectionName.RESULTS);

                        if (PtfSectionLogUtil.validateValueBean(valueBean, missingElements, errorList)) {
                            isDiscarded = true;
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[4]) || StringUtils.isNotBlank(entry.getValue()[6]))
                                && isParseableDate(entry.getValue()[7]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULTS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULTS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;
                    // Allergy lines follow the problem rule and also need the allergy type code in
                    // element 6. A blank type removes the line and records the CODE missing
                    // element.
                    case "Allergy":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("AllergyTypeSnomedCode is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]) && StringUtils.isNotBlank(entry.getValue()[6]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Immunization lines follow the problem rule on the same columns.
                    case "Immunization":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.IMMUNIZATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.IMMUNIZATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;


                    // Social history keeps its value in 6 to 10. A true validateValueBean result
                    // marks the log DISCARDED only when the code in element 1 is ASSERTION,
                    // ignoring case. The line is removed when code and display are both blank, the
                    // time fails, or a non-blank value in 6 is not a number, so "3" is kept and
                    // "daily" is removed.
                    case "SocialHistory":
                        isDiscarded = false;

                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        valueBean = PtfSectionLogUtil.fillValueBean(entry.getValue()[6], entry.getValue()[7], entry.getValue()[8],
                                entry.getValue()[9], entry.getValue()[10], SectionName.SOCIALHISTORY);

                        if (PtfSectionLogUtil.validateValueBean(valueBean, missingElements, errorList) && "ASSERTION".equalsIgnoreCase(entry.getValue()[1])) {
                            isDiscarded = true;
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4])
                                && (StringUtils.isBlank(entry.getValue()[6]) || NumberUtils.isNumber(entry.getValue()[6]));

                        if (!retVal) {
                            //don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }

                        break;

                    // Family history lines follow the problem rule on the same columns.
                    case "FamilyHistory":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // A vital sign needs a value in 6 and a unit in 7. The keep test only requires
                    // the value to be non-blank, so a value such as "abc" is logged as not a
                    // number but does not on its own remove the line. A line that passes is then
                    // checked with PTFUtils.isValidUnit against the code in element 1, and a
                    // rejected unit removes it with a Unit-is-wrong error.
                    case "VitalSign":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("Observation value is missing");
                            missingElements.add(MissingElement.VALUE.getValue());
                        } else if (!NumberUtils.isNumber(entry.getValue()[6])) {
                            errorList.add("Observation value is not a number");
                            missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[7])) {
                            errorList.add("Observation unit is missing");
                            missingElements.add(MissingElement.OBSERVATION_UNIT.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4])
                                && (StringUtils.isNotBlank(entry.getValue()[6]) || NumberUtils.isNumber(entry.getValue()[6]))
                                && StringUtils.isNotBlank(entry.getValue()[7]);

                        // verify that the unit is valid for the code
                        if (retVal && !PTFUtils.isValidUnit(entry.getValue()[1], entry.getValue()[7])) {
                            errorList.add("Unit is wrong");
                            missingElements.add(MissingElement.UNIT.getValue());
                            retVal = false;
                        }
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // The quantity in element 6 may be blank but must be a number when present, so
                    // "2" keeps the line while "two" removes it.
                    case "MedicalEquipment":

                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        if (StringUtils.isNotBlank(entry.getValue()[6]) && !NumberUtils.isNumber(entry.getValue()[6])) {
                            errorList.add("Quantity is not a number");
                            missingElements.add(MissingElement.QUANTITY.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4])
                                && (StringUtils.isBlank(entry.getValue()[6]) || NumberUtils.isNumber(entry.getValue()[6]));

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICALEQUIPMENT,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICALEQUIPMENT,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Assessments take their value from 6 to 10. Missing code and display, a bad
                    // time or a true validateValueBean result marks the log DISCARDED, while
                    // removal depends only on code-or-display and the time.
                    case "Assessment":

                        isDiscarded = false;
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        valueBean = PtfSectionLogUtil.fillValueBean(entry.getValue()[6], entry.getValue()[7], entry.getValue()[8],
                                entry.getValue()[9], entry.getValue()[10], SectionName.ASSESSMENT);

                        if (PtfSectionLogUtil.validateValueBean(valueBean, missingElements, errorList)) {
                            isDiscarded = true;
                        }

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // POC observation lines follow the problem rule on the same columns.
                    case "POCObservation":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_OBSERVATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_OBSERVATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;


                    // A POC encounter is removed only when code and display are both blank. An
                    // unparseable time in element 4 marks the log DISCARDED, but the line stays in
                    // the map.
                    case "POCEncounter":

                        isDiscarded = false;
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_ENCOUNTER,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_ENCOUNTER,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // POC procedure lines follow the problem rule on the same columns.
                    case "POCProcedure":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_PROCEDURE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_PROCEDURE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // The message date in element 2 must be present and parseable. The message
                    // type in 1 and the provider in 3 are optional.
                    case "SecureMessagingToPatient":
                        if (StringUtils.isBlank(entry.getValue()[2])) {
                            errorList.add("MessageDate is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[2])) {
                            errorList.add("MessageDate is not parsable");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[2]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SECURE_MESSAGING,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SECURE_MESSAGING,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Element 1 says whether a resource was suggested, 2 whether one was given,
                    // and 3 is the date. All three are required and the date must parse.
                    case "PatientEducation":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("EducationalResourceSuggestedByCEHRT is missing");
                        }
                        if (StringUtils.isBlank(entry.getValue()[2])) {
                            errorList.add("EducationalResourceGiven is missing");
                        }
                        if (!isParseableDate(entry.getValue()[3])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) &&
                                StringUtils.isNotBlank(entry.getValue()[2]) &&
                                StringUtils.isNotBlank(entry.getValue()[3]) &&
                                isParseableDate(entry.getValue()[3]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.EDUCATION_RESOURCES,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.EDUCATION_RESOURCES,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Elements 1, 2, 3, 4 and 6 are required, and the date in 2 must parse. The
                    // provider names in 5 and 7 are optional.
                    case "TransitionOfCare":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("ReceivingProviderHasAccesstoEHR is missing");
                        }
                        if (!isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("ReferralElectronic is missing");
                        }
                        if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("RequesterId is missing");
                        }
                        if (StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("ReceivingProviderId is missing");
                            missingElements.add(MissingElement.PROVIDER_ID.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) &&
                                StringUtils.isNotBlank(entry.getValue()[2]) && isParseableDate(entry.getValue()[2]) &&
                                StringUtils.isNotBlank(entry.getValue()[3]) &&
                                StringUtils.isNotBlank(entry.getValue()[4]) &&
                                StringUtils.isNotBlank(entry.getValue()[6]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CARE_TRANSITION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CARE_TRANSITION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Only element 1 is checked here. setPatientAccessToElectronicInfo later also
                    // requires it to read as true.
                    case "PatientAccessToElectronicInfo":

                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Provider is missing");
                            missingElements.add(MissingElement.PROVIDER_ID.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ELECTRONIC_PATIENT_ACCESS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ELECTRONIC_PATIENT_ACCESS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // The reconciliation date is element 2. The documentation in 1 and the
                    // provider in 3 are optional.
                    case "MedicationReconciliation":
                        if ( StringUtils.isBlank( entry.getValue()[2] ) ) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        if ( !isParseableDate( entry.getValue()[2] ) ) {
                            errorList.add("Time is not parsable");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[2]) && isParseableDate(entry.getValue()[2]);

                        if(!retVal ) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION_RECONCILIATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION_RECONCILIATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Text in element 1 and a parseable date in element 2 are both required.
                    case "PhysicalExam":

                        if (StringUtils.isBlank( entry.getValue()[1] )) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if (StringUtils.isBlank( entry.getValue()[2] ) || !isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && StringUtils.isNotBlank(entry.getValue()[2])
                                && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PHYSICAL_EXAM,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PHYSICAL_EXAM,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Text in element 1 and a parseable date in element 2 are required. The same
                    // rule holds for chief complaints and reviews of systems below.
                    case "HistoryOfPresentIllness":
                        if ( StringUtils.isBlank(entry.getValue()[1]) ) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }

                        if(!isParseableDate(entry.getValue()[2]) ) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HOPI_NOTE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HOPI_NOTE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Same columns and rule as history of present illness.
                    case "ChiefComplaint":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CHIEF_COMPLAINT,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CHIEF_COMPLAINT,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Same columns and rule as history of present illness.
                    case "ReviewOfSystems":
                        if (StringUtils.isBlank( entry.getValue()[1]) ) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if ( !isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.REVIEW_OF_SYSTEMS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.REVIEW_OF_SYSTEMS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Rows kept here are merged by note id in setNotes, which reads element 2 with
                    // Integer.valueOf. The positive-integer test below is what lets that call
                    // succeed.
                    case "Note": // NoteId, LineNumber, Text, Time
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("NoteId is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        // A blank line number, or one that is not an integer such as "two", is
                        // read as 0 and reported as missing.
                        if (StringUtils.isBlank(entry.getValue()[2]) || NumberUtils.toInt(entry.getValue()[2], 0) < 1) {
                            errorList.add("LineNumber is missing");
                            missingElements.add(MissingElement.LINE_NUMBER.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // A line number below 1, such as "0" or "-3", or one that is not an
                        // integer, discards the line.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && StringUtils.isNotBlank(entry.getValue()[2]) &&
                                NumberUtils.toInt(entry.getValue()[2], 0) > 0 &&
                                StringUtils.isNotBlank(entry.getValue()[3]) &&
                                isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NOTE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NOTE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        return retVal;
    }

    /**
     * True when DateParser.getDate returns a date. A ParseException is logged at error level and
     * reported as false, so the validation cases can use this as a plain test; most callers pair
     * it with an isNotBlank check.
     */
    private boolean isParseableDate(String date) {
        try {
            return DateParser.getDate(date) != null;
        } catch (ParseException pe) {
            logger.error("isParseableDate -> {}", PTFUtils.getStackTrace(pe));
            return false;
        }
    }

    /**
     * The same test through DateParser.getValidDateOfBirth, used only for the Patient date of
     * birth.
     */
    private boolean isParseableDateOfBirth(String date) {
        try {
            return DateParser.getValidDateOfBirth(date) != null;
        } catch (ParseException pe) {
            logger.error("isParseableDateOfBirth -> {}", PTFUtils.getStackTrace(pe));
            return false;
        }
    }

    /**
     * Fills the record from the Document line: element 1 becomes both the document id and the id
     * root, element 2 the record date, and element 6 decides the source type. Missing values go to
     * errorList and do not stop the build.
     */
    private void setDocumentInfo(Patient patient, List<String> errorList) {
        // Takes the first Document line in HashMap order, which is the only one after canParse. If
        // none was read, next() throws NoSuchElementException.
        Map.Entry<String, String[]> entry = documentLines.entrySet().iterator().next();
        String[] documentElements = entry.getValue();
        Record record = patient.getRecords().iterator().next();
        //  DocumentID
        if (StringUtils.isNotBlank(documentElements[1])) {
            record.setDocumentId(documentElements[1]);
            record.setIdRoot(documentElements[1]);
        } else {
            errorList.add("DocumentId is missing");
        }
        //  DocumentDate
        if (StringUtils.isNotBlank(documentElements[2])) {
            try {
                // A date that fails to parse leaves the record date unset and puts the stack trace
                // in errorList.
                record.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(documentElements[2])));
            } catch (ParseException pe) {
                errorList.add(PTFUtils.getStackTrace(pe));
            }

        } else {
            errorList.add("DocumentDate is missing");
        }
        //  SourceType :: falls back to ExternalEHR when missing or not a known product
        if (documentElements.length > 6 && StringUtils.isNotBlank(documentElements[6])
                && Product.PRODUCTS.getValue().contains(documentElements[6])) {
            // The length test stops a Document line of 5 or 6 elements, which canParse accepts,
            // from reading past its end.
            this.setSourceType(documentElements[6]);
        } else {
            this.setSourceType("ExternalEHR");
        }
    }

    /**
     * Maps the Patient line onto the patient: id in 1, name parts in 2 to 6, SSN in 7, date of
     * birth in 8, deceased date in 9, coded demographics in 10 to 14, address in 15 to 19 with
     * email in 23, phones in 20 to 22 and a HIC id in 24. Missing required values are added to
     * errorList without stopping the build.
     */
    private void setPatientDemoGraphics(Patient patient, List<String> errorList) {
        // Takes the first Patient line. If none was read, next() throws NoSuchElementException.
        Map.Entry<String, String[]> entry = patientLines.entrySet().iterator().next();
        String[] patientElements = entry.getValue();
        // populate patientId
        if (StringUtils.isNotBlank(patientElements[1])) {
            // Only the extension comes from the file; the root is always D1Constants.d1Oid.
            patient.setIdRoot(D1Constants.d1Oid);
            patient.setIdExtension(patientElements[1]);
        } else {
            errorList.add("PatientId is missing");
        }
        //  populate patientName
        Name patientName = new Name();

        // Each part is set on its own patient field and added to one Name. The middle name becomes
        // a second given element, so first name A and middle name B give the given list [A, B].
        if (StringUtils.isNotBlank(patientElements[2])) {
            patient.setPrefix(patientElements[2]);
            patientName.getPrefixArray().add(new NameElement(patientElements[2], null));
        }

        if (StringUtils.isNotBlank(patientElements[3])) {
            patient.setGivenName(patientElements[3]);
            patientName.getGivenArray().add(new NameElement(patientElements[3], null));
        } else {
            errorList.add("Firstname is missing");
        }

        if (StringUtils.isNotBlank(patientElements[4])) {
            patient.setMiddleName(patientElements[4]);
            patientName.getGivenArray().add(new NameElement(patientElements[4], null));
        }

        if (StringUtils.isNotBlank(patientElements[5])) {
            patient.setLastName(patientElements[5]);
            patientName.getFamilyArray().add(new NameElement(patientElements[5], null));
        } else {
            errorList.add("LastName is missing");
        }

        if (StringUtils.isNotBlank(patientElements[6])) {
            patient.setSuffix(patientElements[6]);
            patientName.getSuffixArray().add(new NameElement(patientElements[6], null));
        }

        // The Name is added even when every part was blank.
        patient.getNameList().add(patientName);

        //  SSN :: a valid 9-character value is stored as xxx-xx-xxxx
        if (StringUtils.isNotBlank(patientElements[7]) && PTFUtils.isSSNValid(patientElements[7])) {
            // A valid 9-character SSN is stored with dashes, so 123456789 becomes 123-45-6789. A
            // valid value of any other length is stored trimmed, as it is.
            String ssn = patientElements[7].trim();
            if (ssn.length() == 9) {
                patient.setSsnExt(ssn.substring(0, 3) + "-"
                + ssn.substring(3, 5) + "-" + ssn.substring(5, 9));
            } else {
                patient.setSsnExt(ssn);
            }

        }
        //  DOB :: if it has / or -, then parse it and store it in MMddyyyy format,
        //  otherwise keep the value as it is
        if (StringUtils.isNotBlank(patientElements[8])) {

            // A parse failure leaves the date unset and records the stack trace. A value without /
            // or -, such as 03151980, is stored untouched whether or not it is a date.
            if (patientElements[8].contains("/") || patientElements[8].contains("-")) {
                try {
                    patient.setDateOfBirth(DateParser.formatDateMMddyyyy(DateParser.getValidDateOfBirth(patientElements[8])));
                } catch (ParseException e) {
                    errorList.add(PTFUtils.getStackTrace(e));
                }
            } else {
                patient.setDateOfBirth(patientElements[8]);
            }

        } else {
            errorList.add("DateOfBirth is missing");
        }
        // Deceased Date
        if (StringUtils.isNotBlank(patientElements[9])) {
            try {
                patient.setDeceasedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientElements[9])));
            } catch (ParseException pe) {
                errorList.add(PTFUtils.getStackTrace(pe));
            }
        }

        if (StringUtils.isNotBlank(patientElements[10])) {
            // Gender, marital status, race, ethnicity and religion become CDs with fixed code
            // systems from D1Constants; race and ethnicity share the same system.
            patient.setGender(new CD(patientElements[10], D1Constants.HL7GenderCode, D1Constants.HL7GenderName, ""));
        } else {
            errorList.add("Gender is missing");
        }

        if (StringUtils.isNotBlank(patientElements[11])) {
            patient.setMaritalStatus(new CD(patientElements[11], D1Constants.HL7MaritalStatusCode,
                    D1Constants.HL7MaritalStatusName, ""));
        }

        if (StringUtils.isNotBlank(patientElements[12])) {
            patient.setRace(new CD(patientElements[12], D1Constants.CDCRace_EthnicityCode,
                    D1Constants.CDCRace_EthnicityName, ""));
        }

        if (StringUtils.isNotBlank(patientElements[13])) {
            patient.setEthnicity(new CD(patientElements[13], D1Constants.CDCRace_EthnicityCode,
                    D1Constants.CDCRace_EthnicityName, ""));
        }

        if (StringUtils.isNotBlank(patientElements[14])) {
            patient.setReilgion(new CD(patientElements[14], D1Constants.HL7ReligiousAffiliationCode,
                    D1Constants.HL7ReligiousAffiliationName, ""));
        }

        //  Patient Address
        Address address = new Address(KeyGenerator.generateKey(), patient.getId());

        // Tracks whether any address column is present. The address is attached, and made the
        // latest address, only in that case, and the email in element 23 counts as an address
        // column.
        boolean isPatientAddressPresent = false;

        if (StringUtils.isNotBlank(patientElements[15])) {
            address.setStreet(Collections.singletonList(patientElements[15]));
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[16])) {
            address.setCity(patientElements[16]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[17])) {
            address.setState(patientElements[17]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[18])) {
            address.setPostalCode(patientElements[18]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[19])) {
            address.setCountry(patientElements[19]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[23])) {
            address.setEmail(patientElements[23]);
            isPatientAddressPresent = true;
        }

        if (isPatientAddressPresent) {
            patient.getAddresses().add(address);
            patient.setLatestAddress(address);
        }

        //  Patient telecom
        //  patient HP
        if (StringUtils.isNotBlank(patientElements[20])) {
            // Elements 20, 21 and 22 become telecoms with use HP, MC and WP. Each is also stored
            // as the patient's latest phone of that kind.
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[20]);
            telecom.setUse("HP");
            patient.getTelecoms().add(telecom);
            patient.setLatestHPPhone(telecom);
        }
        //  patient MC
        if (StringUtils.isNotBlank(patientElements[21])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[21]);
            telecom.setUse("MC");
            patient.getTelecoms().add(telecom);
            patient.setLatestMCPhone(telecom);
        }
        //  patient WP
        if (StringUtils.isNotBlank(patientElements[22])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[22]);
            telecom.setUse("WP");
            patient.getTelecoms().add(telecom);
            patient.setLatestWPPhone(telecom);
        }
        // patient email telecom
        if (StringUtils.isNotBlank(patientElements[23])) {
            // The email also becomes a telecom prefixed mailto:, with no use code.
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone("mailto:" + patientElements[23]);
            patient.getTelecoms().add(telecom);
            patient.setLatestEmail(telecom);
        }
        //hicExt
        if (patientElements.length == 25 && StringUtils.isNotBlank(patientElements[24])) {
            // Element 24 is read only on a line of exactly 25 elements, and the HIC root is a
            // fixed value.
            patient.setHicRoot("2.16.840.1.113883.4.572");
            patient.setHicExt(patientElements[24]);
        }

    }

    private void setEnterprise(Patient patient, long recordId, Map<String, String> internalIdMap,
            List<String> errorList) {
        for (Map.Entry<String, String[]> entry : enterpriseLines.entrySet()) {
            String[] enterpriseElements = entry.getValue();

            if (patient.getProviderOrganization() != null) {
                patient.getProviderOrganization().setId(KeyGenerator.generateKey());
                patient.getProviderOrganization().setFk(recordId);
            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }

            if (StringUtils.isNotBlank(enterpriseElements[1])) {
                String enterpriseId = enterpriseElements[1].trim();
                // A mapped id sets only the root, so no enterprise extension is stored in that
                // case.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(enterpriseId+"_ENT")) {
                    patient.getProviderOrganization().setEnterpriseRoot(internalIdMap.get(enterpriseId+"_ENT"));
                } else {
                    String enterpriseRoot = getIdRoot(enterpriseId);
                    String enterpriseExt = getIdExt(enterpriseId);

                    if (StringUtils.isNotBlank(enterpriseRoot)) {
                        patient.getProviderOrganization().setEnterpriseRoot(enterpriseRoot);
                    }

                    if (StringUtils.isNotBlank(enterpriseExt)) {
                        patient.getProviderOrganization().setEnterpriseExtension(enterpriseExt);
                    }
                }
            } else {
                errorList.add("EnterpriseId is missing");
            }

            // Element 2 is the enterprise name and is optional.
            if (StringUtils.isNotBlank(enterpriseElements[2])) {
                patient.getProviderOrganization().setEnterpriseName(enterpriseElements[2]);
            }

        }
    }

    /**
     * Same steps for the Practice line, using _PRAC mappings. It reuses the organization
     * setEnterprise created, keeping its id and only resetting the record link.
     */
    private void setPractice(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {
        for (Map.Entry<String, String[]> entry : practiceLines.entrySet()) {
            String[] practiceElements = entry.getValue();

            if (patient.getProviderOrganization() != null) {
                patient.getProviderOrganization().setFk(recordId);
            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }

            if (StringUtils.isNotBlank(practiceElements[1])) {
                String practiceId = practiceElements[1].trim();
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(practiceId+"_PRAC")) {
                    patient.getProviderOrganization().setPracticeRoot(internalIdMap.get(practiceId+"_PRAC"));
                } else {
                    String practiceRoot = getIdRoot(practiceId);
                    String practiceExt = getIdExt(practiceId);

                    if (StringUtils.isNotBlank(practiceRoot)) {
                        patient.getProviderOrganization().setPracticeRoot(practiceRoot);
                    }

                    if (StringUtils.isNotBlank(practiceExt)) {
                        patient.getProviderOrganization().setPracticeExtension(practiceExt);
                    }
                }
            } else {
                errorList.add("PracticeId is missing");
            }

            if (StringUtils.isNotBlank(practiceElements[2])) {
                patient.getProviderOrganization().setPracticeName(practiceElements[2]);
            }
        }
    }

    /**
     * Turns every Provider line into a performer of one shared ServiceEvent created on the first
     * line, so with no Provider lines no ServiceEvent is added. The id in element 1 is split into
     * root and extension, 2 is the given name and 3 the function code. Element 4, when present, is
     * an encounter id that setPatientEncounters later matches.
     */
    private void setProvider(Patient patient, long recordId, List<String> errorList) {
        ServiceEvent serviceEvent = null;
        for (Map.Entry<String, String[]> entry : providerLines.entrySet()) {
            if (serviceEvent == null) {
                serviceEvent = new ServiceEvent(KeyGenerator.generateKey(), recordId);
            }
            String[] providerElements = entry.getValue();

            ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(), serviceEvent.getId());

            if (StringUtils.isNotBlank(providerElements[1])) {

                String providerRoot = getIdRoot(providerElements[1]);
                String providerExt = getIdExt(providerElements[1]);

                if (StringUtils.isNotBlank(providerRoot)) {
                    performer.setRoot(providerRoot);
                }

                if (StringUtils.isNotBlank(providerExt)) {
                    performer.setExtension(providerExt);
                }
            } else {
                errorList.add("ProviderId is missing");
            }

            if (StringUtils.isNotBlank(providerElements[2])) {
                performer.setGivenName(providerElements[2]);
            }

            if (StringUtils.isNotBlank(providerElements[3])) {
                // The function code CD carries only the code, without a code system.
                CD funcCode = new CD();
                funcCode.setCode(providerElements[3]);
                performer.setFunctionCode(funcCode);
            }
            serviceEvent.getServiceEventPerformerList().add(performer);

            if (providerElements.length > 4 && StringUtils.isNotBlank(providerElements[4])) {
                performer.setEncounterID(providerElements[4]);
            }
        }
        if (serviceEvent != null) {
            patient.getServiceEventList().add(serviceEvent);
        }
    }

    /**
     * Builds one PocEncounter per POCEncounter line: code in 1 to 3, low and high times in 4 and
     * 5, an indication from 6 to 8, a location from 9 to 11 and one performer from 12 to 25. The
     * organization id in 13 is replaced by its _PRAC mapping when internalIdMap has one. Date
     * failures are gathered per line and logged INCOMPLETE at ERROR level, and the entity is added
     * regardless.
     */
    private void setPatientPOCEncounters(Patient patient, long recordId, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {

        for (Map.Entry<String, String[]> entry : pocEncountersLines.entrySet()) {
            // A fresh error list per line, so each line's log carries only that line's failures.
            List<String> errorList = new ArrayList<>(0);
            String[] pocEncounterElements = entry.getValue();
            PocEncounter pocEncounterObj = new PocEncounter(KeyGenerator.generateKey(), recordId);
            //poc code
            if (StringUtils.isNotBlank(pocEncounterElements[1])) {
                pocEncounterObj.setCode(pocEncounterElements[1]);
            }
            //poc codeSystem
            if (StringUtils.isNotBlank(pocEncounterElements[2])) {
                pocEncounterObj.setCodeSystem(pocEncounterElements[2]);
            }
            //poc display
            if (StringUtils.isNotBlank(pocEncounterElements[3])) {
                pocEncounterObj.setDisplayName(pocEncounterElements[3]);
            }
            //poc low
            if (StringUtils.isNotBlank(pocEncounterElements[4])) {
                try {
                    // A parse failure leaves the time unset and records the stack trace for this
                    // line only.
                    pocEncounterObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            //poc high
            if (StringUtils.isNotBlank(pocEncounterElements[5])) {
                try {
                    pocEncounterObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            //  SourceType
            if (StringUtils.isNotBlank(this.sourceType)) {
                //pull source extension, from the source type
                pocEncounterObj.setCustomExtension(this.sourceType);
                // The custom root is a fixed value paired with the source type as the extension.
                pocEncounterObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            //-- indication
            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), pocEncounterObj.getId());
            //indication code
            if (StringUtils.isNotBlank(pocEncounterElements[6])) {
                encIndication.setCode(pocEncounterElements[6]);
            }
            //indication codeSystem
            if (StringUtils.isNotBlank(pocEncounterElements[7])) {
                encIndication.setCodeSystem(pocEncounterElements[7]);
            }
            //indication displayName
            if (StringUtils.isNotBlank(pocEncounterElements[8])) {
                encIndication.setDisplayName(pocEncounterElements[8]);
            }

            // The indication is attached even when columns 6 to 8 are all blank, unlike the
            // location below, which needs at least one part.
            pocEncounterObj.getEncounterIndications().add(encIndication);
            //-- location
            EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), pocEncounterObj.getId());
            boolean locationFound = false;
            //location code
            if (StringUtils.isNotBlank(pocEncounterElements[9])) {
                encLocation.setCode(pocEncounterElements[9]);
                locationFound = true;
            }
            //location codeSystem
            if (StringUtils.isNotBlank(pocEncounterElements[10])) {
                encLocation.setCodeSystem(pocEncounterElements[10]);
                locationFound = true;
            }
            //location displayName
            if (StringUtils.isNotBlank(pocEncounterElements[11])) {
                encLocation.setDisplayName(pocEncounterElements[11]);
                locationFound = true;
            }

            if (locationFound) {
                pocEncounterObj.getEncounterLocations().add(encLocation);
            }

            //-- performer
            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), pocEncounterObj.getId());
            //person root
            if (StringUtils.isNotBlank(pocEncounterElements[12])) {
                encPerformer.setRoot(pocEncounterElements[12]);
            }

            //organization root/code
            if (StringUtils.isNotBlank(pocEncounterElements[13])) {
                String practiceId = pocEncounterElements[13].trim();
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(practiceId+"_PRAC")) {
                    encPerformer.setOrgIdRoot(internalIdMap.get(practiceId + "_PRAC"));
                } else {
                    encPerformer.setOrgIdRoot(practiceId);
                }
            }
            //organization displayName/name
            if (StringUtils.isNotBlank(pocEncounterElements[14])) {
                encPerformer.setOrgName(pocEncounterElements[14]);
            }
            //person given
            if (StringUtils.isNotBlank(pocEncounterElements[16])) {
                encPerformer.setPersonGivenName(pocEncounterElements[16]);
            }
            //person name lastname
            if (StringUtils.isNotBlank(pocEncounterElements[18])) {
                encPerformer.setPersonLastName(pocEncounterElements[18]);
            }

            //provider address
            Address address = new Address(KeyGenerator.generateKey(), encPerformer.getId());
            //provider address street
            if (StringUtils.isNotBlank(pocEncounterElements[20])) {
                address.setStreet(Collections.singletonList(pocEncounterElements[20]));
            }
            //provider address city
            if (StringUtils.isNotBlank(pocEncounterElements[21])) {
                address.setCity(pocEncounterElements[21]);
            }
            //provider address state
            if (StringUtils.isNotBlank(pocEncounterElements[22])) {
                address.setState(pocEncounterElements[22]);
            }
            //provider address postal code
            if (StringUtils.isNotBlank(pocEncounterElements[23])) {
                address.setPostalCode(pocEncounterElements[23]);
            }
            //provider address country
            if (StringUtils.isNotBlank(pocEncounterElements[24])) {
                address.setCountry(pocEncounterElements[24]);
            }

            // The performer address is attached even when columns 20 to 24 are all blank.
            encPerformer.getAddressList().add(address);

            //provider telcom WP
            if (StringUtils.isNotBlank(pocEncounterElements[25])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), encPerformer.getId());
                telecom.setPhone(pocEncounterElements[25]);
                telecom.setUse("WP");
                encPerformer.getTelecomList().add(telecom);
            }

            pocEncounterObj.getEncounterPerformers().add(encPerformer);
            patient.getPocEncounterList().add(pocEncounterObj);

            if (CollectionUtils.isNotEmpty(errorList)) {
                // The POC encounter has already been added, so a failed time only adds this
                // INCOMPLETE log at ERROR level.
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_ENCOUNTER, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }

    }



    /**
     * Builds one Encounters per remaining Encounter line. Each gets an id, code, times, negation
     * and location; a performer with servicing facility, address and phone; performers moved from
     * service events; a reason; and discharge data on longer lines. Ids in 12 and 29 are replaced
     * by their _PRAC mappings when internalIdMap has them. Errors are gathered per line and logged
     * INCOMPLETE.
     */
    private void setPatientEncounters(Patient patient, long recordId, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : encounterLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            List<String> missingElements = new ArrayList<>(0);
            boolean isWarning = false;

            String[] encounterElements = entry.getValue();
            Encounters encObj = new Encounters(KeyGenerator.generateKey(), recordId);

            if (StringUtils.isNotBlank(encounterElements[1]))
                encObj.setExternalResourceId(encounterElements[1]);
            if (StringUtils.isNotBlank(encounterElements[2])) {
                encObj.setCode(encounterElements[2]);

                // This is entity specific mapping requirement
                if (patient != null && patient.getProviderOrganization() != null && "382397643".equalsIgnoreCase(patient.getProviderOrganization().getEnterpriseRoot())) {
                    if ("ER".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("E");
                    } else if ("IN".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("I");
                    } else if ("AMB".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("O");
                    }
                }
            }
            if (StringUtils.isNotBlank(encounterElements[3])) encObj.setCodeSystem(encounterElements[3]);
            if (StringUtils.isNotBlank(encounterElements[4])) encObj.setDisplayName(encounterElements[4]);
            if (StringUtils.isNotBlank(encounterElements[5])) {
                try {
                    encObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(encounterElements[6])) {
                try {
                    encObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[6])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            // Boolean.parseBoolean gives true only for "true" in any case, so values such as Y or
            // 1 give false, and a blank column also gives false.
            if (StringUtils.isNotBlank(encounterElements[7]))
                encObj.setNegationInd(Boolean.parseBoolean(encounterElements[7]));
            else
                encObj.setNegationInd(false);


            EncounterLocation location = new EncounterLocation(KeyGenerator.generateKey(), encObj.getId());
            // The location is attached only when at least one of columns 8 to 10 is present.
            boolean locationFound = false;
            if (StringUtils.isNotBlank(encounterElements[8])) {
                location.setCode(encounterElements[8]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[9])) {
                location.setCodeSystem(encounterElements[9]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[10])) {
                location.setDisplayName(encounterElements[10]);
                locationFound = true;
            }
            if (locationFound) {
                encObj.getEncounterLocations().add(location);
            }

            EncounterPerformer performer = new EncounterPerformer(KeyGenerator.generateKey(), encObj.getId());
            if (StringUtils.isNotBlank(encounterElements[11]))
                performer.setRoot(encounterElements[11]);
            // Element 12 becomes both the performer's org root and the encounter's servicing
            // facility, swapped for its _PRAC mapping when one exists.
            if (StringUtils.isNotBlank(encounterElements[12])) {
                String servingFacility = encounterElements[12].trim();
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(servingFacility + "_PRAC")) {
                    performer.setOrgIdRoot(internalIdMap.get(servingFacility + "_PRAC"));
                    encObj.setServicingFacility(internalIdMap.get(servingFacility + "_PRAC"));
                } else {
                    performer.setOrgIdRoot(servingFacility);
                    encObj.setServicingFacility(servingFacility);
                }
            }
            if (StringUtils.isNotBlank(encounterElements[14]))
                performer.setPersonGivenName(encounterElements[14]);
            if (StringUtils.isNotBlank(encounterElements[16]))
                performer.setPersonLastName(encounterElements[16]);

            // Org name and function code are only present in the longer line format
            if (encounterElements.length - 1 >= 32) {
                // The enclosing test needs at least 33 elements so that index 32 exists. Element
                // 31 names both the organization and the servicing facility, and 32 is the
                // performer code.
                if (StringUtils.isNotBlank(encounterElements[31])) {
                    performer.setOrgName(encounterElements[31]);
                    encObj.setServicingFacilityName(encounterElements[31]);
                }
                if (StringUtils.isNotBlank(encounterElements[32])) {
                    performer.setCode(encounterElements[32]);
                }
            }

            // The performer address is attached even when columns 18 to 22 are all blank.
            Address address = new Address(KeyGenerator.generateKey(), performer.getId());
            if (StringUtils.isNotBlank(encounterElements[18]))
                address.setStreet(Collections.singletonList(encounterElements[18]));
            if (StringUtils.isNotBlank(encounterElements[19])) address.setCity(encounterElements[19].toString());
            if (StringUtils.isNotBlank(encounterElements[20])) address.setState(encounterElements[20]);
            if (StringUtils.isNotBlank(encounterElements[21])) address.setPostalCode(encounterElements[21]);
            if (StringUtils.isNotBlank(encounterElements[22])) address.setCountry(encounterElements[22]);
            performer.getAddressList().add(address);

            if (StringUtils.isNotBlank(encounterElements[23])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());
                telecom.setPhone(encounterElements[23]);
                telecom.setUse("WP");
                performer.getTelecomList().add(telecom);
            }

            // All encounter level performers made to go into separate array
            encObj.getEncounterPerformers().add(performer);

            // Populating performers that are already part of service events to encounters
            if (StringUtils.isNotBlank(encounterElements[1]) && CollectionUtils.isNotEmpty(patient.getServiceEventList())) {
                // Service-event performers whose encounter id equals element 1, ignoring case,
                // move into this encounter. Each one with a root becomes a new EncounterPerformer
                // carrying the root, given name and function code. Every match, with or without a
                // root, is removed from its service event.
                List<ServiceEventPerformer> performersToRemove = new ArrayList<>();
                //iterate through all service events to add service event performers that belong to this encounter id
                for (ServiceEvent serviceEvent : patient.getServiceEventList()) {
                    if (CollectionUtils.isNotEmpty(serviceEvent.getServiceEventPerformerList())) {
                        for (ServiceEventPerformer serPerformer : serviceEvent.getServiceEventPerformerList()) {
                            String encId = String.valueOf(serPerformer.getEncounterID());
                            // check if service event performer belongs to this encounter
                            // Remove performers from service event if they get copied to encounters
                            if (encounterElements[1].equalsIgnoreCase(encId)) {
                                //add this performer to encounter
                                performersToRemove.add(serPerformer);
                                if (StringUtils.isNotBlank(serPerformer.getRoot())) {
                                    EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), encObj.getId());
                                    encPerformer.setRoot(serPerformer.getRoot());
                                    encPerformer.setPersonGivenName(serPerformer.getGivenName());
                                    if (serPerformer.getFunctionCode() != null)
                                        encPerformer.setCode(serPerformer.getFunctionCode().getCode());
                                    encObj.getEncounterPerformers().add(encPerformer);
                                }
                            }
                        }
                        //Remove the moved performers from service event list
                        serviceEvent.getServiceEventPerformerList().removeAll(performersToRemove);
                    }
                }
            }

            EncounterIndication reason = new EncounterIndication(KeyGenerator.generateKey(), encObj.getId());
            // The reason is attached only when at least one of columns 24 to 26 is present.
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(encounterElements[24])) {
                reason.setCode(encounterElements[24]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[25])) {
                reason.setCodeSystem(encounterElements[25]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[26])) {
                reason.setDisplayName(encounterElements[26]);
                reasonFound = true;
            }
            if (reasonFound) {
                encObj.getEncounterIndications().add(reason);
            }

            // Discharge data exists only on lines of 28 or more elements. Element 27 must be
            // digits from 1 to 99, and a single digit is zero-padded, so 7 becomes 07 while 12
            // stays 12. Anything else, including a blank element 27, logs the range error, at
            // WARNING level when it is the line's first error and at ERROR level otherwise.
            if (encounterElements.length >= 28) {

                if (StringUtils.isNotBlank(encounterElements[27]) && NumberUtils.isDigits(encounterElements[27]) && NumberUtils.toInt(encounterElements[27], -1) > 0 && NumberUtils.toInt(encounterElements[27], -1) <= 99) {
                    CD dischargeDisposition = new CD();
                    dischargeDisposition.setCode(encounterElements[27].length() > 1 ? encounterElements[27] : "0" + encounterElements[27]);
                    encObj.setDischargeDisposition(dischargeDisposition);

                    if (encounterElements.length >= 29 && StringUtils.isNotBlank(encounterElements[28]))
                        encObj.setDischargeDestination(encounterElements[28]);
                    // The discharge facility id in 29 is swapped for its _PRAC mapping when one
                    // exists. The destination in 28 and the facility name in 30 are copied as they
                    // are.
                    if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29])) {
                        String dischargeFacility = encounterElements[29].trim();
                        if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(dischargeFacility + "_PRAC"))
                            encObj.setDischargeFacilityId(internalIdMap.get(dischargeFacility + "_PRAC"));
                        else
                            encObj.setDischargeFacilityId(dischargeFacility);
                    }
                    if (encounterElements.length >= 31 && StringUtils.isNotBlank(encounterElements[30]))
                        encObj.setDischargeFacilityName(encounterElements[30]);
                } else {
                    if (CollectionUtils.isEmpty(errorList))
                        isWarning = true;
                    // Log discharge disposition code error
                    errorList.add("Discharge dispositon code is incorrect, it should have value in the range of 01-99");

                    // Add missing element
                    missingElements.add(MissingElement.DISCHARGE_DISPOSITION_CODE.getValue());
                }
            }

            // The custom extension and root are set only when a source type is configured.
            // Problems use the same rule in setPatientProblems.
            if (StringUtils.isNotBlank(sourceType)) {
                encObj.setCustomExtension(sourceType);
                encObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            // The encounter has already been added, so date or discharge errors only produce the
            // log below.
            patient.getEncounters().add(encObj);

            // Build the section log object for the encounter
            if (CollectionUtils.isNotEmpty(errorList))
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS, SectionStatus.INCOMPLETE, missingElements, isWarning ? LogLevel.WARNING : LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
        }
    }

    /**
     * Builds one Problems per remaining Problem line: code in 1 to 3, times in 4 and 5, and type,
     * status, severity and priority codes in 6 to 9. Longer lines also supply an encounter id,
     * diagnosis type and record date in 10 to 12. A missing status gets a default from the times,
     * and a missing code may be looked up by display name. Errors are logged per line as
     * INCOMPLETE.
     */
    private void setPatientProblems(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : problemLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);

            String[] problemElements = entry.getValue();

            Problems probObj = new Problems(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(problemElements[1])) probObj.setCode(problemElements[1]);
            if (StringUtils.isNotBlank(problemElements[2])) probObj.setCodeSystem(problemElements[2]);
            if (StringUtils.isNotBlank(problemElements[3])) probObj.setDisplayName(problemElements[3]);
            if (StringUtils.isNotBlank(problemElements[4])) {
                try {
                    probObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(problemElements[5])) {
                try {
                    probObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(problemElements[6])) probObj.setProblemTypeCode(new CD(problemElements[6]));
            if (StringUtils.isNotBlank(problemElements[7])) probObj.setStatusCode(new CD(problemElements[7]));
            if (StringUtils.isNotBlank(problemElements[8])) probObj.setSeverityCode(new CD(problemElements[8]));
            if (StringUtils.isNotBlank(problemElements[9])) probObj.setPriorityCode(new CD(problemElements[9]));
            // With no status in element 7, a start time without an end gives active (55561003),
            // and start and end together give Inactive (73425007). Every other case, including an
            // end without a start, gives active.
            if (probObj.getStatusCode() == null) {
                if (probObj.getLowTime() != null && probObj.getHighTime() == null) {
                    // Adding default code for active
                    probObj.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                } else if (probObj.getLowTime() != null && probObj.getHighTime() != null) {
                    probObj.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                } else {
                    // Assuming default to be active
                    probObj.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                }
            }

            // These columns are read only when the line is long enough, because validation
            // guarantees just 10 elements.
            if (problemElements.length >= 11) {
                if (StringUtils.isNotBlank(problemElements[10])) probObj.setEncounterId(problemElements[10]);
                if (problemElements.length >= 12 && StringUtils.isNotBlank(problemElements[11]))
                    probObj.setDiagnosisType(new CD(problemElements[11]));
                if (problemElements.length >= 13 && StringUtils.isNotBlank(problemElements[12])) {
                    try {
                        probObj.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[12])));
                    } catch (ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }
            }

            // ECQM : Lookup code from display name and source type
            if (StringUtils.isBlank(probObj.getCode()) && StringUtils.isNotBlank(probObj.getDisplayName()) && enrichDataService.isEcqmEnabled()) {
                // With no code but a display name, and ECQM enabled, the enrichment service looks
                // up a code by display name. A found code is set, and the pair is saved under the
                // organization's enterprise and practice roots with a time-based UUID and the
                // source type. A failed save is logged to errorList and the code stays set.
                String code = enrichDataService.getCodeFromDisplayName("HCC_ECQM/Problem/", probObj.getDisplayName(), errorList);
                if (StringUtils.isNotBlank(code)) {
                    probObj.setCode(code);
                    try {
                        enrichDataService.saveEnrichData(patient.getProviderOrganization().getEnterpriseRoot(), patient.getProviderOrganization().getPracticeRoot(), UUIDs.timeBased(), probObj.getDisplayName(), code, sourceType);
                    } catch (Exception e) {
                        errorList.add(PTFUtils.getStackTrace(e));
                    }
                }
            }

            if (StringUtils.isNotBlank(sourceType)) {
                probObj.setCustomExtension(sourceType);
                probObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            // The problem is added even when a date failed to parse.
            patient.getProblems().add(probObj);

            // Build the section log object for the problems
            if (CollectionUtils.isNotEmpty(errorList))
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
        }
    }


    /**
     * Builds one Medication per remaining Medication line, always with status completed, one
     * MedicationOrder and one MedicationDispense. Columns 1 to 21 fill the codes, times, flags,
     * dose, rate, reason, order and dispense dates, quantity, repeat number, provider and
     * transmission flag. Columns from 22 on are read only when present and cover the OTC and
     * controlled flags, dispense quantity, service id, sig text and pharmacy data. Number and date
     * failures are logged per line as INCOMPLETE.
     */
    private void setPatientMedications(Patient patient, long recordId,List<SectionLog> sectionLogs) {
        Medication medObj = null;
        for (Map.Entry<String, String[]> entry : medicationLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] medicationElements = entry.getValue();

            medObj = new Medication(KeyGenerator.generateKey(), recordId);

            if (StringUtils.isNotBlank(medicationElements[1])) {
                medObj.setCode(medicationElements[1]);
            }
            if (StringUtils.isNotBlank(medicationElements[2])) {
                medObj.setCodeSystem(medicationElements[2]);
            }
            if (StringUtils.isNotBlank(medicationElements[3])) {
                medObj.setDisplayName(medicationElements[3]);
            }
            if (StringUtils.isNotBlank(medicationElements[4])) {
                try {
                    medObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(medicationElements[5])) {
                try {
                    medObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(medicationElements[6])) {
                medObj.setNegationInd(Boolean.parseBoolean(medicationElements[6]));
            } else {
                medObj.setNegationInd(false);
            }
            if (StringUtils.isNotBlank(medicationElements[7])) {
                medObj.setAdministered(Boolean.parseBoolean(medicationElements[7]));
            } else {
                medObj.setAdministered(false);
            }

            //doseQuantity values
            if (StringUtils.isNotBlank(medicationElements[8])) {
                try {
                    // new BigDecimal rejects text such as "1 tab". The error names the line key
                    // and the value, and the medication keeps no dose.
                    medObj.setDoseValue(new BigDecimal(medicationElements[8]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as doseValue is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[8] + "\n");
                }
            }
            if (StringUtils.isNotBlank(medicationElements[9])) {
                medObj.setDoseUnit(medicationElements[9]);
            }

            // rate value
            if (StringUtils.isNotBlank(medicationElements[10])) {
                try {
                    medObj.setRateValue(medicationElements[10]);
                } catch (NumberFormatException nfe) {

                    errorList.add("error as medication rate value is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[10] + "\n");
                }
            }

            // rate unit
            if (StringUtils.isNotBlank(medicationElements[11])) {
                medObj.setRateUnit(medicationElements[11]);
            }

            MedicationIndication reason = new MedicationIndication(KeyGenerator.generateKey(), medObj.getId());
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(medicationElements[12])) {
                reason.setCode(medicationElements[12]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(medicationElements[13])) {
                reason.setCodeSystem(medicationElements[13]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(medicationElements[14])) {
                reason.setDisplayName(medicationElements[14]);
                reasonFound = true;
            }
            if (reasonFound) {
                medObj.getMedicationIndications().add(reason);
            }

            medObj.setStatusCode("completed");

            MedicationOrder medOrder = new MedicationOrder(KeyGenerator.generateKey(), medObj.getId());

            if (StringUtils.isNotBlank(medicationElements[15])) {
                try {
                    medOrder.setPrescriptionDate(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[15])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(medicationElements[16])) {
                try {
                    medOrder.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[16])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            MedicationDispense medDispense = new MedicationDispense(KeyGenerator.generateKey(), medObj.getId());

            if (StringUtils.isNotBlank(medicationElements[17])) {
                try {
                    medDispense.setDispenseDate(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[17])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            // This quantity belongs to the order; element 25 holds the dispense quantity.
            if (StringUtils.isNotBlank(medicationElements[18])) {
                try {
                    medOrder.setQuantity(Double.parseDouble(medicationElements[18]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as medication quantity is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[18] + "\n");
                }
            }
            // Byte.parseByte accepts only -128 to 127, so a repeat number of 200 is logged as not
            // a number and left unset.
            if (StringUtils.isNotBlank(medicationElements[19])) {
                try {
                    medOrder.setRepeatNumber(Byte.parseByte(medicationElements[19]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as medication repeateNumber is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[19] + "\n");
                }
            }

            if (StringUtils.isNotBlank(medicationElements[20])) {
                medObj.setProvider(medicationElements[20]);
            }

            if (StringUtils.isNotBlank(medicationElements[21])) {
                medObj.setWasTransmittedElectronicallyBoolean(Boolean.parseBoolean(medicationElements[21]));
            }

            // Each optional column is read only when the line is long enough. For example, a
            // 24-element line yields the OTC and controlled flags but no dispense quantity or
            // pharmacy data.
            if (medicationElements.length > 22 && StringUtils.isNotBlank(medicationElements[22])) {
                medObj.setIsOverTheCounterMedication(Boolean.parseBoolean(medicationElements[22]));
            }

            if (medicationElements.length > 23 && StringUtils.isNotBlank(medicationElements[23])) {
                medObj.setIsControlledSubstance(Boolean.parseBoolean(medicationElements[23]));
            }

            if (medicationElements.length > 25 && StringUtils.isNotBlank(medicationElements[25])) {
                try {
                    medDispense.setQuantity(Double.parseDouble(medicationElements[25]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as medication dispenseQuantity is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[25] + "\n");
                }
            }


            if (medicationElements.length > 26 && StringUtils.isNotBlank(medicationElements[26])) {
                medObj.setPrescriptionServiceId(medicationElements[26]);
            }

            if (medicationElements.length > 27 && StringUtils.isNotBlank(medicationElements[27])) {
                Instructions instruction = new Instructions(KeyGenerator.generateKey(), medObj.getId());
                instruction.setText(medicationElements[27].trim());
                instruction.setResourceId(KeyGenerator.generateKey());
                medObj.getFreeTextSig().add(instruction);

            }
            // The pharmacy organization is always set on the dispense. Its address is attached
            // only when some part is present, and phone and fax become WP telecoms prefixed tel:
            // and fax:.
            RepresentedOrganization repOrganization = new RepresentedOrganization(KeyGenerator.generateKey(), medDispense.getId());

            if (medicationElements.length > 28 && StringUtils.isNotBlank(medicationElements[28])) {
                repOrganization.setName(Collections.singletonList(medicationElements[28]));
            }

            Address address = new Address(KeyGenerator.generateKey(), medDispense.getId());
            if (medicationElements.length > 29 && StringUtils.isNotBlank(medicationElements[29])) {
                address.setStreet(Collections.singletonList(medicationElements[29]));
            }

            if (medicationElements.length > 30 && StringUtils.isNotBlank(medicationElements[30])) {
                address.setCity(medicationElements[30]);
            }

            if (medicationElements.length > 31 && StringUtils.isNotBlank(medicationElements[31])) {
                address.setState(medicationElements[31]);
            }

            if (medicationElements.length > 32 && StringUtils.isNotBlank(medicationElements[32])) {
                address.setPostalCode(medicationElements[32]);
            }

            if (medicationElements.length > 33 && StringUtils.isNotBlank(medicationElements[33])) {
                address.setCountry(medicationElements[33]);
            }

            if (medicationElements.length > 34 && StringUtils.isNotBlank(medicationElements[34])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), medDispense.getId());
                telecom.setPhone("tel:" + medicationElements[34]);
                telecom.setUse("WP");
                repOrganization.getTelecoms().add(telecom);
            }

            if (medicationElements.length > 35 && StringUtils.isNotBlank(medicationElements[35])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), medDispense.getId());
                telecom.setPhone("fax:" + medicationElements[35]);
                telecom.setUse("WP");
                repOrganization.getTelecoms().add(telecom);
            }

            if (CollectionUtils.isNotEmpty(address.getStreet()) || StringUtils.isNotBlank(address.getState()) || StringUtils.isNotBlank(address.getCity())
                    || StringUtils.isNotBlank(address.getPostalCode()) || StringUtils.isNotBlank(address.getCountry())) {

                repOrganization.getAddresses().add(address);
            }


            medDispense.getAssignedEntity().setRepresentedOrganization(repOrganization);

            medObj.getMedicationDispenses().add(medDispense);

            // The order is attached even when none of its columns was filled.
            medObj.getMedicationOrders().add(medOrder);

            if(StringUtils.isNotBlank(sourceType)){
		        medObj.setCustomExtension(sourceType);
		        medObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            patient.getMedications().add(medObj);
            
            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION,SectionStatus.INCOMPLETE, null,LogLevel.ERROR,String.join("|", entry.getValue()), entry.getKey());
            }
            
            
        }
    }


   /**
    * Builds one Procedure per remaining Procedure line: codes and times in 1 to 5, negation in 6,
    * priority in 7, a performer from 8 to 19, location in 20 to 22, reason in 23 to 25, and an
    * attached document on 29-element lines. When the patient had no encounters, procedures whose
    * code has encounter seed data become encounters instead. Errors are logged per line as
    * INCOMPLETE.
    */
   private void setPatientProcedures(Patient patient, long recordId,List<SectionLog> sectionLogs) {
        Procedure procObj = null;
        // Checked once before the loop, so encounters made from earlier procedure lines do not
        // change the choice for later ones.
        boolean isEncounterExist = CollectionUtils.isNotEmpty(patient.getEncounters());
        //Documents keyed by procedure; the first document per key is kept
        
        Map<String,Document> procDocumentMap=new LinkedHashMap<>(0);
        
        for (Map.Entry<String, String[]> entry : procedureLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] procedureElements = entry.getValue();

            procObj = new Procedure(KeyGenerator.generateKey(),recordId);
            procObj.setProcedureType("PROC");

            if (StringUtils.isNotBlank(procedureElements[1])) {
                procObj.setCode(procedureElements[1]);
            }

            if (StringUtils.isNotBlank(procedureElements[2])) {
                procObj.setCodeSystem(procedureElements[2]);
            }
            if (StringUtils.isNotBlank(procedureElements[3])) {
                procObj.setDisplayName(procedureElements[3]);
            }
            if (StringUtils.isNotBlank(procedureElements[4])) {
                try {
                    procObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(procedureElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(procedureElements[5])) {
                try {
                    procObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(procedureElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            // The negation flag is 1 for y, yes, t, true or 1 in any case, and 0 for anything else
            // or a blank column, so N gives 0.
            if (StringUtils.isNotBlank(procedureElements[6])) {
                if (procedureElements[6].equalsIgnoreCase("y") || procedureElements[6].equalsIgnoreCase("true")
                        || procedureElements[6].equalsIgnoreCase("1") || procedureElements[6].equalsIgnoreCase("yes")
                        || procedureElements[6].equalsIgnoreCase("t")) {
                    procObj.setNegationInd((short)1);
                } else {
                    procObj.setNegationInd((short)0);
                }
			
            } else{	
				procObj.setNegationInd((short)0);	
            }

            if (StringUtils.isNotBlank(procedureElements[7])) {
                procObj.setPriorityCode(new CD(procedureElements[7]));
            }


            // The performer is always attached, with the root from 8, the given name from 10 and
            // the last name from 12.
            ProcedurePerformer performer = new ProcedurePerformer(KeyGenerator.generateKey(), procObj.getId());
            if (StringUtils.isNotBlank(procedureElements[8])) {
                performer.setRoot(procedureElements[8]);
            }
            if (StringUtils.isNotBlank(procedureElements[10])) {
                performer.setPersonGivenName(procedureElements[10]);
            }
            if (StringUtils.isNotBlank(procedureElements[12])) {
                performer.setPersonLastName(procedureElements[12]);
            }

            Address address = new Address(KeyGenerator.generateKey(), performer.getId());
            if (StringUtils.isNotBlank(procedureElements[14])) {
                address.setStreet(Collections.singletonList(procedureElements[14]));
            }
            if (StringUtils.isNotBlank(procedureElements[15])) {
                address.setCity(procedureElements[15]);
            }
            if (StringUtils.isNotBlank(procedureElements[16])) {
                address.setState(procedureElements[16]);
            }
            if (StringUtils.isNotBlank(procedureElements[17])) {
                address.setPostalCode(procedureElements[17]);
            }
            if (StringUtils.isNotBlank(procedureElements[18])) {
                address.setCountry(procedureElements[18]);
            }


            // The performer address is attached even when columns 14 to 18 are all blank.
            performer.getAddressList().add(address);

            if (StringUtils.isNotBlank(procedureElements[19])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());

                telecom.setPhone(procedureElements[19]);

                telecom.setUse("WP");
                performer.getTelecomList().add(telecom);
            }

            ProcedureLocation location = new ProcedureLocation(KeyGenerator.generateKey(), procObj.getId());
            boolean locationFound = false;
            if (StringUtils.isNotBlank(procedureElements[20])) {
                location.setCode(procedureElements[20]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[21])) {
                location.setCodeSystem(procedureElements[21]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[22])) {
                location.setDisplayName(procedureElements[22]);
                locationFound = true;
            }
            if (locationFound) {
                procObj.getProcedureLocations().add(location);

            }

            ProcedureIndication reason = new ProcedureIndication(KeyGenerator.generateKey(), procObj.getId());
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(procedureElements[23])) {
                reason.setCode(procedureElements[23]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[24])) {
                reason.setCodeSystem(procedureElements[24]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[25])) {
                reason.setDisplayName(procedureElements[25]);
                reasonFound = true;
            }

            //setting document

            if(procedureElements.length==29) {
	            
	            // Only a line of exactly 29 elements carries a document. Element 27 is the content
	            // type, trimmed and lowercased before lookup, and 28 is the content, stored as
	            // bytes in the platform default charset. Documents are keyed by the procedure's
	            // key, and putIfAbsent keeps the first one per key.
	            if (StringUtils.isNotBlank(procedureElements[27]) && StringUtils.isNotBlank(procedureElements[28])) {
	            	ContentType contentTypeEnum=ContentType.getContentTypeByValue(procedureElements[27].trim().toLowerCase());
	            	
	            	if(contentTypeEnum!=null) {
	            		
	            	
	            		Document document=new Document();
	            		document.setPatientId(patient.getId());
	            		document.setRecordId(recordId);
	            		document.setSectionName(SectionName.PROCEDURE.getPlatformSectionKey());
	            		document.setResourceKey(PTFPatientUtil.getKey(procObj));
	            		document.setContentType(contentTypeEnum.getValue());
	            		document.setContent(procedureElements[28].getBytes());
	            		
                        String docKey=PTFPatientUtil.getKey(procObj);
                    	
                        procDocumentMap.putIfAbsent(docKey, document);
	                    
                        
	            	}else {
	            		// An unsupported content type stores no document and adds a warning to
	            		// this line's log.
	            		String errorMsg=String.format("Document is not saved as contentType:{%s} is not supported by the system against procedureCode:{%s}",procedureElements[27],procObj.getCode());
	            		logger.warn(errorMsg);
	            		
	            		errorList.add(errorMsg);
	            	}
	            }else {
	            	// Each blank column gets its own message, so both may be logged for one line.
	            	String errorMsg=null;
	            	if(StringUtils.isBlank(procedureElements[27])) {
	            		errorMsg=String.format("Document is not saved as contentType is empty/blank against procedureCode:{%s}",procObj.getCode());
	            		logger.warn(errorMsg);
	            		errorList.add(errorMsg);
	            	}
	            	
	            	if(StringUtils.isBlank(procedureElements[28])) {
	            		errorMsg=String.format("Document is not saved as content is empty/blank against procedureCode:{%s}",procObj.getCode());
	            		logger.warn(errorMsg);
	            		errorList.add(errorMsg);
	            	}
	            	
	            }
            }
            
            // The reason is attached only when one of columns 23 to 25 is present.
            if (reasonFound) {
                procObj.getProcedureIndications().add(reason);

            }

            //set performer to procedure Object accordingly

            procObj.getProcedurePerformerList().add(performer);
            if(StringUtils.isNotBlank(sourceType)){
                procObj.setCustomExtension(sourceType);
                procObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            // With no encounters, a procedure whose code has encounter seed data is added as an
            // encounter instead of a procedure. A null conversion, which happens when the
            // procedure has no start time, adds neither.
            if(!isEncounterExist){
                //first check inside seedData table its procedure code avail? yes=>encounter
                //else procedure
                CD encounterSeedData=ptfUtilService.getSeedDataService().getEncounterSeedData(procObj.getCode());
                if(encounterSeedData!=null){
                    Encounters encounter=this.convertProcedureToEncounter(procObj);
                    if(encounter!=null){
                        patient.getEncounters().add(encounter);
                    }
                }else{
                    patient.getProcedures().add(procObj);
                }
            }else{
                patient.getProcedures().add(procObj);
            }

            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE,SectionStatus.INCOMPLETE, null,LogLevel.ERROR,String.join("|", entry.getValue()), entry.getKey());
            }
        }
        
        //patient document map
        if(MapUtils.isNotEmpty(procDocumentMap)) {
        	// The collected documents go under the PROCEDURE section key; putIfAbsent leaves any
        	// entry already there in place.
        	patient.getDocumentMap().putIfAbsent(SectionName.PROCEDURE.getPlatformSectionKey(), procDocumentMap);
        }
    }






    /**
     * Copies a procedure into a new Encounters under the same record. The code, code system,
     * display, times, negation (1 read as true), locations, performers and indications are carried
     * over, each with fresh keys linked to the encounter. Returns null when the procedure has no
     * start time. Performers receive the procedure performer's address and telecom lists through
     * their setters.
     */
    private Encounters convertProcedureToEncounter(Procedure procObj) {
        Encounters encounter = new Encounters(KeyGenerator.generateKey(), procObj.getRecordId());
        if (procObj.getLowTime() == null) {
            return null;
        }
        encounter.setCode(procObj.getCode());
        encounter.setCodeSystem(procObj.getCodeSystem());
        encounter.setDisplayName(procObj.getDisplayName());
        encounter.setLowTime(procObj.getLowTime());
        encounter.setHighTime(procObj.getHighTime());
        encounter.setNegationInd(procObj.getNegationInd() == 1);

        if (CollectionUtils.isNotEmpty(procObj.getProcedureLocations())) {
            for (ProcedureLocation proLocation : procObj.getProcedureLocations()) {
                EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), encounter.getId());
                encLocation.setCode(proLocation.getCode());
                encLocation.setCodeSystem(proLocation.getCodeSystem());
                encLocation.setCodeSystemName(proLocation.getCodeSystemName());
                encLocation.setDisplayName(proLocation.getDisplayName());
                encounter.getEncounterLocations().add(encLocation);
            }
        }

        // Every procedure performer is carried over with its root, org root, names, address list
        // and telecom list; the procedure's function code is not part of this copy.
        for (ProcedurePerformer procPerformer : procObj.getProcedurePerformerList()) {
            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), encounter.getId());
            encPerformer.setRoot(procPerformer.getRoot());
            encPerformer.setOrgIdRoot(procPerformer.getOrgIdRoot());
            encPerformer.setPersonGivenName(procPerformer.getPersonGivenName());
            encPerformer.setPersonLastName(procPerformer.getPersonLastName());
            encPerformer.setAddressList(procPerformer.getAddressList());
            encPerformer.setTelecomList(procPerformer.getTelecomList());
            encounter.getEncounterPerformers().add(encPerformer);
        }

        for (ProcedureIndication procIndication : procObj.getProcedureIndications()) {
            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), encounter.getId());
            encIndication.setCode(procIndication.getCode());
            encIndication.setCodeSystem(procIndication.getCodeSystem());
            encIndication.setCodeSystemName(procIndication.getCodeSystemName());
            encIndication.setDisplayName(procIndication.getDisplayName());
            encounter.getEncounterIndications().add(encIndication);
        }
        return encounter;
    }

    /**
     * Builds one Results per remaining Result line, holding a single observation. Columns are
     * panel code 1 to 3, observation code 4 to 6, times 7 and 8, negation 9, status 10, value
     * columns 11 to 15, reference range text 16 and reason 17 to 19. The panel start time copies
     * the observation's. Errors are logged per line under RESULT_OBS.
     */
    private void setPatientResults(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : resultLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] resultElements = entry.getValue();
            Results result = new Results(KeyGenerator.generateKey(), recordId);
            // A blank panel code becomes UNK.
            result.setCode(StringUtils.isNotBlank(resultElements[1]) ? resultElements[1] : "UNK");
            if (StringUtils.isNotBlank(resultElements[2]))
                result.setCodeSystem(resultElements[2]);
            if (StringUtils.isNotBlank(resultElements[3]))
                result.setDisplayName(resultElements[3]);

            ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
            if (StringUtils.isNotBlank(resultElements[4]))
                resultObs.setCode(resultElements[4]);
            if (StringUtils.isNotBlank(resultElements[5]))
                resultObs.setCodeSystem(resultElements[5]);
            if (StringUtils.isNotBlank(resultElements[6]))
                resultObs.setDisplayName(resultElements[6]);
            if (StringUtils.isNotBlank(resultElements[7])) {
                try {
                    resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[7])));
                    result.setLowTime(resultObs.getLowTime());
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(resultElements[8])) {
                try {
                    resultObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[8])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(resultElements[9]))
                resultObs.setNegationInd(Boolean.parseBoolean(resultElements[9]));
            else
                resultObs.setNegationInd(false);

            if (StringUtils.isNotBlank(resultElements[10]))
                resultObs.setResultStatusCode(resultElements[10]);
            if (StringUtils.isNotBlank(resultElements[11]))
                resultObs.setResultValue(resultElements[11]);
            if (StringUtils.isNotBlank(resultElements[12]))
                resultObs.setResultUnit(resultElements[12]);
            if (StringUtils.isNotBlank(resultElements[13]))
                resultObs.setResultCode(resultElements[13]);
            if (StringUtils.isNotBlank(resultElements[14]))
                resultObs.setResultCodeSystem(resultElements[14]);

            if (StringUtils.isNotBlank(resultElements[15]))
                resultObs.setResultDisplayName(resultElements[15]);

            if (StringUtils.isNotBlank(resultElements[16])) {
                // The reference range carries only the text from element 16; no low or high values
                // are set.
                ReferenceRange referenceRange = new ReferenceRange();
                referenceRange.setText(resultElements[16]);
                resultObs.setObsReferenceRange(Collections.singletonList(referenceRange));
            }

            // Numeric values become PQ (with unit) or REAL; coded values become CD; other text becomes ST
            if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null && pattern.matcher(resultObs.getResultValue()).find()) {
                // Numeric branches are tested first, using the pattern field. "7.5" with a unit
                // gives PQ, and "7.5" without one gives REAL. A non-numeric value with a result
                // code or display gives CD, and text such as "positive" with neither gives ST,
                // which moves the text into resultText and clears the value.
                resultObs.setResultType("PQ");
            } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null && pattern.matcher(resultObs.getResultValue()).find()) {
                resultObs.setResultType("REAL");
            } else if (StringUtils.isNotBlank(resultObs.getResultCode()) || StringUtils.isNotBlank(resultObs.getResultDisplayName())) {
                resultObs.setResultType("CD");
            } else if (resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                resultObs.setResultType("ST");
                resultObs.setResultText(resultObs.getResultValue());
                resultObs.setResultValue(null);
            }

            CD reason = new CD();
            // The reason is set only when at least one of columns 17 to 19 is present.
            boolean foundReason = false;

            if (StringUtils.isNotBlank(resultElements[17])) {
                reason.setCode(resultElements[17]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[18])) {
                reason.setCodeSystem(resultElements[18]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[19])) {
                reason.setDisplayName(resultElements[19]);
                foundReason = true;
            }
            if (foundReason)
                resultObs.setReasonCode(reason);

            if (StringUtils.isNotBlank(sourceType)) {
                resultObs.setCustomExtension(sourceType);
                resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            result.getResultsObservations().add(resultObs);
            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULT_OBS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
            patient.getResultsLst().add(result);
        }
    }

    /**
     * Builds one Allergies per remaining Allergy line: codes 1 to 3, times 4 and 5, a
     * SNOMED-system type code in 6, status in 7 and severity in 8. A reaction from 9 to 11 is
     * attached only when some part is present. Date failures are logged per line as INCOMPLETE.
     */
    private void setPatientAllergies(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : allergyLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] allergyElements = entry.getValue();
            Allergies allergyObj = new Allergies(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(allergyElements[1]))
                allergyObj.setCode(allergyElements[1]);
            if (StringUtils.isNotBlank(allergyElements[2]))
                allergyObj.setCodeSystem(allergyElements[2]);
            if (StringUtils.isNotBlank(allergyElements[3]))
                allergyObj.setDisplayName(allergyElements[3]);
            if (StringUtils.isNotBlank(allergyElements[4])) {
                try {
                    allergyObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(allergyElements[5])) {
                try {
                    allergyObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            // The allergy type code always gets the SNOMED system constant, whatever code the file
            // gives.
            if (StringUtils.isNotBlank(allergyElements[6])) {
                allergyObj.setTypeCode(allergyElements[6]);
                allergyObj.setTypeCodeSystem(D1Constants.SnomedSystemCode);
            }
            if (StringUtils.isNotBlank(allergyElements[7]))
                allergyObj.setStatusCode(allergyElements[7]);
            if (StringUtils.isNotBlank(allergyElements[8]))
                allergyObj.setSeverityCode(new CD(allergyElements[8]));

            AllergyReactionObservation reactionObs = new AllergyReactionObservation(KeyGenerator.generateKey(),
                    allergyObj.getId());
            boolean foundReation = false;

            if (StringUtils.isNotBlank(allergyElements[9])) {
                reactionObs.setCode(allergyElements[9]);
                foundReation = true;
            }
            if (StringUtils.isNotBlank(allergyElements[10])) {
                reactionObs.setCodeSystem(allergyElements[10]);
                foundReation = true;
            }
            if (StringUtils.isNotBlank(allergyElements[11])) {
                reactionObs.setDisplayName(allergyElements[11]);
                foundReation = true;
            }
            if (foundReation)
                allergyObj.getAllergyReactionObservations().add(reactionObs);

            if (StringUtils.isNotBlank(sourceType)) {
                allergyObj.setCustomExtension(sourceType);
                allergyObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            patient.getAllergies().add(allergyObj);
            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }
    }

    /**
     * Builds one Immunization per remaining line with mood EVN and status completed: codes, times,
     * negation, dose, route from 9 to 11 and reason from 12 to 14. An ImmunizationOrder is created
     * only when a prescription date (15), start date (16), quantity (18) or repeat number (19) is
     * present, and it is attached only then. Number and date failures are logged per line.
     */
    private void setPatientImmunizations(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : immunizationLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] immunizationElements = entry.getValue();
            Immunization immunObj = new Immunization(KeyGenerator.generateKey(), recordId);
            immunObj.setMoodCode(MoodCode.EVN.toString());
            if (StringUtils.isNotBlank(immunizationElements[1]))
                immunObj.setCode(immunizationElements[1]);
            if (StringUtils.isNotBlank(immunizationElements[2]))
                immunObj.setCodeSystem(immunizationElements[2]);
            if (StringUtils.isNotBlank(immunizationElements[3]))
                immunObj.setDisplayName(immunizationElements[3]);

            if (StringUtils.isNotBlank(immunizationElements[4])) {
                try {
                    immunObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[5])) {
                try {
                    immunObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[6]))
                immunObj.setNegationInd(Boolean.parseBoolean(immunizationElements[6]));
            else
                immunObj.setNegationInd(false);
            if (StringUtils.isNotBlank(immunizationElements[7])) {
                try {
                    immunObj.setDoseValue(new BigDecimal(immunizationElements[7]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as Immunization dose value is not number in Immunization"
                            + " at line No: " + entry.getKey() + " with given value : " + immunizationElements[7] + "\n");
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[8]))
                immunObj.setDoseUnit(immunizationElements[8]);
            CD immunRoute = new CD();
            // The route CD is set only when one of columns 9 to 11 is present.
            boolean foundRoute = false;
            if (StringUtils.isNotBlank(immunizationElements[9])) {
                immunRoute.setCode(immunizationElements[9]);
                foundRoute = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[10])) {
                immunRoute.setCodeSystem(immunizationElements[10]);
                foundRoute = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[11])) {
                immunRoute.setDisplayName(immunizationElements[11]);
                foundRoute = true;
            }
            if (foundRoute)
                immunObj.setRouteCode(immunRoute);

            ImmunizationIndication reason = new ImmunizationIndication(KeyGenerator.generateKey(), immunObj.getId());
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(immunizationElements[12])) {
                reason.setCode(immunizationElements[12]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[13])) {
                reason.setCodeSystem(immunizationElements[13]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[14])) {
                reason.setDisplayName(immunizationElements[14]);
                reasonFound = true;
            }
            if (reasonFound)
                immunObj.getImmunizationIndications().add(reason);
            immunObj.setStatusCode("completed");

            ImmunizationOrder immunOrder = null;
            if (StringUtils.isNotBlank(immunizationElements[15])) {
                immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    immunOrder.setPrescriptionDate(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[15])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[16])) {
                if (immunOrder == null)
                    immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    immunOrder.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[16])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            new ImmunizationDispense(KeyGenerator.generateKey(), immunObj.getId());
            if (StringUtils.isNotBlank(immunizationElements[18])) {
                if (immunOrder == null)
                    immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    immunOrder.setQuantity(Double.parseDouble(immunizationElements[18]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as Immunization quantity value is not number in Immunization"
                            + " at line No: " + entry.getKey() + " with given value : " + immunizationElements[18] + "\n");
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[19])) {
                if (immunOrder == null)
                    immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    // Byte.parseByte limits the repeat number to -128 to 127, so 300 is logged and
                    // left unset.
                    immunOrder.setRepeatNumber(Byte.parseByte(immunizationElements[19]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as Immunization repeateNumber value is not number in Immunization"
                            + " at line No: " + entry.getKey() + " with given value : " + immunizationElements[19] + "\n");
                }
            }

            if (immunOrder != null)
                immunObj.getImmunizationOrders().add(immunOrder);

            if (StringUtils.isNotBlank(sourceType)) {
                immunObj.setCustomExtension(sourceType);
                immunObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            patient.getImmunizationsLst().add(immunObj);

            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.IMMUNIZATION, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }
    }


	/**
	 * Builds one SocialHistory per remaining line: codes 1 to 3, times 4 and 5, and value, unit
	 * and coded result in 6 to 10. The result type is chosen with CD first: any result code gives
	 * CD, then non-numeric text gives ST, then a numeric value gives PQ with a unit or REAL
	 * without one. So "10" with a unit gives PQ and "never" gives ST.
	 */
	private void setPatientSocialHistory(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : socialHistoryLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] shElements = entry.getValue();
			SocialHistory shObs = new SocialHistory(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(shElements[1]))
				shObs.setCode(shElements[1]);
			if (StringUtils.isNotBlank(shElements[2]))
				shObs.setCodeSystem(shElements[2]);
			if (StringUtils.isNotBlank(shElements[3]))
				shObs.setDisplayName(shElements[3]);
			if (StringUtils.isNotBlank(shElements[4]))
				try {
					shObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(shElements[5]))
				try {
					shObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(shElements[6]))
				shObs.setResultValue(shElements[6]);
			if (StringUtils.isNotBlank(shElements[7]))
				shObs.setResultUnit(shElements[7]);
			if (StringUtils.isNotBlank(shElements[8]))
				shObs.setResultCode(shElements[8]);
			if (StringUtils.isNotBlank(shElements[9]))
				shObs.setResultCodeSystem(shElements[9]);
			if (StringUtils.isNotBlank(shElements[10]))
				shObs.setResultDisplayName(shElements[10]);

			// A result code alone decides CD here, before any value test, so a coded result keeps
			// its value as well.
			if (shObs.getResultCode() != null) {
				shObs.setResultType("CD");
			} else if (shObs.getResultValue() != null && (!pattern.matcher(shObs.getResultValue()).find()
					|| shObs.getResultValue().equalsIgnoreCase("."))) {
				shObs.setResultType("ST");
				shObs.setResultText(shObs.getResultValue());
				shObs.setResultValue(null);
			} else if (shObs.getResultValue() != null && shObs.getResultUnit() != null) {
				shObs.setResultType("PQ");
			} else if (shObs.getResultValue() != null && shObs.getResultUnit() == null) {
				shObs.setResultType("REAL");
			}

			if (StringUtils.isNotBlank(sourceType)) {
				shObs.setCustomExtension(sourceType);
				shObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getSocialHistoryList().add(shObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}
	}

	/**
	 * Builds one FamilyHistory per remaining line, holding one observation. Codes 1 to 3 and times
	 * 4 and 5 go on the observation, while a related-subject code from 6 and display from 7 go on
	 * the FamilyHistory when either is present. The custom extension is stamped on the
	 * observation.
	 */
	private void setPatientFamilyHistory(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : familyHistoryLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] fhElements = entry.getValue();

			FamilyHistory fh = new FamilyHistory(KeyGenerator.generateKey(), recordId);
			FamilyHistoryObservation fhObs = new FamilyHistoryObservation(KeyGenerator.generateKey(), fh.getId());

			if (StringUtils.isNotBlank(fhElements[1]))
				fhObs.setCode(fhElements[1]);
			if (StringUtils.isNotBlank(fhElements[2]))
				fhObs.setCodeSystem(fhElements[2]);
			if (StringUtils.isNotBlank(fhElements[3]))
				fhObs.setDisplayName(fhElements[3]);
			if (StringUtils.isNotBlank(fhElements[4]))
				try {
					fhObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(fhElements[5]))
				try {
					fhObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}

			CD relatedSubject = new CD();
			boolean foundRelatedSubject = false;
			if (StringUtils.isNotBlank(fhElements[6])) {
				relatedSubject.setCode(fhElements[6]);
				foundRelatedSubject = true;
			}
			if (StringUtils.isNotBlank(fhElements[7])) {
				relatedSubject.setDisplayName(fhElements[7]);
				foundRelatedSubject = true;
			}
			if (foundRelatedSubject)
				fh.setRelatedSubjectCode(relatedSubject);

			if (StringUtils.isNotBlank(sourceType)) {
				fhObs.setCustomExtension(sourceType);
				fhObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			fh.getFamilyHistoryObservations().add(fhObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY_OBS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());

			patient.getFamilyHistoryList().add(fh);
		}
	}

	/**
	 * Builds one Vitalsigns per remaining line. The type CD from 1 to 3 is attached only when the
	 * code in 1 is present, so a line with only a display gets no type. Times, the value in 6 and
	 * the unit in 7 are copied as text.
	 */
	private void setPatientVitals(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : vitalSignLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] vitalElements = entry.getValue();

			Vitalsigns vitalObs = new Vitalsigns(KeyGenerator.generateKey(), recordId);

			CD vitalType = new CD();
			boolean foundVitalType = false;
			if (StringUtils.isNotBlank(vitalElements[1])) {
				vitalType.setCode(vitalElements[1]);
				foundVitalType = true;
			}
			if (StringUtils.isNotBlank(vitalElements[2]))
				vitalType.setCodeSystem(vitalElements[2]);
			if (StringUtils.isNotBlank(vitalElements[3]))
				vitalType.setDisplayName(vitalElements[3]);

			if (foundVitalType)
				vitalObs.setVitalsignsTypeCode(vitalType);

			if (StringUtils.isNotBlank(vitalElements[4]))
				try {
					vitalObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(vitalElements[5]))
				try {
					vitalObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(vitalElements[6]))
				vitalObs.setValue(vitalElements[6]);

			if (StringUtils.isNotBlank(vitalElements[7]))
				vitalObs.setUnit(vitalElements[7]);

			if (StringUtils.isNotBlank(sourceType)) {
				vitalObs.setCustomExtension(sourceType);
				vitalObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getVitalSignsList().add(vitalObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}
	}

	private void setPatientMedicalEquipments(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		// One MedicalEquipment collects a NonMedicinalSupplyActivity for every line and is added
		// to the patient only when at least one activity was built. Each activity's product
		// instance carries the code from 1 to 3.
		MedicalEquipment medicalEquipment = new MedicalEquipment(KeyGenerator.generateKey(), recordId);
		for (Map.Entry<String, String[]> entry : medicalEquipmentLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] medicalEquipmentElements = entry.getValue();

			// Each activity is linked to recordId, not to the MedicalEquipment container that
			// collects it.
			NonMedicinalSupplyActivity nonMedSplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
			CD code = new CD();
			ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSplyActivity.getId());

			if (StringUtils.isNotBlank(medicalEquipmentElements[1]))
				code.setCode(medicalEquipmentElements[1]);
			if (StringUtils.isNotBlank(medicalEquipmentElements[2]))
				code.setCodeSystem(medicalEquipmentElements[2]);
			if (StringUtils.isNotBlank(medicalEquipmentElements[3]))
				code.setDisplayName(medicalEquipmentElements[3]);

			productInstance.setCode(code);
			nonMedSplyActivity.setProductInstance(productInstance);

			if (StringUtils.isNotBlank(medicalEquipmentElements[4]))
				try {
					nonMedSplyActivity.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(medicalEquipmentElements[5]))
				try {
					nonMedSplyActivity.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			// The quantity text in 6 is parsed as a double. Validation has already removed lines
			// whose quantity NumberUtils.isNumber rejects.
			if (StringUtils.isNotBlank(medicalEquipmentElements[6]))
				nonMedSplyActivity.setQuantity(Double.parseDouble(medicalEquipmentElements[6]));


			if (StringUtils.isNotBlank(sourceType)) {
				nonMedSplyActivity.setCustomExtension(sourceType);
				nonMedSplyActivity.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			medicalEquipment.getNonMedicinalSupplyActivities().add(nonMedSplyActivity);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NON_MED_SPLY_ACTIVITY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}

		if (medicalEquipment != null && CollectionUtils.isNotEmpty(medicalEquipment.getNonMedicinalSupplyActivities()))
			patient.getMedicalEquipmentList().add(medicalEquipment);
	}

	/**
	 * Stores each Assessment line as a Results with code UNK and the assessment flag, holding one
	 * observation: codes 1 to 3, time 4, negation 5, value columns 6 to 10 and reason 11 to 13.
	 * The result type follows the same order as results, except that CD needs a result code here
	 * and a display alone does not qualify.
	 */
	private void setPatientAssessments(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : assessmentLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] resultElements = entry.getValue();

			Results result = new Results(KeyGenerator.generateKey(), recordId);
			result.setCode("UNK");
			result.setAssessment(true);
			ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());


			if (StringUtils.isNotBlank(resultElements[1]))
				resultObs.setCode(resultElements[1]);
			if (StringUtils.isNotBlank(resultElements[2]))
				resultObs.setCodeSystem(resultElements[2]);
			if (StringUtils.isNotBlank(resultElements[3]))
				resultObs.setDisplayName(resultElements[3]);
			if (StringUtils.isNotBlank(resultElements[4]))
				try {
					resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(resultElements[5]))
				resultObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			else
				resultObs.setNegationInd(false);
			if (StringUtils.isNotBlank(resultElements[6]))
				resultObs.setResultValue(resultElements[6]);
			if (StringUtils.isNotBlank(resultElements[7]))
				resultObs.setResultUnit(resultElements[7]);
			if (StringUtils.isNotBlank(resultElements[8]))
				resultObs.setResultCode(resultElements[8]);
			if (StringUtils.isNotBlank(resultElements[9]))
				resultObs.setResultCodeSystem(resultElements[9]);
			if (StringUtils.isNotBlank(resultElements[10]))
				resultObs.setResultDisplayName(resultElements[10]);

			if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null && pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("PQ");
			} else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null && pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("REAL");
			} else if (resultObs.getResultCode() != null) {
				resultObs.setResultType("CD");
			} else if (resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
				resultObs.setResultType("ST");
				resultObs.setResultText(resultObs.getResultValue());
				resultObs.setResultValue(null);
			}


			CD reason = new CD();
			boolean foundReason = false;
			if (StringUtils.isNotBlank(resultElements[11])) {
				reason.setCode(resultElements[11]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[12])) {
				reason.setCodeSystem(resultElements[12]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[13])) {
				reason.setDisplayName(resultElements[13]);
				foundReason =true;
			}

			if (foundReason)
				resultObs.setReasonCode(reason);

			if (StringUtils.isNotBlank(sourceType)) {
				resultObs.setCustomExtension(sourceType);
				resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}


			result.getResultsObservations().add(resultObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());

			patient.getResultsLst().add(result);
		}
	}

	/**
	 * Builds one PocObservation per remaining line: codes 1 to 3, time 4, negation 5 with blank
	 * read as false, and a reason from 6 to 8 set only when some part is present.
	 */
	private void setPatientPocObservation(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : pocObservationLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] resultElements = entry.getValue();

			PocObservation pocObs = new PocObservation(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(resultElements[1]))
				pocObs.setCode(resultElements[1]);
			if (StringUtils.isNotBlank(resultElements[2]))
				pocObs.setCodeSystem(resultElements[2]);
			if (StringUtils.isNotBlank(resultElements[3]))
				pocObs.setDisplayName(resultElements[3]);
			if (StringUtils.isNotBlank(resultElements[4]))
				try {
					pocObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(resultElements[5]))
				pocObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			else
				pocObs.setNegationInd(false);

			CD reason = new CD();
			boolean foundReason = false;
			if (StringUtils.isNotBlank(resultElements[6])) {
				reason.setCode(resultElements[6]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[7])) {
				reason.setCodeSystem(resultElements[7]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[8])) {
				reason.setDisplayName(resultElements[8]);
				foundReason =true;
			}

			if (foundReason)
				pocObs.setReasonCode(reason);

			if (StringUtils.isNotBlank(sourceType)) {
				pocObs.setCustomExtension(sourceType);
				pocObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getPocObservationList().add(pocObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_OBSERVATION, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}
	}



    // ---------------------------------------------------- POC_PROCEDURE -------------------------------------------------------------
    private void setPatientPocProcedure(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Builds one PocProcedure per remaining line from the same columns as POC observations:
        // codes 1 to 3, time 4, negation 5 and reason 6 to 8.
        for (Map.Entry<String, String[]> entry : pocProcedureLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] resultElements = entry.getValue();
            PocProcedure pocProc = new PocProcedure(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(resultElements[1])) {
                pocProc.setCode(resultElements[1]);
            }
            if (StringUtils.isNotBlank(resultElements[2])) {
                pocProc.setCodeSystem(resultElements[2]);
            }
            if (StringUtils.isNotBlank(resultElements[3])) {
                pocProc.setDisplayName(resultElements[3]);
            }
            if (StringUtils.isNotBlank(resultElements[4])) {
                try {
                    pocProc.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate((resultElements[4]))));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(resultElements[5])) {
                pocProc.setNegationInd(Boolean.parseBoolean(resultElements[5]));
            } else {
                pocProc.setNegationInd(false);
            }

            CD reason = new CD();
            boolean foundReason = false;
            if (StringUtils.isNotBlank(resultElements[6])) {
                reason.setCode(resultElements[6]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[7])) {
                reason.setCodeSystem(resultElements[7]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[8])) {
                reason.setDisplayName(resultElements[8]);
                foundReason = true;
            }
            if (foundReason) {
                pocProc.setReasonCode((reason));
            }

            if (StringUtils.isNotBlank(sourceType)) {
                pocProc.setCustomExtension(sourceType);
                pocProc.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            patient.getPocProcedureList().add(pocProc);

            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_PROCEDURE, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }
    }

    // ---------------------------------------------------- MESSAGE_TO_PATIENT -------------------------------------------------------------
    private void setSecureMsgToPatient(Patient patient, long recordId, List<SectionLog> sectionLogs) {

        // Builds a SecureMessaging only for lines whose date in element 2 is present and
        // parseable, taking the message type from 1 and the provider from 3. Other lines are
        // skipped without a log.
        for (Map.Entry<String, String[]> entry : secureMsgToPatientLines.entrySet()) {
            String[] secureMsgElements = entry.getValue();

            if (StringUtils.isNotBlank(secureMsgElements[2]) && isParseableDate(secureMsgElements[2])) {
                SecureMessaging secureMessaging = new SecureMessaging(KeyGenerator.generateKey(), recordId);

                if (StringUtils.isNotBlank(secureMsgElements[1])) {
                    secureMessaging.setMessageType(secureMsgElements[1]);
                }
                if (StringUtils.isNotBlank(secureMsgElements[2])) {
                    try {
                        secureMessaging.setMessageDate(DateParser.isDate1900_01_01(DateParser.getDate((secureMsgElements[2]))));
                    } catch (ParseException pe) {
                        logger.error("setSecureMsgToPatient ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setSecureMsgToPatient ---> " + PTFUtils.getStackTrace(pe)), SectionName.SECURE_MESSAGING, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(secureMsgElements[3])) {
                    secureMessaging.setProviderId(secureMsgElements[3]);
                }
                patient.getSecureMessagingList().add(secureMessaging);
            }
        }
    }

    // ---------------------------------------------------- PATIENT_EDUCATION -------------------------------------------------------------
    private void setPatientEducation(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Builds EducationResources only when the suggested flag (1), given flag (2) and a
        // parseable date (3) are all present. The flags go through Boolean.parseBoolean, so only
        // true in any case reads as true. Documentation in 4 and the provider in 5 are optional.
        for (Map.Entry<String, String[]> entry : patientEducationLines.entrySet()) {
            String[] patientEducationElements = entry.getValue();
            if (StringUtils.isNotBlank(patientEducationElements[1]) && StringUtils.isNotBlank(patientEducationElements[2])
                    && StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3])) {
                EducationResources educationResources = new EducationResources(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(patientEducationElements[1])) {
                    educationResources.setWasResourceSuggestedBoolean(Boolean.parseBoolean(patientEducationElements[1]));
                }
                if (StringUtils.isNotBlank(patientEducationElements[2])) {
                    educationResources.setWasResourceGivenBoolean(Boolean.parseBoolean(patientEducationElements[2]));
                }
                if (StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3])) {
                    try {
                        educationResources.setEduResourceSuggestedDate((DateParser.isDate1900_01_01(DateParser.getDate((patientEducationElements[3])))));
                    } catch (ParseException pe) {
                        logger.error("setPatientEducation ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setPatientEducation ---> " + PTFUtils.getStackTrace(pe)), SectionName.EDUCATION_RESOURCES, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(patientEducationElements[4])) {
                    educationResources.setEduResourceGivenDocumentation(patientEducationElements[4]);
                }
                if (StringUtils.isNotBlank(patientEducationElements[5])) {
                    educationResources.setProviderId(patientEducationElements[5]);
                }
                patient.getEducationResourcesList().add(educationResources);
            }
        }
    }

    // ---------------------------------------------------- TRANSITION_OF_CARE -------------------------------------------------------------
    private void setTransitionOfCare(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Builds a TransitionSummary only when columns 1, 3, 4 and 6 are present and 2 is a
        // parseable date, the same rule validation applies. The flags in 1 and 3 read true only
        // for the text true.
        for (Map.Entry<String, String[]> entry : transitionOfCareLines.entrySet()) {
            String[] transitionOfCareElements = entry.getValue();
            if (StringUtils.isNotBlank(transitionOfCareElements[1]) && StringUtils.isNotBlank(transitionOfCareElements[2]) && isParseableDate(transitionOfCareElements[2])
                    && StringUtils.isNotBlank(transitionOfCareElements[3]) && StringUtils.isNotBlank(transitionOfCareElements[4]) && StringUtils.isNotBlank(transitionOfCareElements[6])) {
                TransitionSummary transitionSummary = new TransitionSummary(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(transitionOfCareElements[1])) {
                    transitionSummary.setReceivingProviderAccessToEhrBoolean(Boolean.parseBoolean(transitionOfCareElements[1]));
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[2]) && isParseableDate(transitionOfCareElements[2])) {
                    try {
                        transitionSummary.setWasProvidedDate((DateParser.isDate1900_01_01(DateParser.getDate((transitionOfCareElements[2])))));
                    } catch (ParseException pe) {
                        logger.error("setTransitionOfCare ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setTransitionOfCare ---> " + PTFUtils.getStackTrace(pe)), SectionName.TRANSITION_SUMMARY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[3])) {
                    transitionSummary.setWasProvidedElectronicallyBoolean(Boolean.parseBoolean(transitionOfCareElements[3]));
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[4])) {
                    transitionSummary.setRequesterProviderId(transitionOfCareElements[4]);
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[5])) {
                    transitionSummary.setRequesterProviderName(transitionOfCareElements[5]);
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[6])) {
                    transitionSummary.setReceivingProviderId(transitionOfCareElements[6]);
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[7])) {
                    transitionSummary.setReceivingProviderName(transitionOfCareElements[7]);
                }
                patient.getTransitionSummaryList().add(transitionSummary);
            }
        }
    }

    // ---------------------------------------------------- PATIENT_ACCESS_TO_ELECTRONIC_INFORMATION -------------------------------------------------------------

    private void setPatientAccessToElectronicInfo(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Only a line whose element 1 reads as true, ignoring case, produces an entry, so "yes" or
        // "false" produces nothing.
        for (Map.Entry<String, String[]> entry : patientAccessToElectronicInfoLines.entrySet()) {
            String[] patientAccessToElectronicInfoElements = entry.getValue();
            if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1]) && Boolean.parseBoolean(patientAccessToElectronicInfoElements[1])) {
                List<String> errorList = new ArrayList<>(0);
                ElectronicPatientAccess electronicPatientAccess = new ElectronicPatientAccess(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1])) {
                    electronicPatientAccess.setWasLoginInformationGivenBoolean(Boolean.parseBoolean(patientAccessToElectronicInfoElements[1]));
                }
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[2])) {
                    electronicPatientAccess.setIsInformationAvailableDocumentation(patientAccessToElectronicInfoElements[2]);
                }
                // A parseable availability date in 3 also sets the availability flag, and a
                // parseable access date in 4 sets the accessed flag.
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[3]) && isParseableDate(patientAccessToElectronicInfoElements[3])) {
                    try {
                        electronicPatientAccess.setIsInformationAvailableDate(DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[3])));
                        electronicPatientAccess.setInformationAvailableBoolean(true);
                    } catch (ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[4]) && isParseableDate(patientAccessToElectronicInfoElements[4])) {
                    try {
                        electronicPatientAccess.setInformationAccessedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[4])));
                        electronicPatientAccess.setWasInformationAccessedBoolean(true);
                    } catch (ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }
                patient.getElectronicPatientAccessList().add(electronicPatientAccess);

                if (CollectionUtils.isNotEmpty(errorList)) {
                    PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ELECTRONIC_PATIENT_ACCESS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                }
            }
        }
    }

    // ---------------------------------------------------- MEDICATION_RECONCILIATION -------------------------------------------------------------
    private void setMedicationReconciliation(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : medicationReconciliationLines.entrySet()) {
            String[] medicationReconciliationElements = entry.getValue();
            // Builds a MedicationReconciliation only for lines with a parseable date in 2. The
            // documentation in 1 and the provider in 3 are optional.
            if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])) {
                MedicationReconciliation medicationReconciliation = new MedicationReconciliation(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(medicationReconciliationElements[1])) {
                    medicationReconciliation.setMedicationReconciliationDocumentation(medicationReconciliationElements[1]);
                }
                if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])) {
                    try {
                        medicationReconciliation.setMedicationReconciliationDate((DateParser.isDate1900_01_01(DateParser.getDate((medicationReconciliationElements[2])))));
                    } catch (ParseException pe) {
                        logger.error("setMedicationReconciliation ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setMedicationReconciliation ---> " + PTFUtils.getStackTrace(pe)), SectionName.MEDICATION_RECONCILIATION, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(medicationReconciliationElements[3])) {
                    medicationReconciliation.setMedicationReconciliationProviderId(medicationReconciliationElements[3]);
                }
                patient.getMedicationReconciliationList().add(medicationReconciliation);
            }
        }
    }

    // ---------------------------------------------------- PhysicalExam -------------------------------------------------------------
    private void setPhysicalExam(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : this.physicalExams.entrySet()) {
            String[] physicalExams = entry.getValue();
            // Builds a PhysicalExam only when text (1) and a parseable date (2) are present. The
            // external id, type code, type code system and type text come from 3 to 6.
            if (StringUtils.isNotBlank(physicalExams[1]) && StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
                PhysicalExam physicalExam = new PhysicalExam(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(physicalExams[1])) {
                    physicalExam.setText(physicalExams[1]);
                }
                if (StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
                    try {
                        physicalExam.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate((physicalExams[2]))));
                    } catch (ParseException pe) {
                        logger.error("setPhysicalExam ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setPhysicalExam ---> " + PTFUtils.getStackTrace(pe)), SectionName.PHYSICAL_EXAM, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(physicalExams[3])) {
                    physicalExam.setExternalResourceId(physicalExams[3]);
                }
                if (StringUtils.isNotBlank(physicalExams[4])) {
                    physicalExam.setTypeCode(physicalExams[4]);
                }
                if (StringUtils.isNotBlank(physicalExams[5])) {
                    physicalExam.setTypeCodeSystem(physicalExams[5]);
                }
                if (StringUtils.isNotBlank(physicalExams[6])) {
                    physicalExam.setTypeText(physicalExams[6]);
                }
                patient.getPhysicalExamList().add(physicalExam);
            }
        }
    }

    // --------------------------------------------------------------- Payer --------------------------------------------------------------
    private void setPatientPayer(Patient patient, long recordId, List<SectionLog> sectionLogs) {

        for (Map.Entry<String, String[]> entry : payerLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] payerElements = entry.getValue();
            // Lines without a code in element 4 are skipped here as well as during validation.
            if (StringUtils.isNotBlank(payerElements[4])) {
                Payer payer = new Payer(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(payerElements[1])) {
                    // A decimal sequence number keeps only its integer part
                    int index = payerElements[1].indexOf(".");
                    if (index > 0) {
                        // For example, 2.0 gives 2 and 3 gives 3.
                        payer.setSequenceNumber(Integer.parseInt(payerElements[1].substring(0, index)));
                    } else {
                        payer.setSequenceNumber(Integer.parseInt(payerElements[1]));
                    }
                }

                if (StringUtils.isNotBlank(payerElements[2])) {
                    try {
                        payer.setCoverageStartDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[2])));
                    } catch (ParseException e) {
                        errorList.add(PTFUtils.getStackTrace(e));
                    }
                }
                try {
                    payer.setCoverageEndDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[3])));
                } catch (ParseException e) {
                    errorList.add(PTFUtils.getStackTrace(e));
                }
                if (StringUtils.isNotBlank(payerElements[4])) {
                    payer.setInsuranceTypeCode(payerElements[4]);
                } else {
                    errorList.add("setPatientPayer --> error as payerTypeCode is mandatory");
                }
                if (StringUtils.isNotBlank((payerElements[5]))) {
                    payer.setInsuranceTypeDisplayName(payerElements[5]);
                }
                if (StringUtils.isNotBlank(payerElements[6])) {
                    payer.setFinancialRespName(payerElements[6]);
                }
                // The financial responsibility address is built only when one of columns 7 to 11
                // is present, and its street list always holds element 7, even when that is blank.
                if (StringUtils.isNotBlank(payerElements[7]) || StringUtils.isNotBlank(payerElements[8]) || StringUtils.isNotBlank(payerElements[9])
                        || StringUtils.isNotBlank(payerElements[10]) || StringUtils.isNotBlank((payerElements[11]))) {
                    Address address = new Address(KeyGenerator.generateKey(), payer.getId(), Collections.singletonList(payerElements[7]),
                            payerElements[8], null, payerElements[9], payerElements[10], payerElements[11],
                            null, null, null, null);
                    payer.setFinancialRespAddress(address);
                }
                if (StringUtils.isNotBlank((payerElements[12]))) {
                    payer.getFinancialRespTelecom().add(new Telecom(KeyGenerator.generateKey(), payer.getId(), payerElements[12], null));
                }
                // The coverage id, coverage type, subscriber id and encounter id in 13 to 16 are
                // optional and trimmed.
                if (payerElements.length > 13 && StringUtils.isNotBlank((payerElements[13]))) {
                    payer.setCoverageId(payerElements[13].trim());
                }
                if (payerElements.length > 14 && StringUtils.isNotBlank((payerElements[14]))) {
                    payer.setCoverageType(new CD(payerElements[14].trim()));
                }
                if (payerElements.length > 15 && StringUtils.isNotBlank((payerElements[15]))) {
                    payer.setSubscriberId(payerElements[15].trim());
                }
                if (payerElements.length > 16 && StringUtils.isNotBlank((payerElements[16]))) {
                    payer.setEncounterId(payerElements[16].trim());
                }
                if (StringUtils.isNotBlank(sourceType)) {
                    payer.setCustomExtension(sourceType);
                    payer.setCustomRoot("2.16.840.1.113883.3.6418");
                }
                patient.getPayerList().add(payer);

                if (CollectionUtils.isNotEmpty(errorList)) {
                    PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PAYER, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                }
            }
        }
    }


    
    private String getIdRoot(String id) {
        return (StringUtils.isNotBlank(id) && id.lastIndexOf(".") != -1) ? id.substring(0, id.lastIndexOf(".")) : id;
    }

    private String getIdExt(String id) {
        String idExt = null;
        if (StringUtils.isNotBlank(id) && (id.lastIndexOf(".") != -1) && (id.lastIndexOf(".") < id.length())) {
            idExt = (id.substring(id.lastIndexOf(".") + 1, id.length()));
        }
        return idExt;
    }

    /**
     * Builds a HistoryOfPresentIllness only for lines with a parseable date in 2, setting the date
     * and the external id from 3.
     */
    private void setHistoryOfPresentIllness(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : historyOfPresentIllness.entrySet()) {
            String[] historyOfPresentIllnessElements = entry.getValue();
            if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
                HistoryOfPresentIllness historyOfPresent = new HistoryOfPresentIllness(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
                    try {
                        historyOfPresent.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(historyOfPresentIllnessElements[2])));
                    } catch (ParseException pe) {
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setHistoryOfPresentIllness ---> " + PTFUtils.getStackTrace(pe)), SectionName.HOPI_NOTE, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(historyOfPresentIllnessElements[3])) {
                    historyOfPresent.setExternalResourceId(historyOfPresentIllnessElements[3]);
                }
                patient.getHistoryOfPresentIllness().add(historyOfPresent);
            }
        }
    }

    /**
     * Builds a ReviewOfSystems only for lines with a parseable date in 2, setting the date and the
     * external id from 3.
     */
    private void setReviewOfSystems(Patient patient, long recordId, List<SectionLog> sectionLogs) {

        for (Map.Entry<String, String[]> entry : reviewOfSystems.entrySet()) {
            String[] reviewOfSystemsElements = entry.getValue();
            if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {

                ReviewOfSystems reviewOfSysmtem = new ReviewOfSystems(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {
                    try {
                        reviewOfSysmtem.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(reviewOfSystemsElements[2])));
                    } catch (ParseException pe) {
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setReviewOfSystems ---> " + PTFUtils.getStackTrace(pe)), SectionName.REVIEW_OF_SYSTEMS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(reviewOfSystemsElements[3])) {
                    reviewOfSysmtem.setExternalResourceId(reviewOfSystemsElements[3]);
                }
                patient.getReviewOfSystems().add(reviewOfSysmtem);
            }
        }
    }

    private void setNotes(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // note id -> index of that note in the patient's notes; later rows with the same id add text lines to it
        Map<String, Integer> notesStack = new HashMap<String, Integer>();
        for (Map.Entry<String, String[]> entry : this.note.entrySet()) {
            List<String> errorList = new ArrayList<String>(0);
            String[] notesElements = entry.getValue();
            // The first row seen for an id must have a parseable time in element 4. Otherwise it
            // is skipped and not recorded, so a later row with that id can still start the note.
            if (!(CollectionUtils.isNotEmpty(patient.getNotes()) && notesStack.containsKey(notesElements[1]))) {
                if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
                    NotesEntity note = new NotesEntity(KeyGenerator.generateKey(), recordId);

                    if (StringUtils.isNotBlank(notesElements[1])) {
                        note.setNoteId(notesElements[1]);
                    }
                    if (StringUtils.isNotBlank(notesElements[3])) {
                        // ConcurrentSkipListMap keeps text lines sorted by line number, so rows
                        // merged in HashMap order still read back in line order.
                        ConcurrentSkipListMap<Integer, String> textMap = new ConcurrentSkipListMap<Integer, String>();
                        textMap.put(Integer.valueOf(notesElements[2]), notesElements[3]);
                        note.setText(textMap);
                    }
                    if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
                        try {
                            note.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[4])));
                        } catch (ParseException pe) {
                            errorList.add(PTFUtils.getStackTrace(pe));
                        }
                    }
                    if (StringUtils.isNotBlank(notesElements[5]))
                        note.setExternalResourceId(notesElements[5]);
                    if (StringUtils.isNotBlank(notesElements[6]))
                        note.setNoteType(notesElements[6]);
                    if (StringUtils.isNotBlank(notesElements[7]))
                        note.setSenderId(notesElements[7]);
                    if (StringUtils.isNotBlank(notesElements[8]))
                        note.setSenderName(notesElements[8]);
                    if (StringUtils.isNotBlank(notesElements[9]))
                        note.setRecipientName(notesElements[9]);
                    if (StringUtils.isNotBlank(notesElements[10]) && isParseableDate(notesElements[10])) {
                        try {
                            note.setEffectiveStartDate(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[10])));
                        } catch (ParseException pe) {
                            errorList.add(PTFUtils.getStackTrace(pe));
                        }
                    }
                    if (StringUtils.isNotBlank(notesElements[11]) && isParseableDate(notesElements[11])) {
                        try {
                            note.setExpirationDate(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[11])));
                        } catch (ParseException pe) {
                            errorList.add(PTFUtils.getStackTrace(pe));
                        }
                    }
                    if (StringUtils.isNotBlank(notesElements[12])) {
                        note.setPriority(notesElements[12]);
                    }
                    // Records the index the note is about to take, which is the list size just
                    // before the note is added.
                    notesStack.put(note.getNoteId(), patient.getNotes().size());
                    patient.getNotes().add(note);


                    if (CollectionUtils.isNotEmpty(errorList)) {
                        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NOTE, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
            } else {
                // A later row puts its text under its line number in the existing note's map, and
                // a repeated line number replaces the earlier text.
                if (StringUtils.isNotBlank(notesElements[3])) {
                    patient.getNotes().get(notesStack.get(notesElements[1])).getText().put(Integer.valueOf(notesElements[2]), notesElements[3]);
                }
            }
        }
    }

    /**
     * Builds a ChiefComplaint only for lines with a parseable date in 2, setting the date and the
     * external id from 3.
     */
    private void setChiefComplaint(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : chiefComplaint.entrySet()) {
            String[] chiefComplaintElements = entry.getValue();
            if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
                ChiefComplaint chiefComp = new ChiefComplaint(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
                    try {
                        chiefComp.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(chiefComplaintElements[2])));
                    } catch (ParseException pe) {
                        logger.error("setChiefComplaint ---> {}", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setChiefComplaint ---> " + PTFUtils.getStackTrace(pe)), SectionName.CHIEF_COMPLAINT, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(chiefComplaintElements[3])) {
                    chiefComp.setExternalResourceId(chiefComplaintElements[3]);
                }
                patient.getChiefComplaint().add(chiefComp);
            }
        }
    }

    /**
     * Asks the portal service to verify the enterprise and practice pair, and returns true when it
     * answers with both ids non-empty. When an answered id differs from the given one, ignoring
     * case, the given id plus _ENT or _PRAC is mapped to the portal's id unless a mapping already
     * exists. A null answer returns false and adds nothing.
     */
    private static boolean validateEnterprisePractice(String enterpriseId, String practiceId, Map<String, String> enterprisePracticeMap) {
        EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(enterpriseId, practiceId, null);
        if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getEnterpriseId()) && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
            // Mappings are only added when absent, so the first portal answer for an id stays in
            // the map.
            if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId())) {
                if (!(enterprisePracticeMap.containsKey(enterpriseId + "_ENT"))) {
                    enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
                }
            }
            if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
                if (!(enterprisePracticeMap.containsKey(practiceId + "_PRAC"))) {
                    enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
                }
            }
        }
        if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getEnterpriseId()) && !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
            return true;
        }
        return false;
    }

    /**
     * Same lookup for a practice or facility id on its own. It maps the id under _PRAC when the
     * portal's practice id differs, and returns true when the portal answers with a non-empty
     * practice id.
     */
    private static boolean validatePractice(String practiceId, Map<String, String> enterprisePracticeMap) {
        EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyPracticeId(practiceId);
        if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
            if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
                if (!(enterprisePracticeMap.containsKey(practiceId + "_PRAC"))) {
                    enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
                }
            }
        }
        if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws Exception {
        StringBuffer reqCdaStr = new StringBuffer();
        String filePath = "D:/473473473_rawppdff_201905201434_M000128411.txt";
        BufferedReader br = null;
        String tempStr = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            while ((tempStr = br.readLine()) != null) {
                reqCdaStr.append(tempStr).append("\n");
            }
        } finally {
            if (br != null) {
                br.close();
                br = null;
            }
        }
    }

}
