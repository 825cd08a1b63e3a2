/*
 * Turns an EP XML document into a Patient entity graph, and separately checks its header fields.
 * canParse and parse both unmarshal the string through PTFJaxbMUContext into a PQRSModel. canParse
 * collects each missing identity field into one SectionLog and, if no error was found, hands the
 * model to DataQualityParser. parse builds a Patient with one Record and then runs a fixed series
 * of section builders, most of which catch their own failures and append an EXCEPTION SectionLog
 * so later sections still run. A static JAXB marshaller, created at the start of parse, and an
 * alias map keyed with "_ENT" and "_PRAC" suffixes are shared by these methods.
 */
package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.context.PTFJaxbMUContext;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.pqrs.entity.MUEncounter;
import com.altedor.ptf.common.pqrs.entity.PQRSAllergy;
import com.altedor.ptf.common.pqrs.entity.PQRSAllergyReconciliation;
import com.altedor.ptf.common.pqrs.entity.PQRSAssessment;
import com.altedor.ptf.common.pqrs.entity.PQRSCareTransition;
import com.altedor.ptf.common.pqrs.entity.PQRSDeathCause;
import com.altedor.ptf.common.pqrs.entity.PQRSDeviceOrder;
import com.altedor.ptf.common.pqrs.entity.PQRSEducationResources;
import com.altedor.ptf.common.pqrs.entity.PQRSElectronicAccess;
import com.altedor.ptf.common.pqrs.entity.PQRSElectronicPatientAccess;
import com.altedor.ptf.common.pqrs.entity.PQRSEncounter;
import com.altedor.ptf.common.pqrs.entity.PQRSFamilyHistory;
import com.altedor.ptf.common.pqrs.entity.PQRSHealthInformationAccess;
import com.altedor.ptf.common.pqrs.entity.PQRSImmunization;
import com.altedor.ptf.common.pqrs.entity.PQRSInsurance;
import com.altedor.ptf.common.pqrs.entity.PQRSIntolerance;
import com.altedor.ptf.common.pqrs.entity.PQRSLabOrdered;
import com.altedor.ptf.common.pqrs.entity.PQRSLabResults;
import com.altedor.ptf.common.pqrs.entity.PQRSMedDispense;
import com.altedor.ptf.common.pqrs.entity.PQRSMedicalEquipment;
import com.altedor.ptf.common.pqrs.entity.PQRSMedicationReconciliation;
import com.altedor.ptf.common.pqrs.entity.PQRSMedications;
import com.altedor.ptf.common.pqrs.entity.PQRSModel;
import com.altedor.ptf.common.pqrs.entity.PQRSProblem;
import com.altedor.ptf.common.pqrs.entity.PQRSProblemListReconciliation;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedureIntolerance;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedureOrdered;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedurePerformed;
import com.altedor.ptf.common.pqrs.entity.PQRSSecureMessage;
import com.altedor.ptf.common.pqrs.entity.PQRSSocialHistory;
import com.altedor.ptf.common.pqrs.entity.PQRSTransitionSummary;
import com.altedor.ptf.common.pqrs.entity.PQRSVitalSignDetails;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyReconciliation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.CareTransition;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicAccess;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.EncounterTranslation;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FamilyHistoryTranslation;
import com.altedor.ptf.common.ts.entity.HealthInformationAccess;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.ImmunizationTranslation;
import com.altedor.ptf.common.ts.entity.Intolerance;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocObservationTranslation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProblemListReconciliation;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureIntolerance;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.SocialHistoryTranslation;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.entity.Translation;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.mutable.MutableBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Parser for String input and Patient output; instances hold no fields of their own,
 * since every field here is static and shared by all instances.
 */
public class PlatEPParser implements Parser<String, Patient> {

	/**
	 * Service singleton used only in validateEnterprisePractice, which reaches the portal service
	 * through it to look up the canonical enterprise and practice ids.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

	private static final Logger logger = LoggerFactory.getLogger(PlatEPParser.class);

	/**
	 * Shared by all instances and all parse calls; stays null until setMarshaller runs and finds a
	 * JAXB context. Builders that write section logs test it for null first, so without a context
	 * their source rows are simply not logged.
	 */
	private static Marshaller marshallerObj;

