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

/**
 * Parses a pipe-delimited flat file into per-section maps keyed by line number. canParse checks
 * that the required header sections are present before parsing.
 */
@SuppressWarnings("all")
public class PPDFFParser implements Parser<String, Patient> {

	HashMap<String, String[]> documentLines;
	HashMap<String, String[]> enterpriseLines;
	HashMap<String, String[]> practiceLines;
	HashMap<String, String[]> providerLines;
	HashMap<String, String[]> payerLines;
	HashMap<String, String[]> patientLines;
	HashMap<String, String[]> guardianLines;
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

	HashMap<String, String[]> historyOfPresentIllness;
	HashMap<String, String[]> chiefComplaint;
	HashMap<String, String[]> reviewOfSystems;
	HashMap<String, String[]> note;

	private String enterpriseId;
	private String practiceId;
	private ValidatorResponse retVal;
	private String mrn;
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
	 * Matches digits with at most one dot. "12.5", ".5", "12." and even "" and "." all match, but
	 * "1.2.3" and "-1" do not.
	 */
	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();


	private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);


	private static EnrichDataService enrichDataService = PTFEnrichdataService.getEnrichdataService();

	/**
	 * Parses the input without certification parameters.
	 *
	 * @param ppdffInput
	 * @return
	 */
	@Override
	public Patient parse(String ppdffInput, List<SectionLog> sectionLogs) {
		// Delegates with a null third argument, meaning no certification parameters.
		return parse(ppdffInput, sectionLogs, null);
	}

	/**
	 * Every section map exists from construction, so lookups and size checks never meet null.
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
		// Each call starts a fresh response. The section maps are filled from the constructor and
		// never cleared, so one instance should read one document.
		setRetVal(new ValidatorResponse());
		SectionLog log = new SectionLog();
		try {
			if (StringUtils.isNotBlank(ppdffInput)) {
				readPPDFFDocument(ppdffInput, log);

				// Each header section must appear exactly once. Both zero and two or more lines
				// are errors, and every failing section is logged before the early return below.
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
				// Any header count error discards the whole document as HEADER. The return happens
				// before field validation and encounter checks run.
				if (CollectionUtils.isNotEmpty(log.getErrorList())) {
					log.setLogLevel(LogLevel.ERROR);
					log.setSectionName(SectionName.HEADER);
					log.setChannel(Channel.POSTOFFICE);
					log.setServiceName(PlatformService.POST_OFFICE);
					log.setRowStatus(SectionStatus.DISCARDED);
					retVal.getSectionLogList().add(log);
					return retVal;
				}
				// All four validations run before any result is tested, so a failure in one does
				// not skip the others.
				boolean isValidDocument = validateSection("Document", documentLines, 5, null, null); //5
				boolean isValidEnterprise = validateSection("Enterprise", enterpriseLines, 9, null, null); //9
				boolean isValidPractice = validateSection("Practice", practiceLines, 9, null, null);// 9
				boolean isValidPatient = validateSection("Patient", patientLines, 24, null, null);
				if (StringUtils.isNotBlank(enterpriseId)) {
					retVal.setEnterpriseId(enterpriseId);
					// An unmapped enterprise and practice pair is logged only and does not stop
					// parsing.
					if (StringUtils.isNotBlank(practiceId) && !validateEnterprisePractice(enterpriseId, practiceId, internalIdMap)) {
						logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", enterpriseId, practiceId);
					}
				}

				// The ids are copied onto both the response and the log so later entries carry
				// them.
				if (StringUtils.isNotBlank(practiceId)) {
					retVal.setPracticeId(practiceId);
					log.setPracticeId(practiceId);
				}
				if (StringUtils.isNotBlank(mrn)) {
					retVal.setMrn(mrn);
					log.setMrn(mrn);
				}


				// Encounter mapping mismatches only produce warnings. They never add errors, so
				// they cannot make the document invalid.
				for (Map.Entry<String, String[]> entry : encounterLines.entrySet()) {
					String[] encounterElements = entry.getValue();
					if (StringUtils.isNotBlank(enterpriseId) && StringUtils.isNotBlank(encounterElements[12])) {
						if (!validateEnterprisePractice(enterpriseId, encounterElements[12].trim(), internalIdMap)) {
							// The facility field at index 29 is optional and is only read when the
							// line has at least 30 fields.
							if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29])) {
								// If the practice is unmapped, the warning names the facility too
								// only when the facility is also unmapped.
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
							if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29]) && !validatePractice(encounterElements[29].trim(), internalIdMap)) {
								logger.warn("In Encounter mapping not found in portalDB against facilityId : {{}} ", encounterElements[29]);
							}
						}
					} else if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29]) && !validatePractice(encounterElements[29].trim(), internalIdMap)) {
						logger.warn("In Encounter mapping not found in portalDB against facilityId : {{}}", encounterElements[29]);
					}
				}
				// A failed section validation returns here, before the document is marked valid
				// and before the data quality summary is built.
				if (!isValidDocument || !isValidEnterprise || !isValidPractice || !isValidPatient)
					return retVal;
			} else {
				log.getErrorList().add("ERROR: FLAT file is either Empty OR Unreadable.");
			}

			// This is reached only with no errors. Section logs already collected in retVal are
			// cleared, so a valid document carries none.
			if (CollectionUtils.isEmpty(log.getErrorList())) {
				retVal.getSectionLogList().clear();
				retVal.setEnterpriseId(getEnterpriseId());
				retVal.setPracticeId(getPracticeId());
				retVal.setValidDocument(true);
				setDataQualitySummary();
			}
		} catch (Exception e) {
			// Any exception while reading or validating is recorded on the local log, and the
			// current retVal is returned.
			log.getErrorList().add(PTFUtils.getStackTrace(e));
			log.setRowStatus(SectionStatus.EXCEPTION);
		}
		return retVal;
	}


	/**
	 * Builds the data quality summary for a valid document. Each call hands over the lines of one
	 * section; the numeric arguments differ for payer, encounter and result lines.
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
		// The blank check repeats here so the method records EMPTY_DOCUMENT on its own, whoever
		// calls it.
		if (StringUtils.isBlank(ppdffInput)) {
			sectionLog.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
			sectionLog.getErrorList().add("Error: Input patient flat file is null/empty");
			return;
		}

		// readLine accepts \n, \r\n and \r endings, so input split by any of them yields the same
		// lines.
		try (BufferedReader br = new BufferedReader(new StringReader(ppdffInput))) {
			String line = "";
			int lineNo = 0;
			while ((line = br.readLine()) != null) {
				// The counter advances before blank lines are skipped, so keys stay 1-based
				// physical line numbers. Example: a Patient line after one blank line is stored
				// under "2".
				lineNo++;

				if (line.trim().length() == 0) {
					continue;
				}
				line = line.trim();
				// The -1 limit keeps trailing empty fields, and spaces around each pipe are
				// dropped. For example, "Patient | 123 | |" gives ["Patient", "123", "", ""].
				// Without the limit the two trailing blanks would be lost, and index-based reads
				// such as encounterElements[29] would fall outside shorter arrays.
				String[] elements = line.split("[\\s]*\\|[\\s]*", -1);

				if (elements.length > 0) {
					String firstElement = elements[0].trim();
					// Brackets are stripped and matching ignores case, so "[Patient]", "Patient"
					// and "PATIENT" all land in patientLines. A line whose first field matches no
					// name is dropped without any log entry.
					firstElement = firstElement.replaceAll("\\[", "");
					firstElement = firstElement.replaceAll("\\]", "");

					if ("Document".equalsIgnoreCase(firstElement)) {
						// Keys are physical line numbers, so repeated section lines never
						// overwrite each other. The exact-count checks in canParse depend on this
						// to see duplicates.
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
			// A read failure marks the document invalid on the given log, and lines read before
			// the failure stay in their maps.
			sectionLog.getMissingElementList().add(MissingElement.INVALID_DOCUMENT.getValue());
			sectionLog.getErrorList().add(PTFUtils.getStackTrace(e));
			sectionLog.setRowStatus(SectionStatus.EXCEPTION);
		}
	}
}