	@Override
	public ValidatorResponse canParse(final String epXMLInput, final String enterpriseFromFile, final Map<String, String> internalIdMap) {
		ValidatorResponse response = new ValidatorResponse();
		SectionLog sectionLog = new SectionLog();
		try {
			// Unmarshalling happens before the blank test below, so a conversion failure goes
			// straight to the outer catch and the response carries the EXCEPTION log rather than
			// the empty-input error.
			MUEncounter muEncounter = PTFJaxbMUContext.convertToModel(epXMLInput);
			PQRSModel pqrsModel = muEncounter.getPqrsModel();
			if (StringUtils.isNotBlank(epXMLInput)) {
				// Each required-field check below pairs a MissingElement value with a message, so
				// the missing list and the error list grow together; the validity test at the end
				// reads only the error list.
				if (StringUtils.isBlank(pqrsModel.getEnterpriseId())) {
					sectionLog.getMissingElementList().add(MissingElement.ENTERPRISE.getValue());
					sectionLog.getErrorList().add(("Should be exactly 1 -- [enterprise.id] <1..1>"));
				} else {
					response.setEnterpriseId(pqrsModel.getEnterpriseId());
				}

				if (StringUtils.isBlank(pqrsModel.getPatientId())) {
					sectionLog.getMissingElementList().add(MissingElement.PATIENT_ID.getValue());
					sectionLog.getErrorList().add(("Should be exactly 1 -- [patient.id] <1..1>"));
				} else {
					response.setMrn(pqrsModel.getPatientId());
				}

				if (StringUtils.isBlank(pqrsModel.getPracticeId())) {
					sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
					sectionLog.getErrorList().add(("Should be exactly 1 -- [practice.id] <1..1>"));
				} else {
					response.setPracticeId(pqrsModel.getPracticeId());
				}

				if (StringUtils.isBlank(pqrsModel.getGivenName())) {
					sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
					sectionLog.getErrorList().add(("Should be exactly 1 -- [GivenName] <1..1>"));
				} else {
					response.setGivenName(pqrsModel.getGivenName());
				}

				if (StringUtils.isBlank(pqrsModel.getFamilyName())) {
					sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
					sectionLog.getErrorList().add(("Should be exactly 1 -- [LastName] <1..1>"));
				} else {
					response.setLastName(pqrsModel.getFamilyName());
				}

				if (StringUtils.isBlank(pqrsModel.getBirthDate())) {
					sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
					sectionLog.getErrorList().add(("Should be exactly 1 -- [birth.date] <1..1>"));
				} else {
					// A birth date must be at least 8 characters long and be accepted by
					// PTFUtils.isParseableDate. A 6-character year-month value fails the length
					// test and is reported as DOB missing with the length message, even though the
					// field is not blank.
					if (StringUtils.length(pqrsModel.getBirthDate()) >= 8 && PTFUtils.isParseableDate(pqrsModel.getBirthDate())) {
						response.setDob(pqrsModel.getBirthDate());
					} else {
						sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
						sectionLog.getErrorList().add(("[birth.date] should be valid length"));
					}
				}

				if (StringUtils.isBlank(pqrsModel.getGender())) {
					sectionLog.getMissingElementList().add(MissingElement.GENDER.getValue());
					sectionLog.getErrorList().add(("Should be exactly 1 -- [gender] <1..1>"));
				} else {
					response.setGender(pqrsModel.getGender());
				}

				try {
					// The document date is only checked, never copied onto the response; a null
					// result and a ParseException both mark DOCUMENT_DATE missing, the second
					// storing the stack trace as the error text.
					if(FormatVal.parseHL7Date(pqrsModel.getDocumentDate()) == null) {
						sectionLog.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
						sectionLog.getErrorList().add(("Unable to parse -- [Document Date] <" + pqrsModel.getDocumentDate() + ">"));
					}
				} catch (ParseException e) {
					sectionLog.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
					sectionLog.getErrorList().add(PTFUtils.getStackTrace(e));
				}

				// Enterprise/Practice alias id support
				if(StringUtils.isNotBlank(response.getEnterpriseId()) && StringUtils.isNotBlank(response.getPracticeId())
						&& !validateEnterprisePractice(response.getEnterpriseId(), response.getPracticeId(), internalIdMap)) {
					// Runs only when both ids reached the response. A failed lookup only logs a
					// warning and adds no error, so an unmapped enterprise/practice pair cannot
					// make the document invalid here; a successful lookup may still add alias
					// entries to internalIdMap.
					logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}",
							response.getEnterpriseId(), response.getPracticeId());
				}

				if(CollectionUtils.isNotEmpty(pqrsModel.getEncounterStatus())) {
				// Practice ids carried on individual encounters are checked against the document's
				// enterprise id in the same way, which also lets their aliases land in
				// internalIdMap; encounters without a practice id are skipped.
				for (PQRSEncounter encounter : pqrsModel.getEncounterStatus()) {
						if (StringUtils.isNotBlank(encounter.getPracticeId())
								&& !validateEnterprisePractice(response.getEnterpriseId(), encounter.getPracticeId(), internalIdMap)) {
							logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}",
									response.getEnterpriseId(), encounter.getPracticeId());
						}
					}
				}
			} else {
				// Only the blank-input path reaches here; it adds an error but no MissingElement
				// entry.
				sectionLog.getErrorList().add("ERROR: EP Input file is either Empty OR Unreadable.");
			}

			// Validity rests on the error list alone. On success the SectionLog is discarded and
			// data-quality parsing fills the response; on failure the log is attached so the
			// caller sees every missing field at once.
			if (CollectionUtils.isEmpty(sectionLog.getErrorList())) {
				response.setValidDocument(true);
				DataQualityParser.parseEP(pqrsModel, response);
			} else {
				response.setValidDocument(false);
				response.getSectionLogList().add(sectionLog);
			}
		} catch (Exception e) {
			// Any exception, from unmarshalling through data-quality parsing, marks the log
			// EXCEPTION and attaches it to the response.
			sectionLog.getErrorList().add(PTFUtils.getStackTrace(e));
			sectionLog.setRowStatus(SectionStatus.EXCEPTION);
			response.getSectionLogList().add(sectionLog);
		}
		return response;
	}

	@Override
	public Patient parse(final String epXMLInput, final List<SectionLog> sectionLogs) {
		return parse(epXMLInput, sectionLogs, null);
	}

	@Override
	public Patient parse(final String epXMLInput, final List<SectionLog> sectionLogs, final Map<MessageParameterKey, Object> certificationParams) {
		Patient patient = null;
		try {

			// The marshaller must exist before the builders run, because the device,
			// family-history and procedure-intolerance builders use it to copy each source row
			// into its section log.
			setMarshaller();

			MUEncounter muEncounter = PTFJaxbMUContext.convertToModel(epXMLInput);

			PQRSModel pqrsModel = muEncounter.getPqrsModel();
			Map<String, String> internalIdMap = new HashMap<>();
			if (certificationParams != null && certificationParams.containsKey(MessageParameterKey.INTERNAL_ID_MAP)) {
				// Unchecked cast: the caller must store a Map<String, String> under
				// INTERNAL_ID_MAP, with keys shaped like those validateEnterprisePractice writes,
				// an id plus "_ENT" or "_PRAC".
				internalIdMap = (Map<String, String>) certificationParams.get(MessageParameterKey.INTERNAL_ID_MAP);
			}

			if (pqrsModel != null) {

				// One Patient and one Record per document; recordId is passed to the top-level
				// entity constructors in each section builder, tying those entities to this
				// record.
				patient = new Patient(KeyGenerator.generateKey());
				Record record = null;
				long recordId = 0;

				record = new Record(KeyGenerator.generateKey());
				recordId = record.getId();
				// The record date comes from the document date and time, or the current time when
				// the date is blank. If buildDate throws here, the outer catch returns the Patient
				// created above with no record and no sections.
				if (StringUtils.isNotBlank(pqrsModel.getDocumentDate())) {
					record.setRecordDate(buildDate(pqrsModel.getDocumentDate(), pqrsModel.getDocumentTime()));
				} else {
					record.setRecordDate(Calendar.getInstance().getTime());
				}
				record.setLoaddate(Calendar.getInstance().getTime());
				record.setDocumentId(D1Constants.d1Oid);
				patient.getRecords().add(record);

				// The patient id root is the same constant OID used for the record document id and
				// for every MRN, with the document's patient id as extension.
				patient.setIdRoot(D1Constants.d1Oid);
				patient.setIdExtension(pqrsModel.getPatientId());

				// The three optional identifiers each pair a fixed root OID with the document
				// value, and are set only when that value is non-empty.
				if (StringUtils.isNotEmpty(pqrsModel.getItin())) {
					patient.setItinRoot("2.16.840.1.113883.4.2");
					patient.setItinExt(pqrsModel.getItin());
				}

				if (StringUtils.isNotEmpty(pqrsModel.getDln())) {
					patient.setDlnRoot("2.16.840.1.113883.4.3");
					patient.setDlnExt(pqrsModel.getDln());
				}

				if (StringUtils.isNotEmpty(pqrsModel.getHicNo())) {
					patient.setHicRoot("2.16.840.1.113883.4.572");
					patient.setHicExt(pqrsModel.getHicNo());
				}

				ProviderOrganization providerOrganization = null;
				// Reuses an organization already on the patient if present, else makes one tied to
				// this record.
				if (patient.getProviderOrganization() != null) {
					providerOrganization = patient.getProviderOrganization();
				} else {
					providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
				}

				providerOrganization.setEnterpriseRoot(pqrsModel.getEnterpriseId());
				providerOrganization.setPracticeRoot(pqrsModel.getPracticeId());

				// Enterprise/Practice alias id support
				if (internalIdMap.containsKey(pqrsModel.getEnterpriseId() + "_ENT")) {
					// Alias lookup: with enterprise id "E1" and a map entry "E1_ENT" -> "E9" the
					// root becomes "E9"; with no entry it stays "E1". Practice ids use the "_PRAC"
					// suffix the same way, and setEncounterStatus later falls back to this
					// resolved practice root.
					providerOrganization.setEnterpriseRoot(internalIdMap.get(pqrsModel.getEnterpriseId() + "_ENT"));
				} else {
					providerOrganization.setEnterpriseRoot(pqrsModel.getEnterpriseId());
				}

				if (internalIdMap.containsKey(pqrsModel.getPracticeId() + "_PRAC")) {
					providerOrganization.setPracticeRoot(internalIdMap.get(pqrsModel.getPracticeId() + "_PRAC"));
				} else {
					providerOrganization.setPracticeRoot(pqrsModel.getPracticeId());
				}

				patient.setProviderOrganization(providerOrganization);

				// A given name holding spaces is split at the first space: "A B" gives given name
				// "A" and middle name "B", and "A B C" gives middle name "B C". A null given name
				// throws here and ends the parse through the outer catch.
				String givenName = pqrsModel.getGivenName().trim();
				if (givenName.indexOf(" ") != -1) {
					patient.setGivenName(givenName.substring(0, givenName.indexOf(" ")));
					patient.setMiddleName(givenName.substring(givenName.indexOf(" ")).trim());
				} else {
					patient.setGivenName(givenName);
				}

				patient.setLastName(pqrsModel.getFamilyName());

				// The structured Name repeats the split parts, skipping blank ones, so a
				// single-word given name yields one given element.
				Name name = new Name();
				if (StringUtils.isNotBlank(patient.getGivenName())) {
					name.getGivenArray().add(new NameElement(patient.getGivenName(), null));
				}
				if (StringUtils.isNotBlank(patient.getMiddleName())) {
					name.getGivenArray().add(new NameElement(patient.getMiddleName(), null));
				}
				if (StringUtils.isNotBlank(patient.getLastName())) {
					name.getFamilyArray().add(new NameElement(patient.getLastName(), null));
				}
				patient.getNameList().add(name);

				patient.setGender(new CD(pqrsModel.getGender()));

				patient.setRace(new CD(pqrsModel.getRace(), pqrsModel.getRaceCodesystem(), null, pqrsModel.getRaceDescription()));

				patient.setEthnicity(new CD(pqrsModel.getEthnicity(), pqrsModel.getEthnicityCodesystem(), null, pqrsModel.getEthnicityDescription()));

				if (StringUtils.isNotBlank(pqrsModel.getPreferredLanguage())) {
					// A preferred language becomes one LanguageCommunication flagged as preferred;
					// it is tied to the patient id, not the record id.
					LanguageCommunication lang = new LanguageCommunication(KeyGenerator.generateKey(), patient.getId());
					lang.setLanguageCode(new CD(pqrsModel.getPreferredLanguage()));
					lang.setPreferenceInd(true);
					patient.getLangCommunication().add(lang);
				}

				// The birth value is stored as text, not parsed: an 8-character date followed by a
				// 4-character time gives a 12-character string, and without a time only the date
				// is kept.
				patient.setDateOfBirth(pqrsModel.getBirthDate()
						+ (StringUtils.isNotBlank(pqrsModel.getBirthTime()) ? pqrsModel.getBirthTime() : ""));

				// Only SSNs accepted by PTFUtils.isSSNValid are kept; a trimmed 9-character value
				// such as "123456789" is stored as "123-45-6789", and any other length is stored
				// as trimmed.
				if (StringUtils.isNotBlank(pqrsModel.getSsn()) && PTFUtils.isSSNValid(pqrsModel.getSsn())) {
					String ssn = pqrsModel.getSsn().trim();
					if (ssn.length() == 9)
						patient.setSsnExt(ssn.substring(0, 3) + "-" + ssn.substring(3, 5) + "-" + ssn.substring(5, 9));
					else
						patient.setSsnExt(ssn);
				}

				setMRNList(patient, pqrsModel.getMrn());

				// Encounters are built after the provider organization is set, because performers
				// and service-event organizations with no practice id of their own fall back to
				// its resolved practice root.
				setEncounterStatus(patient, recordId, pqrsModel.getEncounterStatus(), internalIdMap, sectionLogs);

				setDeviceData(patient, recordId, pqrsModel, sectionLogs);

				setProblems(patient, recordId, pqrsModel.getProblem(), sectionLogs);

				setPocProcedures(patient, recordId, pqrsModel.getProcedureOrdered(), sectionLogs);

				setProcedures(patient, recordId, pqrsModel.getProcedurePerformed(), sectionLogs);

				setAllergies(patient, recordId, pqrsModel.getAllergy(), sectionLogs);

				setlabOrders(patient, recordId, pqrsModel.getLabTestOrder(), sectionLogs);

				setLabResults(patient, recordId, pqrsModel.getLabTestResult(), sectionLogs);

				setAssessments(patient, recordId, pqrsModel.getAssessment(), sectionLogs);

				// Performed and ordered immunizations share one builder and one patient list; the
				// flag makes ordered ones also carry an ImmunizationOrder with the order date.
				setImmunization(patient, recordId, pqrsModel.getImmunizationPerformed(), false, sectionLogs);

				setImmunization(patient, recordId, pqrsModel.getImmunizationOrdered(), true, sectionLogs);

				setDeathCause(patient, recordId, pqrsModel.getDeathCause(), sectionLogs);

				setInsurances(patient, recordId, pqrsModel.getInsurance(), sectionLogs);

				// Smoking status rows reuse the social-history builder with the smoker flag, which
				// replaces their code with "ASSERTION" and sets the smoking-status template id.
				setSocialHistory(patient, recordId, pqrsModel.getSocialHistory(), false, sectionLogs);

				setSocialHistory(patient, recordId, pqrsModel.getSmokingStatus(), true, sectionLogs);

				setVitalSigns(patient, recordId, pqrsModel, sectionLogs);

				setFamilyHistory(patient, recordId, pqrsModel.getFamilyHealthHistory(), sectionLogs);

				// Medication takes the whole model because it merges ordered rows into the
				// administered and list rows sharing their element id.
				setMedication(patient, recordId, pqrsModel, sectionLogs);

				setSecureMessage(patient, recordId, pqrsModel, sectionLogs);

				setTransitionSummary(patient, recordId, pqrsModel, sectionLogs);

				setElectronicPatientAccess(patient, recordId, pqrsModel, sectionLogs);

				setEducationResources(patient, recordId, pqrsModel, sectionLogs);

				setMedicationReconciliation(patient, recordId, pqrsModel, sectionLogs);

				setProcedureIntolerance(patient, recordId, pqrsModel.getProcedureIntolerance(), sectionLogs);

				setPatientElectronicAccessApi(patient, recordId, pqrsModel, sectionLogs);

				setHealthInformationAccess(patient, recordId, pqrsModel, sectionLogs);

				setAllergyReconciliation(patient, recordId, pqrsModel.getAllergyReconciliation(), sectionLogs);

				setProblemReconciliation(patient, recordId, pqrsModel.getProblemListReconciliation(), sectionLogs);

				setCareTransition(patient, recordId, pqrsModel.getCareTransition(), sectionLogs);
			}
		} catch (Exception e) {
			// Reached when a step without its own handler throws, such as the header fields above;
			// the failure is logged under HEADER whichever step raised it.
			logger.error(PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "Parse :" + PTFUtils.getStackTrace(e), SectionName.HEADER, SectionStatus.EXCEPTION);
		}
		return patient;
	}

	/**
	 * Rows sharing an element id describe one procedure in several code systems: the first row
	 * builds the Procedure with its times, priority and negation, and each later row only adds a
	 * ProcedureTranslation with its code, code system and display name. Rows with an empty element
	 * id are added at once and never merged. Example: rows (A, code1), (A, code2), ("", code3)
	 * yield the code3 procedure first, then one procedure code1 carrying translation code2.
	 */
	private void setProcedures(Patient patient, long recordId, List<PQRSProcedurePerformed> procedures, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(procedures)) {
				Map<String, Procedure> proceduresMap = new HashMap<String, Procedure>();
				for (PQRSProcedurePerformed pqrsProcedure : procedures) {
					if (proceduresMap.containsKey(pqrsProcedure.getElementId())) {
						Procedure procedure = proceduresMap.get(pqrsProcedure.getElementId());
						ProcedureTranslation procTrans = new ProcedureTranslation(KeyGenerator.generateKey(), procedure.getId());
						procTrans.setCode(pqrsProcedure.getProcedureCode());
						procTrans.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
						procTrans.setDisplayName(pqrsProcedure.getProcedureDescription());
						procedure.getProcedureTranslations().add(procTrans);
					} else {
						Procedure proc = new Procedure(KeyGenerator.generateKey(), recordId);
						proc.setCode(pqrsProcedure.getProcedureCode());
						proc.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
						proc.setDisplayName(pqrsProcedure.getProcedureDescription());
						if (StringUtils.isNotBlank(pqrsProcedure.getOrdinality())) {
							CD priorityCode = new CD();
							priorityCode.setCode(pqrsProcedure.getOrdinality());
							priorityCode.setCodeSystem(pqrsProcedure.getOrdinalityCodesystem());
							priorityCode.setDisplayName(pqrsProcedure.getOrdinalityDescription());
							proc.setPriorityCode(priorityCode);
						}
						proc.setLowTime(buildDate(pqrsProcedure.getPerformedDate(), pqrsProcedure.getPerformedTime()));
						proc.setHighTime(buildDate(pqrsProcedure.getEndDate(), pqrsProcedure.getEndTime()));
						// The negation flag is stored as a short, 1 for negated and 0 otherwise.
						proc.setNegationInd(pqrsProcedure.getNegatedBoolean() ? (short) 1 : (short) 0);
						if (StringUtils.isNotBlank(pqrsProcedure.getNegatedReason())) {
							// A negation reason is kept as a ProcedureIndication linked by the
							// procedure id, not the record id.
							ProcedureIndication procInd = new ProcedureIndication(KeyGenerator.generateKey(), proc.getId());
							procInd.setCode(pqrsProcedure.getNegatedReason());
							procInd.setCodeSystem(pqrsProcedure.getNegatedReasonCodesystem());
							proc.getProcedureIndications().add(procInd);
						}

						// Keyed procedures wait in the map so later rows can attach translations;
						// they reach the patient list only after the loop.
						if (StringUtils.isNotEmpty(pqrsProcedure.getElementId())) {
							proceduresMap.put(pqrsProcedure.getElementId(), proc);
						} else {
							patient.getProcedures().add(proc);
						}
					}
				}

				// Keyed procedures follow the unkeyed ones, in HashMap order rather than input
				// order.
				patient.getProcedures().addAll(proceduresMap.values());
			}
		} catch (Exception e) {
			// An exception abandons the rest of the section: unkeyed procedures added so far stay
			// on the patient, but keyed ones still in the map are lost because the addAll above is
			// skipped.
			logger.error("ValidateSection --> ProcedurePerformed : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> ProcedurePerformed : " + PTFUtils.getStackTrace(e), SectionName.PROCEDURE,
					SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Groups immunization rows by element id like the procedure builder: the first row of an id
	 * builds the Immunization, later rows add ImmunizationTranslation entries, and rows with an
	 * empty id are added at once. Every new immunization gets mood code EVN, a route code built
	 * even when its fields are blank, and start and end times from buildDate.
	 */
	private void setImmunization(Patient patient, long recordId, List<PQRSImmunization> immunizations, boolean isImmunOrdered,
			List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(immunizations)) {
				Map<String, Immunization> immunizationsMap = new HashMap<String, Immunization>();
				for (PQRSImmunization pqrsImmunization : immunizations) {
					if (immunizationsMap.containsKey(pqrsImmunization.getElementId())) {
						Immunization immunization = immunizationsMap.get(pqrsImmunization.getElementId());
						ImmunizationTranslation immunizationTrans = new ImmunizationTranslation(KeyGenerator.generateKey(), immunization.getId());
						immunizationTrans.setCode(pqrsImmunization.getImmunizationCode());
						immunizationTrans.setCodeSystem(pqrsImmunization.getImmunizationCodesystem());
						immunizationTrans.setDisplayName(pqrsImmunization.getImmunizationDescription());
						immunization.getImmunizationTranslations().add(immunizationTrans);
					} else {
						Immunization immunization = new Immunization(KeyGenerator.generateKey(), recordId);
						immunization.setCode(pqrsImmunization.getImmunizationCode());
						immunization.setCodeSystem(pqrsImmunization.getImmunizationCodesystem());
						immunization.setDisplayName(pqrsImmunization.getImmunizationDescription());

						immunization.setMoodCode(MoodCode.EVN.toString());

						if (StringUtils.isNotBlank(pqrsImmunization.getLotNumberText())) {
							immunization.setLotNumberText(pqrsImmunization.getLotNumberText());
						}
						immunization.setLowTime(buildDate(pqrsImmunization.getImmunizationDate(), pqrsImmunization.getImmunizationTime()));
						immunization.setHighTime(buildDate(pqrsImmunization.getEndDate(), pqrsImmunization.getEndTime()));
						CD routeCode = new CD();
						routeCode.setCode(pqrsImmunization.getRouteCode());
						routeCode.setCodeSystem(pqrsImmunization.getRouteCodesystem());
						immunization.setRouteCode(routeCode);
						if (StringUtils.isNotBlank(pqrsImmunization.getDose())) {
							// Dose text is parsed with stringToBigDecimal, so "1,000.5" becomes
							// 1000.5; text with no leading number throws and ends the section
							// through the catch below.
							immunization.setDoseValue(stringToBigDecimal(pqrsImmunization.getDose()));
						}
						immunization.setNegationInd(pqrsImmunization.getNegatedBoolean());
						if (StringUtils.isNotBlank(pqrsImmunization.getNegatedReason())) {
							ImmunizationIndication immunizationInd = new ImmunizationIndication(KeyGenerator.generateKey(), immunization.getId());
							immunizationInd.setCode(pqrsImmunization.getNegatedReason());
							immunizationInd.setCodeSystem(pqrsImmunization.getNegatedReasonCodesystem());
							immunization.getImmunizationIndications().add(immunizationInd);
						}
						if (isImmunOrdered) {
							// Only ordered immunizations get an ImmunizationOrder, whose start
							// time is the order date and time.
							ImmunizationOrder immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunization.getId());
							immunOrder.setLowTime(buildDate(pqrsImmunization.getOrderDate(), pqrsImmunization.getOrderTime()));
							immunization.getImmunizationOrders().add(immunOrder);
						}
						if (StringUtils.isNotEmpty(pqrsImmunization.getElementId())) {
							immunizationsMap.put(pqrsImmunization.getElementId(), immunization);
						} else {
							patient.getImmunizationsLst().add(immunization);
						}
					}

				}

				patient.getImmunizationsLst().addAll(immunizationsMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ImmunizationPerformed : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> ImmunizationPerformed : " + PTFUtils.getStackTrace(e),
					SectionName.IMMUNIZATION, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Ordered procedures group by element id as above, but each PocProcedure keeps only the order
	 * date as its start time and stores a negation reason as a reason code rather than an
	 * indication.
	 */
	private void setPocProcedures(Patient patient, long recordId, List<PQRSProcedureOrdered> procedures, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(procedures)) {
				Map<String, PocProcedure> pocProceduresMap = new HashMap<String, PocProcedure>();
				for (PQRSProcedureOrdered pqrsProcedure : procedures) {
						if (pocProceduresMap.containsKey(pqrsProcedure.getElementId())) {
							PocProcedure pocProc = pocProceduresMap.get(pqrsProcedure.getElementId());
							PocProcedureTranslation pocProcTrans = new PocProcedureTranslation(KeyGenerator.generateKey(), pocProc.getId());
							pocProcTrans.setCode(pqrsProcedure.getProcedureCode());
							pocProcTrans.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
							pocProcTrans.setDisplayName(pqrsProcedure.getProcedureDescription());
							pocProc.getPocProcTranslations().add(pocProcTrans);
						} else {

							PocProcedure pocProc = new PocProcedure(KeyGenerator.generateKey(), recordId);
							pocProc.setCode(pqrsProcedure.getProcedureCode());
							pocProc.setCodeSystem(pqrsProcedure.getProcedureCodesystem());
							pocProc.setDisplayName(pqrsProcedure.getProcedureDescription());
							pocProc.setLowTime(buildDate(pqrsProcedure.getOrderDate(), pqrsProcedure.getOrderTime()));
							pocProc.setNegationInd(pqrsProcedure.getNegatedBoolean());
							if (StringUtils.isNotBlank(pqrsProcedure.getNegatedReason())) {
								CD reasonCode = new CD();
								reasonCode.setCode(pqrsProcedure.getNegatedReason());
								reasonCode.setCodeSystem(pqrsProcedure.getNegatedReasonCodesystem());
								pocProc.setReasonCode(reasonCode);
							}

							if (StringUtils.isNotEmpty(pqrsProcedure.getElementId())) {
								pocProceduresMap.put(pqrsProcedure.getElementId(), pocProc);
							} else {
								patient.getPocProcedureList().add(pocProc);
							}
						}
					}
				patient.getPocProcedureList().addAll(pocProceduresMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ProcedureOrdered : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> ProcedureOrdered : " + PTFUtils.getStackTrace(e),
					SectionName.POC_PROCEDURE, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Builds one Results per row with no grouping by element id; the lab code becomes the panel
	 * code, or "UNK" when blank. Each row's test becomes a ResultsObservation whose value type is
	 * chosen in a fixed order, described below.
	 */
	private void setLabResults(Patient patient, long recordId, List<PQRSLabResults> labResults, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(labResults)) {
				for (PQRSLabResults pqrsLabResult : labResults) {
					Results result = new Results(KeyGenerator.generateKey(), recordId);
					result.setCode((StringUtils.isNotBlank(pqrsLabResult.getLabCode()) ? pqrsLabResult.getLabCode() : "UNK"));
					result.setCodeSystem(pqrsLabResult.getLabCodesystem());
					result.setDisplayName(pqrsLabResult.getLabDescription());

					ResultsObservation resObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
					resObs.setCode(pqrsLabResult.getTestCode());
					resObs.setCodeSystem(pqrsLabResult.getTestCodesystem());
					resObs.setDisplayName(pqrsLabResult.getTestDescription());
					resObs.setLowTime(buildDate(pqrsLabResult.getReportedDate(), pqrsLabResult.getReportedTime()));
					resObs.setHighTime(buildDate(pqrsLabResult.getEndDate(), pqrsLabResult.getEndTime()));

					// Value type precedence: a coded result gives CD; otherwise a numeric result
					// with a unit gives PQ, a numeric result alone gives REAL, and a string result
					// gives ST. Example: numeric "5.4" with unit "mg/dL" is PQ, while "5.4" with
					// no unit is REAL; a row with none of these leaves the type unset.
					if (StringUtils.isNotBlank(pqrsLabResult.getResultCode())) {
						resObs.setResultCode(pqrsLabResult.getResultCode());
						resObs.setResultCodeSystem(pqrsLabResult.getResultCodesystem());
						resObs.setResultDisplayName(pqrsLabResult.getResultDescription());
						resObs.setResultType("CD");
					}

					else if (StringUtils.isNotBlank(pqrsLabResult.getNumericResult())
							&& StringUtils.isNotBlank(pqrsLabResult.getNumericResultUnit())) {
						resObs.setResultValue(pqrsLabResult.getNumericResult());
						resObs.setResultUnit(pqrsLabResult.getNumericResultUnit());
						resObs.setResultType("PQ");
					}

					else if (StringUtils.isNotBlank(pqrsLabResult.getNumericResult())) {
						resObs.setResultValue(pqrsLabResult.getNumericResult());
						resObs.setResultType("REAL");
					}

					else if (StringUtils.isNotBlank(pqrsLabResult.getStringResult())) {
						resObs.setResultText(pqrsLabResult.getStringResult());
						resObs.setResultType("ST");
					}

					resObs.setNegationInd(pqrsLabResult.isNegatedBoolean());
					if (StringUtils.isNotBlank(pqrsLabResult.getNegatedReason())) {
						CD reasonCode = new CD();
						reasonCode.setCode(pqrsLabResult.getNegatedReason());
						reasonCode.setCodeSystem(pqrsLabResult.getNegatedReasonCodesystem());
						resObs.setReasonCode(reasonCode);
					}
					// The observation is attached only when a test code exists, while the Results
					// itself is added either way, so a row without a test code yields a Results
					// with no observations.
					if (StringUtils.isNotBlank(pqrsLabResult.getTestCode())) {
						result.getResultsObservations().add(resObs);
					}
					patient.getResultsLst().add(result);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> LabResults : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> LabResults : " + PTFUtils.getStackTrace(e),
					SectionName.RESULTS, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Assessments are stored as results: each row becomes a Results with code "UNK" holding one
	 * observation, and the value type follows the same CD, PQ, REAL, ST precedence as lab results.
	 */
	private void setAssessments(Patient patient, long recordId, List<PQRSAssessment> assessments, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(assessments)) {
				for (PQRSAssessment pqrsAssessment : assessments) {
					Results result = new Results(KeyGenerator.generateKey(), recordId);
					result.setCode("UNK");
					ResultsObservation resObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
					resObs.setCode(pqrsAssessment.getAssessmentCode());
					resObs.setCodeSystem(pqrsAssessment.getAssessmentCodesystem());
					resObs.setDisplayName(pqrsAssessment.getAssessmentDescription());
					resObs.setLowTime(buildDate(pqrsAssessment.getAssessmentDate(), pqrsAssessment.getAssessmentTime()));
					resObs.setHighTime(buildDate(pqrsAssessment.getEndDate(), pqrsAssessment.getEndTime()));

					if (StringUtils.isNotBlank(pqrsAssessment.getResult())) {
						resObs.setResultCode(pqrsAssessment.getResult());
						resObs.setResultCodeSystem(pqrsAssessment.getResultCodesystem());
						resObs.setResultDisplayName(pqrsAssessment.getResultDescription());
						resObs.setResultType("CD");
					}

					else if (StringUtils.isNotBlank(pqrsAssessment.getNumericResult())
							&& StringUtils.isNotBlank(pqrsAssessment.getNumericResultUnit())) {
						resObs.setResultValue(pqrsAssessment.getNumericResult());
						resObs.setResultUnit(pqrsAssessment.getNumericResultUnit());
						resObs.setResultType("PQ");
					}

					else if (StringUtils.isNotBlank(pqrsAssessment.getNumericResult())) {
						resObs.setResultValue(pqrsAssessment.getNumericResult());
						resObs.setResultType("REAL");
					}

					else if (StringUtils.isNotBlank(pqrsAssessment.getStringResult())) {
						resObs.setResultText(pqrsAssessment.getStringResult());
						resObs.setResultType("ST");
					}

					resObs.setNegationInd(pqrsAssessment.isNegatedBoolean());
					if (StringUtils.isNotBlank(pqrsAssessment.getNegatedReason())) {
						CD reasonCode = new CD();
						reasonCode.setCode(pqrsAssessment.getNegatedReason());
						reasonCode.setCodeSystem(pqrsAssessment.getNegatedReasonCodesystem());
						resObs.setReasonCode(reasonCode);
					}

					// Unlike lab results, a Results is added to the patient only when its
					// observation was attached, that is when the assessment code is not blank.
					if (StringUtils.isNotBlank(pqrsAssessment.getAssessmentCode())) {
						result.getResultsObservations().add(resObs);
					}

					if (result != null && CollectionUtils.isNotEmpty(result.getResultsObservations())) {
						patient.getResultsLst().add(result);
					}
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Assessments : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> Assessments : " + PTFUtils.getStackTrace(e),
					SectionName.ASSESSMENT, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Lab orders group by element id into PocObservation entries; later rows with the same id add
	 * PocObservationTranslation codes. Only the order date is kept as a time, and a negation
	 * reason becomes a reason code.
	 */
	private void setlabOrders(Patient patient, long recordId, List<PQRSLabOrdered> labOrders, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(labOrders)) {
				Map<String, PocObservation> PocObservationsMap = new HashMap<String, PocObservation>();
				for (PQRSLabOrdered pqrsLabOrdered : labOrders) {
						if (PocObservationsMap.containsKey(pqrsLabOrdered.getElementId())) {
							PocObservation pocObs = PocObservationsMap.get(pqrsLabOrdered.getElementId());

							PocObservationTranslation pocObsTrans = new PocObservationTranslation(KeyGenerator.generateKey(), pocObs.getId());
							pocObsTrans.setCode(pqrsLabOrdered.getTestCode());
							pocObsTrans.setCodeSystem(pqrsLabOrdered.getTestCodesystem());
							pocObsTrans.setDisplayName(pqrsLabOrdered.getTestDescription());
							pocObs.getPocObsTranslations().add(pocObsTrans);

						} else {
							PocObservation pocObs = new PocObservation(KeyGenerator.generateKey(), recordId);
							pocObs.setCode(pqrsLabOrdered.getTestCode());
							pocObs.setCodeSystem(pqrsLabOrdered.getTestCodesystem());
							pocObs.setDisplayName(pqrsLabOrdered.getTestDescription());
							pocObs.setLowTime(buildDate(pqrsLabOrdered.getOrderDate(), pqrsLabOrdered.getOrderTime()));
							pocObs.setNegationInd(pqrsLabOrdered.getNegatedBoolean());
							if (StringUtils.isNotBlank(pqrsLabOrdered.getNegatedReason())) {
								CD reasonCode = new CD();
								reasonCode.setCode(pqrsLabOrdered.getNegatedReason());
								reasonCode.setCodeSystem(pqrsLabOrdered.getNegatedReasonCodesystem());
								pocObs.setReasonCode(reasonCode);
							}

							if (StringUtils.isNotEmpty(pqrsLabOrdered.getElementId())) {
								PocObservationsMap.put(pqrsLabOrdered.getElementId(), pocObs);
							} else {
								patient.getPocObservationList().add(pocObs);
							}
						}
					}
				patient.getPocObservationList().addAll(PocObservationsMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> LabOrder : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> LabOrder : " + PTFUtils.getStackTrace(e),
					SectionName.POC_OBSERVATION, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Allergies group by element id; the first row supplies the substance code, type, status,
	 * documentation and end times, and later rows of that id add only AllergyTranslation codes.
	 */
	private void setAllergies(Patient patient, long recordId, List<PQRSAllergy> allergies, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(allergies)) {
				Map<String, Allergies> allergiesMap = new HashMap<String, Allergies>();
				for (PQRSAllergy pqrsAllergy : allergies) {
						if (allergiesMap.containsKey(pqrsAllergy.getElementId())) {
							Allergies allergy = allergiesMap.get(pqrsAllergy.getElementId());
							AllergyTranslation allergyTrans = new AllergyTranslation(KeyGenerator.generateKey(), allergy.getId());
							allergyTrans.setCode(pqrsAllergy.getCode());
							allergyTrans.setCodeSystem(pqrsAllergy.getCodesystem());
							allergyTrans.setDisplayName(pqrsAllergy.getDescription());
							allergy.getAllergyTranslation().add(allergyTrans);
						} else {
							Allergies allergy = new Allergies(KeyGenerator.generateKey(), recordId);
							allergy.setCode(pqrsAllergy.getCode());
							allergy.setCodeSystem(pqrsAllergy.getCodesystem());
							allergy.setDisplayName(pqrsAllergy.getDescription());
							allergy.setTypeCode(pqrsAllergy.getTypeCode());
							allergy.setTypeCodeSystem(pqrsAllergy.getTypeCodesystem());
							allergy.setTypeDisplayName(pqrsAllergy.getTypeDescription());
							allergy.setStatusCode(pqrsAllergy.getAllergyStatus());
							allergy.setLowTime(buildDate(pqrsAllergy.getDocumentationDate(), pqrsAllergy.getDocumentationTime()));
							allergy.setHighTime(buildDate(pqrsAllergy.getEndDate(), pqrsAllergy.getEndTime()));

							// A reaction observation is built only from the first row of an id;
							// reaction fields on translation rows are not read.
							if (StringUtils.isNotBlank(pqrsAllergy.getReaction())) {
								AllergyReactionObservation reaction = new AllergyReactionObservation(KeyGenerator.generateKey(), allergy.getId());
								reaction.setCode(pqrsAllergy.getReaction());
								reaction.setCodeSystem(pqrsAllergy.getReactionCodesystem());
								reaction.setDisplayName(pqrsAllergy.getReactionDescription());
								allergy.getAllergyReactionObservations().add(reaction);
							}

							if (StringUtils.isNotEmpty(pqrsAllergy.getElementId())) {
								allergiesMap.put(pqrsAllergy.getElementId(), allergy);
							} else {
								patient.getAllergies().add(allergy);
							}
						}
					}
				patient.getAllergies().addAll(allergiesMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Allergies : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> Allergies : " + PTFUtils.getStackTrace(e), SectionName.ALLERGY,
					SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Applied and ordered devices share one MedicalEquipment, and the MutableBoolean lets the two
	 * callees add that object to the patient only once. Applied devices run first: when they add
	 * the equipment the flag is set, and ordered devices then fill the same object without adding
	 * it again; if no applied activity was produced, the ordered builder adds it. This method has
	 * no handler of its own and relies on the callees' catches.
	 */
	private void setDeviceData(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		MutableBoolean newMedicalEqp = new MutableBoolean(false);
		if (CollectionUtils.isNotEmpty(pqrsModel.getDeviceApplied()) || CollectionUtils.isNotEmpty(pqrsModel.getDeviceOrdered())) {
			MedicalEquipment medEquipment = new MedicalEquipment(KeyGenerator.generateKey(), recordId);

			if (CollectionUtils.isNotEmpty(pqrsModel.getDeviceApplied())) {
				setDeviceApplied(patient, recordId, pqrsModel.getDeviceApplied(), medEquipment, newMedicalEqp, sectionLogs);
			}
			if (CollectionUtils.isNotEmpty(pqrsModel.getDeviceOrdered())) {
				setDeviceOredered(patient, recordId, pqrsModel.getDeviceOrdered(), medEquipment, newMedicalEqp, sectionLogs);
			}
		}
	}

	/**
	 * Turns applied-device rows into NonMedicinalSupplyActivity entries on the shared equipment,
	 * grouping by element id so later rows add Translation codes. Each activity carries a
	 * ProductInstance holding the device code, an optional quantity parsed with Double.valueOf,
	 * and start and end times; a non-numeric quantity throws and ends the section through the
	 * catch below.
	 */
	private void setDeviceApplied(Patient patient, long recordId, List<PQRSMedicalEquipment> medicalEquipments, MedicalEquipment medEquipment,
			MutableBoolean IsNewMedicalEqp, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(medicalEquipments)) {
				Map<String, NonMedicinalSupplyActivity> medicalEqupsMap = new HashMap<String, NonMedicinalSupplyActivity>();
				for (PQRSMedicalEquipment pqrsMedEquip : medicalEquipments) {
						if (medicalEqupsMap.containsKey(pqrsMedEquip.getElementId())) {
							NonMedicinalSupplyActivity nonMedSupplyActivity = medicalEqupsMap.get(pqrsMedEquip.getElementId());
							Translation nonMedSplyTrans = new Translation(KeyGenerator.generateKey(), nonMedSupplyActivity.getId());
							nonMedSplyTrans.getTranslationCode().setCode(pqrsMedEquip.getCode());
							nonMedSplyTrans.getTranslationCode().setCodeSystem(pqrsMedEquip.getCodesystem());
							nonMedSplyTrans.getTranslationCode().setDisplayName(pqrsMedEquip.getDescription());
							nonMedSupplyActivity.getNonMedSplyTranslations().add(nonMedSplyTrans);
						}

						else {
							NonMedicinalSupplyActivity nonMedSupplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
							CD code = new CD();
							ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSupplyActivity.getId());
							code.setCode(pqrsMedEquip.getCode());
							code.setCodeSystem(pqrsMedEquip.getCodesystem());
							code.setDisplayName(pqrsMedEquip.getDescription());
							productInstance.setCode(code);
							nonMedSupplyActivity.setProductInstance(productInstance);
							if (StringUtils.isNotBlank(pqrsMedEquip.getQuantity())) {
								nonMedSupplyActivity.setQuantity(Double.valueOf(pqrsMedEquip.getQuantity()));
							}
							nonMedSupplyActivity.setLowTime(buildDate(pqrsMedEquip.getStartDate(), pqrsMedEquip.getStartTime()));
							nonMedSupplyActivity.setHighTime(buildDate(pqrsMedEquip.getEndDate(), pqrsMedEquip.getEndTime()));
							// Only keyed activities are pre-validated; unkeyed ones go straight
							// onto the equipment without a section log.
							if (StringUtils.isNotEmpty(pqrsMedEquip.getElementId())) {
								medicalEqupsMap.put(pqrsMedEquip.getElementId(), nonMedSupplyActivity);

								// The section log is kept only when validateSection returns one
								// and the source row marshals; a JAXB failure is logged and that
								// log is dropped while the activity itself stays in the map.
								SectionLog sectionLog = PtfSectionLogUtil.validateSection(nonMedSupplyActivity, SectionName.NON_MED_SPLY_ACTIVITY);
								StringWriter sw = new StringWriter();
								if (marshallerObj != null && sectionLog != null) {
									try {
										marshallerObj.marshal(pqrsMedEquip, sw);
										sectionLog.setSectionContents(sw.toString());
										sectionLogs.add(sectionLog);
									} catch (JAXBException e) {
										logger.error("Error: {}", (Object) e);
									}
								}
							} else {
								medEquipment.getNonMedicinalSupplyActivities().add(nonMedSupplyActivity);
							}
						}

					}
				if (!medicalEqupsMap.isEmpty()) {
					medEquipment.getNonMedicinalSupplyActivities().addAll(medicalEqupsMap.values());
				}
				// Adding the equipment sets the shared flag so setDeviceOredered, which runs next,
				// does not add the same object a second time.
				if (CollectionUtils.isNotEmpty(medEquipment.getNonMedicinalSupplyActivities())) {
					patient.getMedicalEquipmentList().add(medEquipment);
					IsNewMedicalEqp.setValue(true);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> DeviceApplied : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> DeviceApplied : " + PTFUtils.getStackTrace(e),
					SectionName.NON_MED_SPLY_ACTIVITY, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Mirrors setDeviceApplied for ordered devices, writing to the equipment's ordered-device
	 * list; an ordered activity keeps only the order date as its start time and has no end time.
	 */
	private void setDeviceOredered(Patient patient, long recordId, List<PQRSDeviceOrder> deviceOrders, MedicalEquipment medEquipment,
			MutableBoolean IsNewMedicalEqp, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(deviceOrders)) {
				Map<String, NonMedicinalSupplyActivity> medicalEqupsMap = new HashMap<String, NonMedicinalSupplyActivity>();
				for (PQRSDeviceOrder deviceOrder : deviceOrders) {
						if (medicalEqupsMap.containsKey(deviceOrder.getElementId())) {
							NonMedicinalSupplyActivity orederedDevice = medicalEqupsMap.get(deviceOrder.getElementId());
							Translation nonMedSplyTrans = new Translation(KeyGenerator.generateKey(), orederedDevice.getId());
							nonMedSplyTrans.getTranslationCode().setCode(deviceOrder.getCode());
							nonMedSplyTrans.getTranslationCode().setCodeSystem(deviceOrder.getCodesystem());
							nonMedSplyTrans.getTranslationCode().setDisplayName(deviceOrder.getDescription());
							orederedDevice.getNonMedSplyTranslations().add(nonMedSplyTrans);
						} else {
							NonMedicinalSupplyActivity orederedDevice = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
							CD code = new CD();
							ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), orederedDevice.getId());
							code.setCode(deviceOrder.getCode());
							code.setCodeSystem(deviceOrder.getCodesystem());
							code.setDisplayName(deviceOrder.getDescription());
							productInstance.setCode(code);
							orederedDevice.setProductInstance(productInstance);
							if (StringUtils.isNotBlank(deviceOrder.getQuantity())) {
								orederedDevice.setQuantity(Double.valueOf(deviceOrder.getQuantity()));
							}
							orederedDevice.setLowTime(buildDate(deviceOrder.getOrderDate(), deviceOrder.getOrderTime()));
							if (StringUtils.isNotEmpty(deviceOrder.getElementId())) {
								medicalEqupsMap.put(deviceOrder.getElementId(), orederedDevice);

								SectionLog sectionLog = PtfSectionLogUtil.validateSection(orederedDevice, SectionName.NON_MED_SPLY_ACTIVITY);
								StringWriter sw = new StringWriter();
								if (marshallerObj != null && sectionLog != null) {
									try {
										marshallerObj.marshal(deviceOrder, sw);
										sectionLog.setSectionContents(sw.toString());
										sectionLogs.add(sectionLog);
									} catch (JAXBException e) {
										logger.error("Error: {}", (Object) e);
									}
								}
							} else {
								medEquipment.getDeviceOrderedList().add(orederedDevice);
							}
						}

					}
				if (!medicalEqupsMap.isEmpty()) {
					medEquipment.getDeviceOrderedList().addAll(medicalEqupsMap.values());
				}
				// The equipment is added here only if ordered devices exist and the applied step
				// did not already add it; in that second case the ordered devices still appear
				// through the object already on the patient.
				if (CollectionUtils.isNotEmpty(medEquipment.getDeviceOrderedList()) && !(IsNewMedicalEqp.booleanValue()))
					patient.getMedicalEquipmentList().add(medEquipment);
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> DeviceOrdered : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> DeviceOrdered : " + PTFUtils.getStackTrace(e),
					SectionName.NON_MED_SPLY_ACTIVITY, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Problems group by element id, with later rows of an id adding ProblemTranslation codes. The
	 * first row sets priority, severity, start and end times, and a status chosen from the active
	 * flag below.
	 */
	private void setProblems(Patient patient, long recordId, List<PQRSProblem> problems, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(problems)) {
				Map<String, Problems> problemsMap = new HashMap<String, Problems>();
				for (PQRSProblem pqrsProblem : problems) {
						if (problemsMap.containsKey(pqrsProblem.getElementId())) {
							Problems patProblem = problemsMap.get(pqrsProblem.getElementId());
							ProblemTranslation problemTrans = new ProblemTranslation(KeyGenerator.generateKey(), patProblem.getId());
							problemTrans.setCode(pqrsProblem.getProblemCode());
							problemTrans.setCodeSystem(pqrsProblem.getProblemCodesystem());
							problemTrans.setDisplayName(pqrsProblem.getProblemDescription());
							patProblem.getProblemTranslations().add(problemTrans);
						} else {
							Problems patProblem = new Problems(KeyGenerator.generateKey(), recordId);
							patProblem.setCode(pqrsProblem.getProblemCode());
							patProblem.setCodeSystem(pqrsProblem.getProblemCodesystem());
							patProblem.setDisplayName(pqrsProblem.getProblemDescription());
							patProblem.setPriorityCode(new CD(pqrsProblem.getProblemPriority()));
							patProblem.setStatusCode(new CD(pqrsProblem.getProblemStatus()));
							// The status read from the document is replaced by one of two fixed
							// codes: the first when the active flag is true, the second when it is
							// false or null.
							if (pqrsProblem.getProblemStatusIsActiveBoolean() != null && pqrsProblem.getProblemStatusIsActiveBoolean()) {
								patProblem.setStatusCode(new CD("55561003"));
							} else {
								patProblem.setStatusCode(new CD("73425007"));
							}
							patProblem.setSeverityCode(new CD(pqrsProblem.getSeverity(), pqrsProblem.getSeverityCodesystem(), null,
									pqrsProblem.getSeverityDescription()));
							patProblem.setLowTime(buildDate(pqrsProblem.getProblemDate(), pqrsProblem.getProblemTime()));
							patProblem.setHighTime(buildDate(pqrsProblem.getEndDate(), pqrsProblem.getEndTime()));

							if (StringUtils.isNotEmpty(pqrsProblem.getElementId())) {
								problemsMap.put(pqrsProblem.getElementId(), patProblem);
							} else {
								patient.getProblems().add(patProblem);
							}
						}
					}
				patient.getProblems().addAll(problemsMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Problems : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> Problems : " + PTFUtils.getStackTrace(e), SectionName.PROBLEMS,
					SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Each MRN becomes an ID under the same constant root as the patient id; the input is a Set,
	 * so an MRN value appears once.
	 */
	private void setMRNList(Patient patient, Set<String> mrnList) {
		if (CollectionUtils.isNotEmpty(mrnList)) {
			for (String pqrsMrn : mrnList) {
				patient.getMrnList().add(new ID(D1Constants.d1Oid, pqrsMrn));
			}
		}
	}

	/**
	 * Splits encounter rows by provider type: rows without one become Encounters, grouped by
	 * element id so later rows add EncounterTranslation codes, and rows with one become
	 * ServiceEvents, one per row with no grouping. Both kinds attach performers or organizations
	 * per provider id, resolving the practice root through the "_PRAC" alias, then the row's own
	 * practice id, then the patient's organization practice root.
	 */
	private void setEncounterStatus(Patient patient, long recordId, List<PQRSEncounter> encStatuses, Map<String, String> internalIdMap,
			List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(encStatuses)) {
				Map<String, Encounters> encounterMap = new HashMap<String, Encounters>();
				for (PQRSEncounter pqrsEncounter : encStatuses) {
					if (StringUtils.isBlank(pqrsEncounter.getProviderType())) {
						if (encounterMap.containsKey(pqrsEncounter.getElementId())) {
							Encounters patEncounter = encounterMap.get(pqrsEncounter.getElementId());
							EncounterTranslation encTrans = new EncounterTranslation(KeyGenerator.generateKey(), patEncounter.getId());
							encTrans.setCode(pqrsEncounter.getCode());
							encTrans.setCodeSystem(pqrsEncounter.getCodesystem());
							encTrans.setDisplayName(pqrsEncounter.getDescription());
							patEncounter.getEncounterTranslation().add(encTrans);
						} else {
							Encounters patEncounter = new Encounters(KeyGenerator.generateKey(), recordId);
							patEncounter.setCode(pqrsEncounter.getCode());
							patEncounter.setCodeSystem(pqrsEncounter.getCodesystem());
							patEncounter.setDisplayName(pqrsEncounter.getDescription());
							// The first-seen fields are copied as raw text, only when present.
							if (StringUtils.isNotBlank(pqrsEncounter.getFirstTimeSeenByProvider())) {
								patEncounter.setFirstTimeSeenByProvider(pqrsEncounter.getFirstTimeSeenByProvider());
							}
							if (StringUtils.isNotEmpty(pqrsEncounter.getFirstTimeSeenInHospital())) {
								patEncounter.setFirstTimeSeenInHospital(pqrsEncounter.getFirstTimeSeenInHospital());
							}
							patEncounter.setLowTime(buildDate(pqrsEncounter.getStartDate(), pqrsEncounter.getStartTime()));
							patEncounter.setHighTime(buildDate(pqrsEncounter.getEndDate(), pqrsEncounter.getEndTime()));

							// Encounter Location
							if (StringUtils.isNotBlank(pqrsEncounter.getPosCode())) {
								// A place-of-service code becomes one EncounterLocation; without
								// it the encounter has no location.
								EncounterLocation encLoc = new EncounterLocation(KeyGenerator.generateKey(), patEncounter.getId());
								encLoc.setCode(pqrsEncounter.getPosCode());
								encLoc.setCodeSystem(pqrsEncounter.getPosCodesystem());
								patEncounter.getEncounterLocations().add(encLoc);
							}

							CD dischargeDisposition = new CD(pqrsEncounter.getDischargeStatus(), null, null, null, null);
							patEncounter.setDischargeDisposition(dischargeDisposition);

							EncounterPerformer performer = null;
							if (CollectionUtils.isNotEmpty(pqrsEncounter.getProviderId())) {

								for (String provider : pqrsEncounter.getProviderId()) {
									// Each provider id gets its own performer, whose root and
									// performer value are both the provider id. Example: with
									// practice id "P1" and map entry "P1_PRAC" -> "P9" the
									// organization root is "P9"; with no entry it is "P1"; with no
									// practice id it is the patient's resolved practice root.
									performer = new EncounterPerformer(KeyGenerator.generateKey(), patEncounter.getId());
									performer.setRoot(provider);
									performer.setPerformer(provider);

									// To support Alternate PracticeID
									if (StringUtils.isNotBlank(pqrsEncounter.getPracticeId())) {
										if (internalIdMap.containsKey(pqrsEncounter.getPracticeId() + "_PRAC")) {
											performer.setOrgIdRoot(internalIdMap.get(pqrsEncounter.getPracticeId() + "_PRAC"));
										} else {
											performer.setOrgIdRoot(pqrsEncounter.getPracticeId());
										}
									} else {
										performer.setOrgIdRoot(patient.getProviderOrganization().getPracticeRoot());
									}

									patEncounter.getEncounterPerformers().add(performer);
								}
							} else {
								// With no provider ids the encounter still gets one performer
								// carrying only the organization root.
								performer = new EncounterPerformer(KeyGenerator.generateKey(), patEncounter.getId());
								performer.setOrgIdRoot(patient.getProviderOrganization().getPracticeRoot());
								patEncounter.getEncounterPerformers().add(performer);
							}

							// The information-available date is built only when present; the flag
							// and summary-of-care values are copied as given.
							if (StringUtils.isNotBlank(pqrsEncounter.getIsInformationAvailableDate())) {
								patEncounter.setIsInformationAvailableDate(buildDate(pqrsEncounter.getIsInformationAvailableDate(),
										pqrsEncounter.getIsInformationAvailableTime()));
							}
							patEncounter.setIsInformationAvailable(pqrsEncounter.getIsInformationAvailableBoolean());
							patEncounter.setPatientSummaryOfCareIncorporated(pqrsEncounter.getPatientSummaryOfCareIncorporated());

							if (StringUtils.isNotEmpty(pqrsEncounter.getElementId())) {
								encounterMap.put(pqrsEncounter.getElementId(), patEncounter);
							} else {
								patient.getEncounters().add(patEncounter);
							}
						}
					} else {
						// A row with a provider type becomes a ServiceEvent whose performers use
						// that provider type as their function code.
						ServiceEvent patSrvEvent = new ServiceEvent(KeyGenerator.generateKey(), recordId);
						patSrvEvent.setCode(pqrsEncounter.getCode());
						patSrvEvent.setCodeSystem(pqrsEncounter.getCodesystem());
						patSrvEvent.setDisplayName(pqrsEncounter.getDescription());
						patSrvEvent.setLowTime(buildDate(pqrsEncounter.getStartDate(), pqrsEncounter.getStartTime()));
						patSrvEvent.setHighTime(buildDate(pqrsEncounter.getEndDate(), pqrsEncounter.getEndTime()));

						ServiceEventOrganization org = null;
						if (CollectionUtils.isNotEmpty(pqrsEncounter.getProviderId())) {
							for (String provider : pqrsEncounter.getProviderId()) {
								ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(), patSrvEvent.getId());
								performer.setRoot(provider);
								performer.setFunctionCode(new CD(pqrsEncounter.getProviderType()));
								if (StringUtils.isNotBlank(pqrsEncounter.getPracticeId())) {
									// A new organization is created per provider, so a service
									// event with three provider ids gets three performers and
									// three organization entries with the same root.
									org = new ServiceEventOrganization(KeyGenerator.generateKey(), patSrvEvent.getId());

									// To support Alternate PracticeID
									if (internalIdMap.containsKey(pqrsEncounter.getPracticeId() + "_PRAC")) {
										org.setRoot(internalIdMap.get(pqrsEncounter.getPracticeId() + "_PRAC"));
									} else {
										org.setRoot(pqrsEncounter.getPracticeId());
									}

								} else {
									org = new ServiceEventOrganization(KeyGenerator.generateKey(), patSrvEvent.getId());
									org.setRoot(patient.getProviderOrganization().getPracticeRoot());
								}

								patSrvEvent.getServiceEventPerformerList().add(performer);
								if (org != null) {
									patSrvEvent.getServiceEventOrgList().add(org);
								}
							}
						} else {
							// Without provider ids the service event gets one organization and no
							// performer.
							org = new ServiceEventOrganization(KeyGenerator.generateKey(), patSrvEvent.getId());
							org.setRoot(patient.getProviderOrganization().getPracticeRoot());
							patSrvEvent.getServiceEventOrgList().add(org);
						}

						patient.getServiceEventList().add(patSrvEvent);
					}
				}
				// Keyed encounters join the list after the loop, after the unkeyed ones.
				if (MapUtils.isNotEmpty(encounterMap)) {
					patient.getEncounters().addAll(encounterMap.values());
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Encounter : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> Encounter : " + PTFUtils.getStackTrace(e),
					SectionName.ENCOUNTERS, SectionStatus.EXCEPTION);
		}

	}

	/**
	 * Any death-cause object marks the patient deceased, even when its date is blank and buildDate
	 * returns null; only the date is copied from it.
	 */
	private void setDeathCause(Patient patient, long recordId, PQRSDeathCause deathCause, List<SectionLog> sectionLogs) {
		try {
			if (deathCause != null) {
				patient.setDeceasedDate(buildDate(deathCause.getDeathDate(), deathCause.getDeathTime()));
				patient.setDeceased(true);
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> DeathCause : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> DeathCause : " + PTFUtils.getStackTrace(e), SectionName.HEADER,
					SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Builds one Payer per insurance row with no grouping. Coverage dates use the date alone,
	 * without a time. An address is made when any of its five fields is present, and the member id
	 * and group id become the coverage id and subscriber id.
	 */
	private void setInsurances(Patient patient, long recordId, List<PQRSInsurance> insurances, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(insurances)) {
				for (PQRSInsurance pqrsPayer : insurances) {
					Payer payer = new Payer(KeyGenerator.generateKey(), recordId);
					payer.setInsuranceTypeCode(pqrsPayer.getPayerCode());
					payer.setInsuranceTypeCodeSystem(pqrsPayer.getPayerCodesystem());
					payer.setInsuranceTypeDisplayName(pqrsPayer.getPayerDescription());
					if (StringUtils.isNotBlank(pqrsPayer.getSequenceNumber())) {
						// A non-numeric sequence number throws NumberFormatException, ending the
						// section; payers added on earlier rows remain because each is added as it
						// is built.
						payer.setSequenceNumber(Integer.parseInt(pqrsPayer.getSequenceNumber()));
					}
					payer.setCoverageStartDate(buildDate(pqrsPayer.getCoverageStartDate(), null));
					payer.setCoverageEndDate(buildDate(pqrsPayer.getCoverageEndDate(), null));
					if (StringUtils.isNotBlank(pqrsPayer.getPayerName())) {
						payer.setFinancialRespName(pqrsPayer.getPayerName());
					}
					if (StringUtils.isNotBlank(pqrsPayer.getPayerStreet()) || StringUtils.isNotBlank(pqrsPayer.getPayerCity())
							|| StringUtils.isNotBlank(pqrsPayer.getPayerCountry()) || StringUtils.isNotBlank(pqrsPayer.getPayerPostalcode())
							|| StringUtils.isNotBlank(pqrsPayer.getPayerState())) {
						// The street is wrapped as a one-element list even when that field is
						// blank, since any one address field triggers the whole address.
						Address address = new Address(KeyGenerator.generateKey(), payer.getId(), Collections.singletonList(pqrsPayer.getPayerStreet()),
								pqrsPayer.getPayerCity(), null, pqrsPayer.getPayerState(), pqrsPayer.getPayerPostalcode(), pqrsPayer.getPayerCountry(),
								null, null, null, null);

						payer.setFinancialRespAddress(address);
					}
					if (StringUtils.isNotBlank(pqrsPayer.getPayerWorkphone())) {
						payer.getFinancialRespTelecom()
								.add(new Telecom(KeyGenerator.generateKey(), payer.getId(), pqrsPayer.getPayerWorkphone(), null));
					}
					if (StringUtils.isNotBlank(pqrsPayer.getPayerMemberid())) {
						payer.setCoverageId(pqrsPayer.getPayerMemberid());
					}
					if (StringUtils.isNotBlank(pqrsPayer.getPayerCoverageroletype())) {
						CD coverageType = new CD(pqrsPayer.getPayerCoverageroletype());
						payer.setCoverageType(coverageType);
					}
					if (StringUtils.isNotBlank(pqrsPayer.getPayerGroupid())) {
						payer.setSubscriberId(pqrsPayer.getPayerGroupid());
					}
					patient.getPayerList().add(payer);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> Insurance : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> Insurance : " + PTFUtils.getStackTrace(e), SectionName.PAYER,
					SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Shared by social history and smoking status. Each new row becomes a SocialHistory whose
	 * value is stored as text with result type ST; with the smoker flag the code is forced to
	 * "ASSERTION" and the smoking-status template id is set, otherwise the row's own code is used
	 * and the template id is null.
	 */
	private void setSocialHistory(Patient patient, long recordId, List<PQRSSocialHistory> socHistList, boolean isSmoker, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(socHistList)) {
				Map<String, SocialHistory> socHistMap = new HashMap<String, SocialHistory>();
				for (PQRSSocialHistory pqrsSocHist : socHistList) {
					if (socHistMap.containsKey(pqrsSocHist.getElementId())) {
						SocialHistory socialHistory = socHistMap.get(pqrsSocHist.getElementId());
						SocialHistoryTranslation socHistTrans = new SocialHistoryTranslation(KeyGenerator.generateKey(), socialHistory.getId());
						socHistTrans.setCode(pqrsSocHist.getCode());
						socHistTrans.setCodeSystem(pqrsSocHist.getCodesystem());
						socHistTrans.setDisplayName(pqrsSocHist.getDescription());
						socialHistory.getSocialHistoryTranslation().add(socHistTrans);
					} else {
						SocialHistory socialHistory = new SocialHistory(KeyGenerator.generateKey(), recordId);
						socialHistory.setCode((isSmoker ? "ASSERTION" : pqrsSocHist.getCode()));
						socialHistory.setCodeSystem(pqrsSocHist.getCodesystem());
						socialHistory.setDisplayName(pqrsSocHist.getDescription());
						socialHistory.setSocialHistoryObsTempID(isSmoker ? D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS : null);
						socialHistory.setResultType("ST");
						socialHistory.setResultCodeSystem(pqrsSocHist.getValueCodesystem());
						socialHistory.setResultDisplayName(pqrsSocHist.getValueDescription());
						socialHistory.setResultText(pqrsSocHist.getValue());
						socialHistory.setLowTime(buildDate(pqrsSocHist.getDocumentedDate(), pqrsSocHist.getDocumentedTime()));
						patient.getSocialHistoryList().add(socialHistory);
					}
				}
				patient.getSocialHistoryList().addAll(socHistMap.values());
			}
		} catch (Exception e) {
			// The log label tells which caller failed, though both use the SOCIALHISTORY section
			// name.
			if (isSmoker) {
				logger.error("ValidateSection --> SmokingStatus : ", PTFUtils.getStackTrace(e));
				PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> SmokingStatus : " + PTFUtils.getStackTrace(e),
						SectionName.SOCIALHISTORY, SectionStatus.EXCEPTION);
			} else {
				logger.error("ValidateSection --> SocialHistory : ", PTFUtils.getStackTrace(e));
				PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> SocialHistory : " + PTFUtils.getStackTrace(e),
						SectionName.SOCIALHISTORY, SectionStatus.EXCEPTION);
			}
		}
	}

	/**
	 * Sends each of the nine vital-sign lists through the same detail builder. Every call has its
	 * own handler, so a failure in one list stops only the remaining rows of that list; the order
	 * of the calls fixes the order of entries in the patient's vital-sign list.
	 */
	private void setVitalSigns(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {

		if (CollectionUtils.isNotEmpty(pqrsModel.getBpd())) {
			setVitalSignsDetail(patient, pqrsModel.getBpd(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getBps())) {
			setVitalSignsDetail(patient, pqrsModel.getBps(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getWeight())) {
			setVitalSignsDetail(patient, pqrsModel.getWeight(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getHeight())) {
			setVitalSignsDetail(patient, pqrsModel.getHeight(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getHr())) {
			setVitalSignsDetail(patient, pqrsModel.getHr(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getBmi())) {
			setVitalSignsDetail(patient, pqrsModel.getBmi(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getBsa())) {
			setVitalSignsDetail(patient, pqrsModel.getBsa(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getTemp())) {
			setVitalSignsDetail(patient, pqrsModel.getTemp(), recordId, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getResp())) {
			setVitalSignsDetail(patient, pqrsModel.getResp(), recordId, sectionLogs);
		}

	}

	/**
	 * Each row passes two unit checks before it becomes a Vitalsigns entry: the listed codes need
	 * a non-blank unit, and then PTFUtils.isValidUnit must accept the unit for the code. A row
	 * failing either is only logged and skipped, with no section log; the first exception stops
	 * the rest of the list.
	 */
	private void setVitalSignsDetail(Patient patient, List<PQRSVitalSignDetails> pqrsVitalSignDetailList, long recordId, List<SectionLog> sectionLogs) {
		try {
			for (PQRSVitalSignDetails pqrsVitalSignDetail : pqrsVitalSignDetailList) {
				// These LOINC codes require a unit
				if (("29463-7".equals(pqrsVitalSignDetail.getLoinc())
						|| "3141-9".equals(pqrsVitalSignDetail.getLoinc())
						|| "8302-2".equals(pqrsVitalSignDetail.getLoinc())
						|| "39156-5".equals(pqrsVitalSignDetail.getLoinc())
						|| "41909-3".equals(pqrsVitalSignDetail.getLoinc()))
						&& StringUtils.isBlank(pqrsVitalSignDetail.getUnit())) {
					logger.error("parseVitalSigns ---> error as Unit is empty/wrong in VitalSign with Code : " + pqrsVitalSignDetail.getLoinc() + "\n");
				} else {
					Vitalsigns vitalSign = new Vitalsigns(KeyGenerator.generateKey(), recordId);
					CD vsTypeCode = new CD(pqrsVitalSignDetail.getLoinc(), pqrsVitalSignDetail.getLoinc());
					vitalSign.setVitalsignsTypeCode(vsTypeCode);

					if (!PTFUtils.isValidUnit(vitalSign.getVitalsignsTypeCode().getCode(), pqrsVitalSignDetail.getUnit())) {
						logger.error("parseVitalSigns ---> error as Unit is empty/wrong in VitalSign with Code : " + vitalSign.getVitalsignsTypeCode().getCode() + "\n");
						continue;
					}

					// Value, unit, time, negation flag and negation reason are copied as given;
					// the value is not parsed here.
					vitalSign.setValue(pqrsVitalSignDetail.getNumericValue());
					vitalSign.setLowTime(buildDate(pqrsVitalSignDetail.getDocumentedDate(), pqrsVitalSignDetail.getDocumentedTime()));
					vitalSign.setUnit(pqrsVitalSignDetail.getUnit());
					vitalSign.setNegationInd(pqrsVitalSignDetail.isNegatedBoolean());
					vitalSign.setReasonCode(pqrsVitalSignDetail.getNegatedReason());
					vitalSign.setReasonCodeSystem(pqrsVitalSignDetail.getNegatedReasonCodesystem());
					patient.getVitalSignsList().add(vitalSign);

				}

			}
		} catch (Exception e) {
			logger.error("ValidateSection --> VitalSigns : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> VitalSigns : " + PTFUtils.getStackTrace(e), SectionName.VITALSIGNS,
					SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Marshals a vital-sign row to formatted XML with the shared marshaller, or returns null when
	 * the marshaller has not been created.
	 */
	private String setSectionContent(final PQRSVitalSignDetails pqrsVitalSignDetail) throws JAXBException {
		if (marshallerObj != null) {
			StringWriter sw = new StringWriter();
			marshallerObj.marshal(pqrsVitalSignDetail, sw);
			return sw.toString();
		} else {
			return null;
		}
	}

	/**
	 * Each row with a new element id creates a FamilyHistory holding one observation and adds it
	 * to the patient at once, so there is no addAll after the loop and an exception keeps the
	 * entries already built. Later rows with the same id add FamilyHistoryTranslation codes to
	 * that observation; rows with an empty id create their own entries and are never matched.
	 */
	private void setFamilyHistory(Patient patient, long recordId, List<PQRSFamilyHistory> familyHistList, List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(familyHistList)) {
				Map<String, FamilyHistoryObservation> familyHistObsMap = new HashMap<String, FamilyHistoryObservation>();
				for (PQRSFamilyHistory pqrsFHObs : familyHistList) {

					if (familyHistObsMap.containsKey(pqrsFHObs.getElementId())) {
						FamilyHistoryObservation fhObs = familyHistObsMap.get(pqrsFHObs.getElementId());
						FamilyHistoryTranslation fhTrans = new FamilyHistoryTranslation(KeyGenerator.generateKey(), fhObs.getId());
						fhTrans.setCode(pqrsFHObs.getDocumentationCode());
						fhTrans.setCodeSystem(pqrsFHObs.getDocumentationCodesystem());
						fhTrans.setDisplayName(pqrsFHObs.getDocumentationDescription());
						fhObs.getFamilyHistoryTranslation().add(fhTrans);
					} else {
						FamilyHistory familyHist = new FamilyHistory(KeyGenerator.generateKey(), recordId);
						familyHist.setRelatedSubjectCode(new CD(pqrsFHObs.getRelationshipCode(), pqrsFHObs.getRelationshipCodesystem(), null,
								pqrsFHObs.getRelationshipDescription()));
						FamilyHistoryObservation fhObs = new FamilyHistoryObservation(KeyGenerator.generateKey(), familyHist.getId());
						fhObs.setCode(pqrsFHObs.getDocumentationCode());
						fhObs.setCodeSystem(pqrsFHObs.getDocumentationCodesystem());
						fhObs.setDisplayName(pqrsFHObs.getDocumentationDescription());
						fhObs.setLowTime(buildDate(pqrsFHObs.getDocumentationDate(), pqrsFHObs.getDocumentationTime()));
						familyHist.getFamilyHistoryObservations().add(fhObs);
						patient.getFamilyHistoryList().add(familyHist);

						if (StringUtils.isNotEmpty(pqrsFHObs.getElementId())) {
							familyHistObsMap.put(pqrsFHObs.getElementId(), fhObs);
						}
						// Pre-validating Family History Observations
						SectionLog sectionLog = PtfSectionLogUtil.validateFamilyHistObs(fhObs, SectionName.FAMILY_HISTORY_OBS);
						// Every new observation is validated, keyed or not, and its section log
						// kept only when the source row marshals.
						StringWriter sw = new StringWriter();
						if (marshallerObj != null && sectionLog != null) {
							try {
								marshallerObj.marshal(pqrsFHObs, sw);
								sectionLog.setSectionContents(sw.toString());
								sectionLogs.add(sectionLog);
							} catch (JAXBException e) {
								logger.error("Error: {}", (Object) e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> FamilyHistory : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> FamilyHistory : " + PTFUtils.getStackTrace(e),
					SectionName.FAMILY_HISTORY, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Merges medication orders into the administered and listed medications with the same element
	 * id. Orders are first grouped into lists per id; administered rows, then list rows, claim and
	 * remove matching lists, and whatever remains becomes orphan medications built from the orders
	 * alone. Example: two orders for M1, an administered M1 and an order for M3 give medication M1
	 * with two MedicationOrders and an orphan medication M3.
	 */
	private void setMedication(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		Map<String, List<PQRSMedications>> medOrderMap = new HashMap<String, List<PQRSMedications>>(0);
		if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationOrdered())) {
			for (PQRSMedications pqrsMedication : pqrsModel.getMedicationOrdered()) {
				// Orders with a null element id all gather under the null key; setMedicationDetail
				// never claims that key, so they end up as orphans.
				if (medOrderMap.containsKey(pqrsMedication.getElementId())) {
					medOrderMap.get(pqrsMedication.getElementId()).add(pqrsMedication);
				} else {
					List<PQRSMedications> pqrsMedicationList = new ArrayList<PQRSMedications>(0);
					pqrsMedicationList.add(pqrsMedication);
					medOrderMap.put(pqrsMedication.getElementId(), pqrsMedicationList);
				}
			}
		}

		// Administered rows run before list rows, so when both carry the same id the administered
		// medication takes the orders.
		if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationAdministered())) {
			setMedicationDetail(patient, recordId, pqrsModel.getMedicationAdministered(), medOrderMap, true, false, sectionLogs);
		}

		if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationList())) {
			setMedicationDetail(patient, recordId, pqrsModel.getMedicationList(), medOrderMap, false, false, sectionLogs);
		}

		if (MapUtils.isNotEmpty(medOrderMap)) {
			// The orphan pass iterates the map's values while passing the map along;
			// setMedicationDetail removes entries only when not in orphan mode, so this iteration
			// is not disturbed.
			for (List<PQRSMedications> pqrsMedList : medOrderMap.values()) {
				setMedicationDetail(patient, recordId, pqrsMedList, medOrderMap, false, true, sectionLogs);
			}
		}
	}

	/**
	 * Builds Medication entities from one list, grouping by element id so later rows add
	 * MedicationTranslation codes. The flags select the start-time source and how orders are
	 * attached: administered rows use the administered date, others the start date, and orphan
	 * mode creates orders from the rows themselves instead of claiming them from medOrderMap.
	 */
	private void setMedicationDetail(Patient patient, long recordId, List<PQRSMedications> medicationList,
			Map<String, List<PQRSMedications>> medOrderMap, boolean isAdministered, boolean isOrphanMed, List<SectionLog> sectionLogs) {
		try {
			Map<String, Medication> medicationMap = new HashMap<String, Medication>();
			for (PQRSMedications pqrsMedication : medicationList) {
					if (medicationMap.containsKey(pqrsMedication.getElementId())) {
						Medication medication = medicationMap.get(pqrsMedication.getElementId());
						MedicationTranslation medicationTrans = new MedicationTranslation(KeyGenerator.generateKey(), medication.getId());
						medicationTrans.setCode(pqrsMedication.getMedicationCode());
						medicationTrans.setCodeSystem(pqrsMedication.getMedicationCodesystem());
						medicationTrans.setDisplayName(pqrsMedication.getMedicationDescription());
						medication.getMedicationTranslations().add(medicationTrans);

						// In orphan mode a translation row is itself an order, so it also adds a
						// MedicationOrder and marks the medication as not an EP medication order.
						if (isOrphanMed) {
							// Orphan med orders
							MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medication.getId());
							medicationOrder.setLowTime(buildDate(pqrsMedication.getOrderDate(), pqrsMedication.getOrderTime()));
							medication.getMedicationOrders().add(medicationOrder);
							medication.setEpMedicationOrder(false);
						}
					} else {
						Medication medication = new Medication(KeyGenerator.generateKey(), recordId);
						medication.setCode(pqrsMedication.getMedicationCode());
						medication.setCodeSystem(pqrsMedication.getMedicationCodesystem());
						medication.setDisplayName(pqrsMedication.getMedicationDescription());

						if (StringUtils.isNotBlank(pqrsMedication.getDose())) {
							medication.setDoseValue(stringToBigDecimal(pqrsMedication.getDose()));
						}
						medication.setDoseUnit(pqrsMedication.getDoseUnit());
						medication.setRateValue(pqrsMedication.getFrequency());
						medication.setRateUnit(pqrsMedication.getFrequencyUnit());

						CD routeCode = new CD();
						routeCode.setCode(pqrsMedication.getRouteCode());
						routeCode.setCodeSystem(pqrsMedication.getRouteCodesystem());
						medication.setRouteCode(routeCode);
						medication.setNegationInd(pqrsMedication.isNegatedBoolean());
						// An indication is attached to every new medication, carrying the negation
						// reason and code system as given, which may be blank.
						MedicationIndication medInd = new MedicationIndication(KeyGenerator.generateKey(), medication.getId());
						medInd.setCode(pqrsMedication.getNegatedReason());
						medInd.setCodeSystem(pqrsMedication.getNegatedReasonCodesystem());
						medication.getMedicationIndications().add(medInd);

						if (CollectionUtils.isNotEmpty(pqrsMedication.getDispense())) {
							for (PQRSMedDispense pqrsDispense : pqrsMedication.getDispense()) {
								MedicationDispense dispense = new MedicationDispense(KeyGenerator.generateKey(), medication.getId());
								if (StringUtils.isNotBlank(pqrsDispense.getDispenseQuantity())) {
									// Dispense quantities use Double.parseDouble, so non-numeric
									// text throws and ends the section.
									dispense.setQuantity(Double.parseDouble(pqrsDispense.getDispenseQuantity()));
								}
								dispense.setDispenseDate(buildDate(pqrsDispense.getDispenseDate(), pqrsDispense.getDispenseTime()));
								medication.getMedicationDispenses().add(dispense);
							}
						}

						if (isAdministered) {
							medication.setLowTime(buildDate(pqrsMedication.getAdministeredDate(), pqrsMedication.getAdministeredTime()));
							medication.setAdministered(true);
						} else {
							medication.setLowTime(buildDate(pqrsMedication.getStartDate(), pqrsMedication.getStartTime()));
							medication.setAdministered(false);
						}

						// When neither the administered nor the start date yields a time, the
						// order date and time are used instead.
						if (medication.getLowTime() == null) {
							medication.setLowTime(buildDate(pqrsMedication.getOrderDate(), pqrsMedication.getOrderTime()));
						}
						medication.setHighTime(buildDate(pqrsMedication.getEndDate(), pqrsMedication.getEndTime()));

						// Claiming with remove takes the order list out of the map, so it is not
						// built again in the orphan pass. A blank formulary flag defaults to true;
						// otherwise Boolean.parseBoolean applies, so "true" in any case gives true
						// and "yes" gives false.
						if ((!isOrphanMed) && (medOrderMap.containsKey(pqrsMedication.getElementId())) && pqrsMedication.getElementId() != null) {

							for (PQRSMedications pqrsMed : medOrderMap.remove(pqrsMedication.getElementId())) {
								MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medication.getId());
								medicationOrder.setLowTime(buildDate(pqrsMed.getOrderDate(), pqrsMed.getOrderTime()));
								medication.getMedicationOrders().add(medicationOrder);
								if (StringUtils.isNotBlank(pqrsMed.getWasQueriedDrugFormularyBoolean())) {
									medicationOrder.setWasQueriedDrugFormularyBoolean(Boolean.parseBoolean(pqrsMed.getWasQueriedDrugFormularyBoolean()));
								} else {
									medicationOrder.setWasQueriedDrugFormularyBoolean(true);
								}
							}
						}

						// Orphan med orders
						if (isOrphanMed) {
							// An orphan medication gets one order from its own row, with the same
							// formulary default of true when the flag is blank.
							MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medication.getId());
							medicationOrder.setLowTime(buildDate(pqrsMedication.getOrderDate(), pqrsMedication.getOrderTime()));
							if (StringUtils.isNotBlank(pqrsMedication.getWasQueriedDrugFormularyBoolean())) {
								medicationOrder.setWasQueriedDrugFormularyBoolean(Boolean.parseBoolean(pqrsMedication.getWasQueriedDrugFormularyBoolean()));
							} else {
								medicationOrder.setWasQueriedDrugFormularyBoolean(true);
							}
							medication.getMedicationOrders().add(medicationOrder);
						}

						medication.setWasTransmittedElectronicallyBoolean(pqrsMedication.getWasTransmittedElectronicallyBoolean());
						medication.setWasTransmittedDate(buildDate(pqrsMedication.getWasTransmittedDate(), pqrsMedication.getWasTransmittedTime()));
						medication.setProvider(pqrsMedication.getProvider());
						if (StringUtils.isNotEmpty(pqrsMedication.getElementId())) {
							medicationMap.put(pqrsMedication.getElementId(), medication);
						} else {
							patient.getMedications().add(medication);
						}
					}
				}

			// Keyed medications reach the patient after the unkeyed ones; an exception before this
			// point loses those still in the map.
			patient.getMedications().addAll(medicationMap.values());
		} catch (Exception e) {
			logger.error("ValidateSection --> Medication : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> Medication : " + PTFUtils.getStackTrace(e), SectionName.MEDICATION,
					SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Keeps a secure-message row only when it has a sent date, sent time or sender provider id,
	 * and copies message type, sent date-time and sender.
	 */
	private void setSecureMessage(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		try {
			for (PQRSSecureMessage pqrsSecureMsg : pqrsModel.getSecureMessage()) {

				if (StringUtils.isNotBlank(pqrsSecureMsg.getSecureMessageWasSentDate())
						|| StringUtils.isNotBlank(pqrsSecureMsg.getSecureMessageWasSentTime())
						|| StringUtils.isNotBlank(pqrsSecureMsg.getSenderProviderId())) {

					SecureMessaging secureMsg = new SecureMessaging(KeyGenerator.generateKey(), recordId);
					secureMsg.setMessageType(pqrsSecureMsg.getMessageType());
					secureMsg.setMessageDate(buildDate(pqrsSecureMsg.getSecureMessageWasSentDate(), pqrsSecureMsg.getSecureMessageWasSentTime()));
					secureMsg.setProviderId(pqrsSecureMsg.getSenderProviderId());
					patient.getSecureMessagingList().add(secureMsg);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> SecureMessage : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> SecureMessage : " + PTFUtils.getStackTrace(e),
					SectionName.SECURE_MESSAGING, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Keeps a row when any of its nine fields is non-blank. The boolean text fields go through
	 * Boolean.parseBoolean, so blank or anything but "true" gives false, and wasProvidedBoolean is
	 * set to true for every kept row.
	 */
	private void setTransitionSummary(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {

		try {
			for (PQRSTransitionSummary pqrsTransitionSummary : pqrsModel.getTransitionSummary()) {

				if (StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedDate())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedTime())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedElectronicallyBoolean())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getWasProvidedElectronicallyDocumentation())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getReceivingProviderAccessToEhrBoolean())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getRequesterProviderId())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getRequesterProviderName())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getReceivingProviderId())
						|| StringUtils.isNotBlank(pqrsTransitionSummary.getReceivingProviderName())) {
					TransitionSummary transitionSummary = new TransitionSummary(KeyGenerator.generateKey(), recordId);
					transitionSummary.setWasProvidedDate(buildDate(pqrsTransitionSummary.getWasProvidedDate(), pqrsTransitionSummary.getWasProvidedTime()));
					transitionSummary.setWasProvidedElectronicallyBoolean(
							Boolean.parseBoolean(pqrsTransitionSummary.getWasProvidedElectronicallyBoolean()));
					transitionSummary.setWasProvidedElectronicallyDocumentation(pqrsTransitionSummary.getWasProvidedElectronicallyDocumentation());
					transitionSummary.setReceivingProviderAccessToEhrBoolean(
							Boolean.parseBoolean(pqrsTransitionSummary.getReceivingProviderAccessToEhrBoolean()));
					transitionSummary.setRequesterProviderId(pqrsTransitionSummary.getRequesterProviderId());
					transitionSummary.setRequesterProviderName(pqrsTransitionSummary.getRequesterProviderName());
					transitionSummary.setReceivingProviderId(pqrsTransitionSummary.getReceivingProviderId());
					transitionSummary.setReceivingProviderName(pqrsTransitionSummary.getReceivingProviderName());
					transitionSummary.setWasProvidedBoolean(true);
					patient.getTransitionSummaryList().add(transitionSummary);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> TransitionSummary : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> TransitionSummary : " + PTFUtils.getStackTrace(e),
					SectionName.TRANSITION_SUMMARY, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Keeps a row when any of its nine fields is non-blank; the three boolean text fields parse to
	 * false unless they read "true", and the two dates combine their date and time parts through
	 * buildDate.
	 */
	private void setElectronicPatientAccess(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		try {
			for (PQRSElectronicPatientAccess pqrsElectronicPatientAccess : pqrsModel.getElectronicPatientAccess()) {

				if (StringUtils.isNotBlank(pqrsElectronicPatientAccess.getWasLoginInformationGivenBoolean())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableDate())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableTime())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableBoolean())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getIsInformationAvailableDocumentation())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getWasInformationAccessedBoolean())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getInformationAccessedDate())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getInformationAccessedTime())
						|| StringUtils.isNotBlank(pqrsElectronicPatientAccess.getInformationAccessedType())) {
					ElectronicPatientAccess electronicPatientAccess = new ElectronicPatientAccess(KeyGenerator.generateKey(), recordId);
					electronicPatientAccess
							.setWasLoginInformationGivenBoolean(Boolean.parseBoolean(pqrsElectronicPatientAccess.getWasLoginInformationGivenBoolean()));
					electronicPatientAccess.setIsInformationAvailableDate(
							buildDate(pqrsElectronicPatientAccess.getIsInformationAvailableDate(), pqrsElectronicPatientAccess.getIsInformationAvailableTime()));
					electronicPatientAccess
							.setInformationAvailableBoolean(Boolean.parseBoolean(pqrsElectronicPatientAccess.getIsInformationAvailableBoolean()));
					electronicPatientAccess
							.setIsInformationAvailableDocumentation(pqrsElectronicPatientAccess.getIsInformationAvailableDocumentation());
					electronicPatientAccess
							.setWasInformationAccessedBoolean(Boolean.parseBoolean(pqrsElectronicPatientAccess.getWasInformationAccessedBoolean()));
					electronicPatientAccess.setInformationAccessedDate(
							buildDate(pqrsElectronicPatientAccess.getInformationAccessedDate(), pqrsElectronicPatientAccess.getInformationAccessedTime()));
					electronicPatientAccess.setInformationAccessedType(pqrsElectronicPatientAccess.getInformationAccessedType());
					patient.getElectronicPatientAccessList().add(electronicPatientAccess);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ElectronicPatientAccess : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> ElectronicPatientAccess : " + PTFUtils.getStackTrace(e),
					SectionName.ELECTRONIC_PATIENT_ACCESS, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Handles a single API-access object rather than a list: it is copied when its boolean is
	 * non-null or its date or time is non-blank, and it replaces the patient's electronic access.
	 */
	private void setPatientElectronicAccessApi(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		try {
			PQRSElectronicAccess pqrsPatientElectronicAccessApi = pqrsModel.getPatientElectronicAccessApi();

			if (pqrsPatientElectronicAccessApi != null
					&& (pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenBoolean() != null
					|| StringUtils.isNotBlank(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenDate())
					|| StringUtils.isNotBlank(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenTime()))) {

				ElectronicAccess electronicAccess = new ElectronicAccess(KeyGenerator.generateKey(), recordId);
				electronicAccess.setWasApiLoginInformationGivenBoolean(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenBoolean());
				electronicAccess.setWasApiLoginInformationGivenDate(buildDate(pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenDate(),
						pqrsPatientElectronicAccessApi.getWasApiLoginInformationGivenTime()));
				patient.setElectronicAccess(electronicAccess);
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> PatientElectronicAccessApi : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> PatientElectronicAccessApi : " + PTFUtils.getStackTrace(e),
					SectionName.ELECTRONIC_PATIENT_ACCESS, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Copies each API health-information access entry that is non-null and has a non-null boolean
	 * or a non-blank date, time or entity; the boolean is passed through unparsed.
	 */
	private void setHealthInformationAccess(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		try {
			for (PQRSHealthInformationAccess pqrsPatientAccessedHealth : pqrsModel.getPatientAccessedHealthInformationApi()) {
				if (pqrsPatientAccessedHealth != null && (pqrsPatientAccessedHealth.getWasInformationAccessedApiBoolean() != null
						|| StringUtils.isNotBlank(pqrsPatientAccessedHealth.getInformationAccessedApiDate())
						|| StringUtils.isNotBlank(pqrsPatientAccessedHealth.getInformationAccessedApiTime())
						|| StringUtils.isNotBlank(pqrsPatientAccessedHealth.getInformationAccessedApiEntity()))) {
					HealthInformationAccess healthInformationAccess = new HealthInformationAccess(KeyGenerator.generateKey(), recordId);
					healthInformationAccess
							.setWasInformationAccessedApiBoolean(pqrsPatientAccessedHealth.getWasInformationAccessedApiBoolean());
					healthInformationAccess.setInformationAccessedApiDate(buildDate(pqrsPatientAccessedHealth.getInformationAccessedApiDate(),
							pqrsPatientAccessedHealth.getInformationAccessedApiTime()));
					healthInformationAccess.setInformationAccessedApiEntity(pqrsPatientAccessedHealth.getInformationAccessedApiEntity());
					patient.getHealthInformationAccess().add(healthInformationAccess);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> PatientHealthInformationAccess : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> PatientHealthInformationAccess : " + PTFUtils.getStackTrace(e),
					SectionName.HEALTH_INFORMATION_ACCESS, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Keeps an education-resource row when any of its six fields is present; the suggested and
	 * given flags parse to false unless they read "true".
	 */
	private void setEducationResources(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		try {
			for (PQRSEducationResources pqrsEducationResources : pqrsModel.getEducationResources()) {
				if (StringUtils.isNotBlank(pqrsEducationResources.getWasResourceSuggestedBoolean())
						|| StringUtils.isNotBlank(pqrsEducationResources.getWasResourceGivenBoolean())
						|| StringUtils.isNotBlank(pqrsEducationResources.getEduResourceGivenDocumentation())
						|| StringUtils.isNotBlank(pqrsEducationResources.getEduResourceSuggestedDate())
						|| StringUtils.isNotBlank(pqrsEducationResources.getEduResourceSuggestedTime())
						|| StringUtils.isNotBlank(pqrsEducationResources.getProviderId())) {
					EducationResources educationResources = new EducationResources(KeyGenerator.generateKey(), recordId);
					educationResources.setWasResourceSuggestedBoolean(Boolean.parseBoolean(pqrsEducationResources.getWasResourceSuggestedBoolean()));
					educationResources.setWasResourceGivenBoolean(Boolean.parseBoolean(pqrsEducationResources.getWasResourceGivenBoolean()));
					educationResources.setEduResourceGivenDocumentation(pqrsEducationResources.getEduResourceGivenDocumentation());
					educationResources.setEduResourceSuggestedDate(
							buildDate(pqrsEducationResources.getEduResourceSuggestedDate(), pqrsEducationResources.getEduResourceSuggestedTime()));
					educationResources.setProviderId(pqrsEducationResources.getProviderId());
					patient.getEducationResourcesList().add(educationResources);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> EducationResources : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> EducationResources : " + PTFUtils.getStackTrace(e),
					SectionName.EDUCATION_RESOURCES, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Kept when the performed flag, date, time, documentation or provider id is present; provider
	 * name and practice fields are copied but cannot by themselves keep a row.
	 */
	private void setMedicationReconciliation(Patient patient, long recordId, PQRSModel pqrsModel, List<SectionLog> sectionLogs) {
		try {
			for (PQRSMedicationReconciliation pqrsMedicationReconciliation : pqrsModel.getMedicationReconciliation()) {
				if (StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationWasPerformedBoolean())
						|| StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationDate())
						|| StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationTime())
						|| StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationDocumentation())
						|| StringUtils.isNotBlank(pqrsMedicationReconciliation.getMedicationReconciliationProviderId())) {
					MedicationReconciliation medicationReconciliation = new MedicationReconciliation(KeyGenerator.generateKey(), recordId);
					medicationReconciliation.setMedicationReconciliationDocumentation(pqrsMedicationReconciliation.getMedicationReconciliationDocumentation());
					medicationReconciliation.setMedicationReconciliationDate(
							buildDate(pqrsMedicationReconciliation.getMedicationReconciliationDate(), pqrsMedicationReconciliation.getMedicationReconciliationTime()));
					medicationReconciliation.setMedicationReconciliationWasPerformedBoolean(
							Boolean.parseBoolean(pqrsMedicationReconciliation.getMedicationReconciliationWasPerformedBoolean()));
					medicationReconciliation
							.setMedicationReconciliationProviderId(pqrsMedicationReconciliation.getMedicationReconciliationProviderId());
					medicationReconciliation
							.setMedicationReconciliationProviderName(pqrsMedicationReconciliation.getMedicationReconciliationProviderName());
					medicationReconciliation.setMedicationReconciliationPracticeId(pqrsMedicationReconciliation.getMedicationReconciliationPracticeId());
					medicationReconciliation
							.setMedicationReconciliationPracticeName(pqrsMedicationReconciliation.getMedicationReconciliationPracticeName());
					patient.getMedicationReconciliationList().add(medicationReconciliation);
				}
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> MedicationReconciliation : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> MedicationReconciliation : " + PTFUtils.getStackTrace(e),
					SectionName.MEDICATION_RECONCILIATION, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Builds one ProcedureIntolerance per row with no grouping by element id, adding it to the
	 * patient before validating it. Ordinality and reaction are set only when their codes are
	 * present, and each nested intolerance with a code becomes an Intolerance child with its own
	 * times and ordinality.
	 */
	private void setProcedureIntolerance(Patient patient, long recordId, List<PQRSProcedureIntolerance> procedureIntolerance,
			List<SectionLog> sectionLogs) {
		try {
			if (CollectionUtils.isNotEmpty(procedureIntolerance)) {
				Map<String, ProcedureIntolerance> procedureIntoleranceMap = new HashMap<>();
				for (PQRSProcedureIntolerance pqrsProcedureIntolerance : procedureIntolerance) {
					ProcedureIntolerance procIntolerance = new ProcedureIntolerance(KeyGenerator.generateKey(), recordId);
					procIntolerance.setCode(pqrsProcedureIntolerance.getProcedureCode());
					procIntolerance.setCodeSystem(pqrsProcedureIntolerance.getProcedureCodesystem());
					procIntolerance.setDisplayName(pqrsProcedureIntolerance.getProcedureDescription());
					if (StringUtils.isNotBlank(pqrsProcedureIntolerance.getOrdinality())) {
						CD ordinality = new CD();
						ordinality.setCode(pqrsProcedureIntolerance.getOrdinality());
						ordinality.setCodeSystem(pqrsProcedureIntolerance.getOrdinalityCodesystem());
						ordinality.setDisplayName(pqrsProcedureIntolerance.getOrdinalityDescription());
						procIntolerance.setOrdinality(ordinality);
					}

					if (StringUtils.isNotBlank(pqrsProcedureIntolerance.getReactionCode())) {
						CD reaction = new CD();
						reaction.setCode(pqrsProcedureIntolerance.getReactionCode());
						reaction.setCodeSystem(pqrsProcedureIntolerance.getReactionCodesystem());
						reaction.setDisplayName(pqrsProcedureIntolerance.getReactionDescription());
						procIntolerance.setReacton(reaction);
					}

					if (CollectionUtils.isNotEmpty(pqrsProcedureIntolerance.getIntolerance())) {
						for (PQRSIntolerance pqrsIntolerance : pqrsProcedureIntolerance.getIntolerance()) {
							if (StringUtils.isNotBlank(pqrsIntolerance.getIntoleranceCode())) {
								Intolerance intolerance = new Intolerance(KeyGenerator.generateKey(), procIntolerance.getId());
								intolerance.setCode(pqrsIntolerance.getIntoleranceCode());
								intolerance.setCodeSystem(pqrsIntolerance.getIntoleranceCodesystem());
								intolerance.setDisplayName(pqrsIntolerance.getIntoleranceDescription());
								intolerance.setLowTime(buildDate(pqrsIntolerance.getStartDate(), pqrsIntolerance.getStartTime()));
								intolerance.setHighTime(buildDate(pqrsIntolerance.getEndDate(), pqrsIntolerance.getEndTime()));
								if (StringUtils.isNotBlank(pqrsIntolerance.getOrdinality())) {
									CD ordinality = new CD();
									ordinality.setCode(pqrsIntolerance.getOrdinality());
									ordinality.setCodeSystem(pqrsIntolerance.getOrdinalityCodesystem());
									ordinality.setDisplayName(pqrsIntolerance.getOrdinalityDescription());
									intolerance.setOrdinality(ordinality);
								}
								procIntolerance.getIntolerance().add(intolerance);
							}
						}
					}

					procIntolerance.setLowTime(buildDate(pqrsProcedureIntolerance.getPerformedDate(), pqrsProcedureIntolerance.getPerformedTime()));
					procIntolerance.setHighTime(buildDate(pqrsProcedureIntolerance.getEndDate(), pqrsProcedureIntolerance.getEndTime()));
					patient.getProcedureIntolerance().add(procIntolerance);

					// Every row is validated, and its section log kept only when the source row
					// marshals.
					SectionLog sectionLog = PtfSectionLogUtil.validateSection(procIntolerance, SectionName.PROCEDURE_INTOLERANCE);
					StringWriter sw = new StringWriter();
					if (marshallerObj != null && sectionLog != null) {
						try {
							marshallerObj.marshal(pqrsProcedureIntolerance, sw);
							sectionLog.setSectionContents(sw.toString());
							sectionLogs.add(sectionLog);
						} catch (JAXBException e) {
							logger.error("Error: {}", (Object) e);
						}
					}
				}
				patient.getProcedureIntolerance().addAll(procedureIntoleranceMap.values());
			}
		} catch (Exception e) {
			logger.error("ValidateSection --> ProcedureIntolerance : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> ProcedureIntolerance : " + PTFUtils.getStackTrace(e),
					SectionName.PROCEDURE_INTOLERANCE, SectionStatus.EXCEPTION);
		}

	}

	/**
	 * Combines an HL7 date and time by concatenation before parsing: an 8-character date and a
	 * 4-character time give one 12-character string. A blank date gives null even if a time is
	 * present, and a blank time parses the date alone; parse errors propagate to the caller's
	 * handler.
	 */
	private Date buildDate(String strDate, String strTime) throws Exception {
		Date date = null;
		if (StringUtils.isNotBlank(strDate) && StringUtils.isNotBlank(strTime)) {
			date = FormatVal.parseHL7Date(strDate + strTime);
		} else if (StringUtils.isNotBlank(strDate)) {
			date = FormatVal.parseHL7Date(strDate);
		}
		return date;
	}

	/**
	 * Parses a decimal with ',' as grouping and '.' as decimal separator into a BigDecimal, fixing
	 * those separators regardless of the default locale. DecimalFormat reads the longest leading
	 * number, so "1,250.5" gives 1250.5 and "2.5 mL" gives 2.5, while text with no leading number
	 * throws ParseException.
	 */
	private BigDecimal stringToBigDecimal(String input) throws Exception {

		BigDecimal output = null;
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator(',');
		symbols.setDecimalSeparator('.');
		String pattern = "#,##0.0#";
		DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
		decimalFormat.setParseBigDecimal(true);

		output = (BigDecimal) decimalFormat.parse(input);
		return output;

	}

	/*
	 * Verifies the EnterpriseId/PracticeId pair and records alternate ids in the given map.
	 */
	private static boolean validateEnterprisePractice(final String enterpriseId, final String practiceId,
			final Map<String, String> enterprisePracticeMap) {
		
		// The portal returns the canonical ids for the pair. When a returned id differs from the
		// input other than by case, an alias is stored under the input id plus "_ENT" or "_PRAC";
		// an existing key is kept, so the first mapping wins. Example: input "ent7" returned as
		// "E7" stores "ent7_ENT" -> "E7", while "abc" returned as "ABC" stores nothing.
		EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(enterpriseId, practiceId, null);
		if (StringUtils.isNotBlank(enterprisePractice.getEnterpriseId()) && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
			if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId()) && !enterprisePracticeMap.containsKey(enterpriseId + "_ENT")) {
				enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
			}
			if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId()) && !enterprisePracticeMap.containsKey(practiceId + "_PRAC")) {
				enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
			}
		}
		// The pair counts as valid only when both returned ids are non-empty.
		if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getEnterpriseId()) && !StringUtils.isEmpty(enterprisePractice.getPracticeId()))
			return true;
		return false;
	}
	
	/**
	 * Kept when the performed flag, date, time, documentation or provider id is present. buildDate
	 * throws a checked exception, which the forEach lambda cannot pass on, so the date is wrapped
	 * in its own try; on failure the reconciliation is still added without a date and the failure
	 * is logged.
	 */
	private void setAllergyReconciliation(Patient patient, long recordId, List<PQRSAllergyReconciliation> reconciliationList, List<SectionLog> sectionLogs) {
		try {
			reconciliationList.forEach(allergyReconciliation -> {
				if (StringUtils.isNotBlank(allergyReconciliation.getAllergyReconciliationWasPerformedBoolean())
						|| StringUtils.isNotBlank(allergyReconciliation.getAllergyReconciliationDate())
						|| StringUtils.isNotBlank(allergyReconciliation.getAllergyReconciliationTime())
						|| StringUtils.isNotBlank(allergyReconciliation.getAllergyReconciliationDocumentation())
						|| StringUtils.isNotBlank(allergyReconciliation.getAllergyReconciliationProviderId())) {
					AllergyReconciliation reconciliation = new AllergyReconciliation(KeyGenerator.generateKey(), recordId);
					reconciliation.setAllergyReconciliationDocumentation(allergyReconciliation.getAllergyReconciliationDocumentation());
					reconciliation.setAllergyReconciliationWasPerformedBoolean(Boolean.parseBoolean(allergyReconciliation.getAllergyReconciliationWasPerformedBoolean()));
					reconciliation.setAllergyReconciliationProviderId(allergyReconciliation.getAllergyReconciliationProviderId());
					reconciliation.setAllergyReconciliationProviderName(allergyReconciliation.getAllergyReconciliationProviderName());
					reconciliation.setAllergyReconciliationPracticeId(allergyReconciliation.getAllergyReconciliationPracticeId());
					reconciliation.setAllergyReconciliationPracticeName(allergyReconciliation.getAllergyReconciliationPracticeName());
					try {
						reconciliation.setAllergyReconciliationDate(buildDate(allergyReconciliation.getAllergyReconciliationDate(), allergyReconciliation.getAllergyReconciliationTime()));
					} catch (Exception e1) {
						logger.error("ValidateSection --> AllergyReconciliation : ", PTFUtils.getStackTrace(e1));
						PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> AllergyReconciliation : " + PTFUtils.getStackTrace(e1),
								SectionName.ALLERGY_RECONCILIATION, SectionStatus.EXCEPTION);
					}
					patient.getAllergyReconciliationList().add(reconciliation);
				}
			});

		} catch (Exception e) {
			logger.error("ValidateSection --> AllergyReconciliation : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> AllergyReconciliation : " + PTFUtils.getStackTrace(e),
					SectionName.ALLERGY_RECONCILIATION, SectionStatus.EXCEPTION);
		}
	}

	/**
	 * Same rule as allergy reconciliation: any of the five key fields keeps a row, and a date that
	 * fails to build is logged under PROBLEM_RECONCILIATION while the entry is still added.
	 */
	private void setProblemReconciliation(Patient patient, long recordId, List<PQRSProblemListReconciliation> reconciliationList, List<SectionLog> sectionLogs) {
		try {
			reconciliationList.forEach(problemReconciliation -> {
				if (StringUtils.isNotBlank(problemReconciliation.getProblemListReconciliationWasPerformedBoolean())
						|| StringUtils.isNotBlank(problemReconciliation.getProblemListReconciliationDate())
						|| StringUtils.isNotBlank(problemReconciliation.getProblemListReconciliationTime())
						|| StringUtils.isNotBlank(problemReconciliation.getProblemListReconciliationDocumentation())
						|| StringUtils.isNotBlank(problemReconciliation.getProblemListReconciliationProviderId())) {
					ProblemListReconciliation reconciliation = new ProblemListReconciliation(KeyGenerator.generateKey(), recordId);
					reconciliation.setProblemListReconciliationDocumentation(problemReconciliation.getProblemListReconciliationDocumentation());
					reconciliation.setProblemListReconciliationWasPerformedBoolean(Boolean.parseBoolean(problemReconciliation.getProblemListReconciliationWasPerformedBoolean()));
					reconciliation.setProblemListReconciliationProviderId(problemReconciliation.getProblemListReconciliationProviderId());
					reconciliation.setProblemListReconciliationProviderName(problemReconciliation.getProblemListReconciliationProviderName());
					reconciliation.setProblemListReconciliationPracticeId(problemReconciliation.getProblemListReconciliationPracticeId());
					reconciliation.setProblemListReconciliationPracticeName(problemReconciliation.getProblemListReconciliationPracticeName());
					try {
						reconciliation.setProblemListReconciliationDate(buildDate(problemReconciliation.getProblemListReconciliationDate(), problemReconciliation.getProblemListReconciliationTime()));
					} catch (Exception e1) {
						logger.error("ValidateSection --> setProblemReconciliation : ", PTFUtils.getStackTrace(e1));
						PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> setProblemReconciliation : " + PTFUtils.getStackTrace(e1),
								SectionName.PROBLEM_RECONCILIATION, SectionStatus.EXCEPTION);
					}
					patient.getProblemReconciliationList().add(reconciliation);
				}
			});

		} catch (Exception e) {
			logger.error("ValidateSection --> ProblemReconciliation : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> ProblemReconciliation : " + PTFUtils.getStackTrace(e),
					SectionName.PROBLEM_RECONCILIATION, SectionStatus.EXCEPTION);
		}
	}
	
	/**
	 * Kept when the received flag, date, time or documentation is present; the flag parses to
	 * false unless it reads "true", and a date failure is logged while the entry is still added.
	 */
	private void setCareTransition(Patient patient, long recordId, List<PQRSCareTransition> careTransitionList, List<SectionLog> sectionLogs) {
		try {
			careTransitionList.forEach(careTransition -> {
				if (StringUtils.isNotBlank(careTransition.getWasReceivedElectronicallyBoolean())
						|| StringUtils.isNotBlank(careTransition.getWasReceivedElectronicallyDate())
						|| StringUtils.isNotBlank(careTransition.getWasReceivedElectronicallyTime())
						|| StringUtils.isNotBlank(careTransition.getWasReceivedElectronicallyDocumentation())) {
					CareTransition careTrans = new CareTransition(KeyGenerator.generateKey(), recordId);
					careTrans.setWasReceivedElectronicallyBoolean(Boolean.parseBoolean(careTransition.getWasReceivedElectronicallyBoolean()));
					careTrans.setWasReceivedElectronicallyDocumentation(careTransition.getWasReceivedElectronicallyDocumentation());
					try {
						careTrans.setWasReceivedElectronicallyDate(buildDate(careTransition.getWasReceivedElectronicallyDate(), careTransition.getWasReceivedElectronicallyTime()));
					} catch (Exception e1) {
						logger.error("ValidateSection --> setCareTransition : ", PTFUtils.getStackTrace(e1));
						PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> setCareTransition : " + PTFUtils.getStackTrace(e1),
								SectionName.CARE_TRANSITION, SectionStatus.EXCEPTION);
					}
					patient.getCareTransition().add(careTrans);
				}
			});

		} catch (Exception e) {
			logger.error("ValidateSection --> CareTransition : ", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "ValidateSection --> CareTransition : " + PTFUtils.getStackTrace(e),
					SectionName.CARE_TRANSITION, SectionStatus.EXCEPTION);
		}
	}
	
	/**
	 * Creates the shared marshaller once, with formatted output, when the JAXB context exists;
	 * later calls leave it unchanged. If the context is null nothing is created and the next parse
	 * tries again.
	 */
	private static void setMarshaller() throws JAXBException, PropertyException {
		if (PTFJaxbMUContext.getMuEncJAXBContext() != null && marshallerObj == null) {
			marshallerObj = PTFJaxbMUContext.getMuEncJAXBContext().createMarshaller();
			marshallerObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		}
	}

	/**
	 * Prints the current date formatted by FormatVal.formatDateyymmdd.
	 */
	public static void main(String[] args) {
		System.out.println(FormatVal.formatDateyymmdd(Calendar.getInstance().getTime()));
	}
}
