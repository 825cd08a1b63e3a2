/*
 * Writes one parsed patient record into the CM store section by section, with most public methods
 * passing one section to its own DAO. Most clinical sections first go through an extract step. It
 * drops entities carrying the fixed CM custom root and extension and matches the rest by resource
 * id against the caller's ResourceAction list. Unmatched entities are removed, and ids are
 * recorded in a caller-owned set shared across calls, so an id seen again becomes an UPDATE; in
 * first-time mode every kept entity is marked INSERT. Encounters also produce discharge records,
 * and ORU^R30 PDF observations are split off into separate lab documents. Many methods rethrow
 * failures as PTFException, while a few append stack traces to the caller's errorList instead;
 * init must run before updateCMESIndex can post to the CM search endpoint.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.CMMessageBean;
import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.dao.AllergiesDAO;
import com.altedor.ptf.common.ts.dao.AppointmentsDAO;
import com.altedor.ptf.common.ts.dao.AssessmentDAO;
import com.altedor.ptf.common.ts.dao.CMDAO;
import com.altedor.ptf.common.ts.dao.DocumentDAO;
import com.altedor.ptf.common.ts.dao.EncounterPerformerDAO;
import com.altedor.ptf.common.ts.dao.EncountersDAO;
import com.altedor.ptf.common.ts.dao.FamilyHistoryDAO;
import com.altedor.ptf.common.ts.dao.FunctionalStatusDAO;
import com.altedor.ptf.common.ts.dao.GoalsDAO;
import com.altedor.ptf.common.ts.dao.GuardianDAO;
import com.altedor.ptf.common.ts.dao.ImmunizationDAO;
import com.altedor.ptf.common.ts.dao.InstructionsDAO;
import com.altedor.ptf.common.ts.dao.MedicalEquipmentDAO;
import com.altedor.ptf.common.ts.dao.MedicationDAO;
import com.altedor.ptf.common.ts.dao.MentalStatusDAO;
import com.altedor.ptf.common.ts.dao.NoteEntityDAO;
import com.altedor.ptf.common.ts.dao.ParticipantDAO;
import com.altedor.ptf.common.ts.dao.PayerDAO;
import com.altedor.ptf.common.ts.dao.PlanAndAssessmentDAO;
import com.altedor.ptf.common.ts.dao.PocEncounterDAO;
import com.altedor.ptf.common.ts.dao.ProblemsDAO;
import com.altedor.ptf.common.ts.dao.ProcedureDAO;
import com.altedor.ptf.common.ts.dao.ResultsDAO;
import com.altedor.ptf.common.ts.dao.SIUEventLoggingDAO;
import com.altedor.ptf.common.ts.dao.ServiceEventPerformerDAO;
import com.altedor.ptf.common.ts.dao.SocialHistoryDAO;
import com.altedor.ptf.common.ts.dao.VitalsignsDAO;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.AttributedProvider;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.DischargeTo;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientFacilities;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ResourceAction;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SPResponse;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.MPIUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.impl.client.HttpClients;
import org.sitenv.referenceccda.validators.enums.UseCodeMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Lazy
@Service("cmService")
public class CMService {

	private static final Logger logger = LoggerFactory.getLogger(CMService.class);

	/**
	 * Central CM DAO: demographics, languages, race, MRNs, facilities, access points, discharge
	 * details, contact numbers and the base URL of the search service all go through it.
	 */
	@Autowired
	private CMDAO cmDAO;

	@Autowired
	private ProblemsDAO problemsDAO;

	@Autowired
	private NoteEntityDAO noteEntityDAO;

	@Autowired
	private EncountersDAO encountersDAO;

	@Autowired
	private ImmunizationDAO immunizationDAO;

	@Autowired
	private VitalsignsDAO vitalsignsDAO;

	@Autowired
	private SocialHistoryDAO socialHistoryDAO;

	@Autowired
	private AppointmentsDAO appointmentsDAO;

	@Autowired
	private FamilyHistoryDAO familyHistoryDAO;

	@Autowired
	private ParticipantDAO participantDAO;

	@Autowired
	private AllergiesDAO allergiesDAO;

	@Autowired
	private ProcedureDAO procedureDAO;

	@Autowired
	private GuardianDAO guardianDAO;

	@Autowired
	private FunctionalStatusDAO functionalStatusDAO;

	@Autowired
	private MentalStatusDAO mentalStatusDAO;

	@Autowired
	private EncounterPerformerDAO encounterPerformerDAO;

	@Autowired
	private ServiceEventPerformerDAO serviceEventPerformerDAO;

	@Autowired
	private MedicalEquipmentDAO medicalEquipmentDAO;

	@Autowired
	private ResultsDAO resultsDAO;

	@Autowired
	private AssessmentDAO assessmentDAO;

	@Autowired
	private MedicationDAO medicationDAO;

	@Autowired
	private GoalsDAO goalsDAO;

	@Autowired
	private PocEncounterDAO pocEncounterDAO;

	@Autowired
	private InstructionsDAO instructionsDAO;

	@Autowired
	private PayerDAO payerDAO;

	@Autowired
	private PlanAndAssessmentDAO planAndAssessmentDAO;

	/**
	 * Writes SIU event log rows; saveAppointmentsInCM calls it right after the appointments
	 * themselves are saved.
	 */
	@Autowired
	private SIUEventLoggingDAO sIUEventLoggingDAO;
	
	/**
	 * Saves clinical-section documents and supplies the platform-to-CM section id map.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	
	/**
	 * Maps incoming telecom use values to CCDA use codes when HL7 v2 mapping is requested, both
	 * for demographics phones and for supporting persons' telecoms.
	 */
	@Autowired
	private SeedDataService seedDataService;


	/**
	 * Singleton utility service. It supplies the CM service properties read in init, and the seed
	 * data service used for appointment status and contact-number use mapping.
	 */
	private PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

	/**
	 * Bound from the cm.es.enabled property; when false, updateCMESIndex only logs and makes no
	 * HTTP call.
	 */
	@Value("${cm.es.enabled}")
	private boolean cmEsEnabled;
	/**
	 * Static, so every instance shares the one template that the latest init call assigned.
	 */
	private static RestTemplate restTemplate;
	/**
	 * Full endpoint for search-index updates, built once in init.
	 */
	private String cmESUrl;
	private String strUserName;
	private String strPassword;

	/**
	 * Must complete before updateCMESIndex runs, because it sets the template, URL and credentials
	 * that the index call reads. It declares Exception, so a failing DAO or property lookup stops
	 * bean creation.
	 */
	@PostConstruct
	public void init() throws Exception {

		// Uses an Apache HttpClient-backed request factory, so HTTP calls go through a default
		// pooled client rather than the JDK connection.
		restTemplate = new RestTemplate(new HttpComponentsClientHttpRequestFactory(HttpClients.createDefault()));

		// The DAO value is joined to the path with no separator, so the stored base URL must end
		// with a slash for the result to be a valid endpoint.
		this.setCmESUrl(this.cmDAO.getCMESUrl() + "elastic-search/update-patient");
		CMService.logger.info("CM elastic search service url {{}}", getCmESUrl());

		// The basic-auth user and password come from the keys ccm.ws.user and ccm.ws.pwd; a
		// missing key leaves the field null, and createHeaders would then encode the text null.
		final Map<String, String> cmServiceProperties = this.ptfUtilService.getCMServiceProperties();
		setStrUserName(cmServiceProperties.get("ccm.ws.user"));
		setStrPassword(cmServiceProperties.get("ccm.ws.pwd"));

	}

	/**
	 * Asks the DAO for the CM patient key that matches this patient's demographics and HIC
	 * extension; any exception, checked or not, comes back as a PTFException.
	 */
	public SPResponse getPatientKeyByPatientDemoFromCM(Patient patient) throws PTFException {
		try {

			String patientHICN = null;

			if (StringUtils.isNotBlank(patient.getHicRoot())) {
				patientHICN = patient.getHicRoot();
			}

			else {
				patientHICN = "";
			}

			if (StringUtils.isNotBlank(patientHICN)) {
				if (StringUtils.isNotBlank(patient.getHicExt())) {
					patientHICN = patientHICN + "." + patient.getHicExt();
				}
			} else {
				if (StringUtils.isNotBlank(patient.getHicExt())) {
					patientHICN = patient.getHicExt();
				}
			}

			return this.cmDAO.getPatientKeyByPatientDemoFromCM(patient, patient.getHicExt());
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Flattens the patient into the scalar columns the DAO expects (street address, city, postal
	 * and country codes, three phones, email, birth place, SSN, birth name, id root, first record
	 * date, attributed provider) and saves them in one DAO call. errorList is not passed on.
	 */
	public void savePatientDemographics(int patientKey, Patient patient, List<String> errorList, boolean isHL7V2MappingReq) throws PTFException {
		try {

			String address = "";
			String city = null;
			String zip = null;
			String stateCode = null;
			String countryCode = null;
			String phoneHome = null;
			String phoneWork = null;
			String phoneMobile = null;
			// Never assigned, so the DAO always receives a null preferred phone.
			final String preferredPhone = null;
			String birthCity = null;
			String birthStateCode = null;
			String birthCountryCode = null;
			String ssn = null;
			String birthName = null;
			String patientRoot = null;
			String email = null;
			Date documentDate = null;
			String attributedProviderID = null;
			String attributedProviderName = null;
			String attributedProviderType = null;
			String attributedProviderStatus = null;

			// All four provider fields stay null when the patient has no attributed provider.
			if (patient.getAttributedProvider() != null) {
				attributedProviderID = patient.getAttributedProvider().getId();
				attributedProviderName = patient.getAttributedProvider().getName();
				attributedProviderType = patient.getAttributedProvider().getGroup();
				attributedProviderStatus = patient.getAttributedProvider().getStatus();
			}

			Address patAddress = null;

			// The latest address wins; otherwise the first address in the collection's iteration
			// order is used, and with neither present every address column stays null.
			if (patient.getLatestAddress() != null) {
				patAddress = patient.getLatestAddress();
			} else if (CollectionUtils.isNotEmpty(patient.getAddresses())) {
				patAddress = patient.getAddresses().iterator().next();
			}

			if (patAddress != null) {
				// Non-blank street lines are joined with single spaces and the trailing space is
				// trimmed. For streets "A", " ", "B" the loop builds "A B " and the trim gives "A
				// B". If every line is blank, the result is the empty string rather than null.
				if (CollectionUtils.isNotEmpty(patAddress.getStreet())) {
					for (final String street : patAddress.getStreet()) {
						if (StringUtils.isNotBlank(street)) {
							address = address + street + " ";
						}
					}
				}

				else {
					// A null or empty street list gives a null address, not an empty string.
					address = null;
				}

				address = address != null ? address.trim() : null;
				city = patAddress.getCity();
				zip = patAddress.getPostalCode();
				stateCode = patAddress.getState();
				countryCode = patAddress.getCountry();
			}

			// The phones marked latest take priority; the telecom loop below fills only the slots
			// these leave blank.
			if (patient.getLatestHPPhone() != null) {
				phoneHome = MPIUtil.normalizePhoneNumber(patient.getLatestHPPhone().getPhone());
			}

			if (patient.getLatestWPPhone() != null) {
				phoneWork = MPIUtil.normalizePhoneNumber(patient.getLatestWPPhone().getPhone());
			}

			if (patient.getLatestMCPhone() != null) {
				phoneMobile = MPIUtil.normalizePhoneNumber(patient.getLatestMCPhone().getPhone());
			}

			// Keeps what follows the first mailto: prefix. For "mailto:x", split gives ["", "x"],
			// so the length is 2 and email is "x". A value with nothing after the prefix has every
			// mailto: removed instead.
			if (patient.getLatestEmail() != null) {
				if (patient.getLatestEmail().getPhone().split("mailto:").length > 1) {
					email = patient.getLatestEmail().getPhone().split("mailto:")[1];
				} else {
					email = patient.getLatestEmail().getPhone().replaceAll("mailto:", "");
				}
			}

			// Walks every telecom and fills only still-blank slots, so for each phone type the
			// first matching telecom wins after the latest-phone values.
			if (CollectionUtils.isNotEmpty(patient.getTelecoms())) {
				for (final Telecom telecom : patient.getTelecoms()) {
					if (StringUtils.isNotBlank(telecom.getUse())) {
						String useCode = null;
						// With HL7 v2 mapping the raw use is translated through the seed data
						// service; otherwise it must already be a CCDA code such as HP, WP or MC.
						if(isHL7V2MappingReq)
							useCode = this.seedDataService.getCcdaCodeForTelecomUse(telecom.getUse());
						else
							useCode = telecom.getUse();
						// A use with no mapping is treated as a home phone, so unmapped non-blank
						// uses can still fill phoneHome.
						if(StringUtils.isBlank(useCode)){
							useCode = "HP";
						}
						if (useCode.equalsIgnoreCase("HP") && StringUtils.isBlank(phoneHome)) {
							phoneHome = MPIUtil.normalizePhoneNumber(telecom.getPhone());
						}
						if (useCode.equalsIgnoreCase("WP") && StringUtils.isBlank(phoneWork)) {
							phoneWork = MPIUtil.normalizePhoneNumber(telecom.getPhone());
						}
						if (useCode.equalsIgnoreCase("MC") && StringUtils.isBlank(phoneMobile)) {
							phoneMobile = MPIUtil.normalizePhoneNumber(telecom.getPhone());
						}

						// The email test reads the raw use, not the mapped code, so only a use
						// spelled mailto, in any case, is taken as an email here.
						if ((telecom.getUse().equalsIgnoreCase("mailto")) && StringUtils.isBlank(email)) {
							if (StringUtils.isNotBlank(telecom.getPhone())
									&& telecom.getPhone().split("mailto:").length > 1) {
								email = telecom.getPhone().split("mailto:")[1];
							} else {
								email = telecom.getPhone().replaceAll("mailto:", "");
							}
						}
					} else {
						// With no use value, a phone text containing mailto is read as an email,
						// using the same prefix split as above.
						if (StringUtils.isNotBlank(telecom.getPhone()) && telecom.getPhone().contains("mailto")
								&& StringUtils.isBlank(email)) {
							if (telecom.getPhone().split("mailto:").length > 1) {
								email = telecom.getPhone().split("mailto:")[1];
							} else {
								email = telecom.getPhone().replaceAll("mailto:", "");
							}
						}

						else {
							// Any other blank-use telecom fills the home phone if it is still
							// empty. The use is already known to be blank here, so only the
							// phoneHome check decides.
							if (StringUtils.isBlank(telecom.getUse()) && StringUtils.isBlank(phoneHome)) {
								phoneHome = MPIUtil.normalizePhoneNumber(telecom.getPhone());
							}
						}
					}
				}
			}

			if (patient.getPlaceOfBirth() != null) {
				birthCity = patient.getPlaceOfBirth().getCity();
				birthStateCode = patient.getPlaceOfBirth().getState();
				birthCountryCode = patient.getPlaceOfBirth().getCountry();
			}

			// Scans every given name of every name. The last given part qualified BR, in any case,
			// becomes the birth name, so later names override earlier ones.
			if (CollectionUtils.isNotEmpty(patient.getNameList())) {
				for (final Name name : patient.getNameList()) {
					if (CollectionUtils.isNotEmpty(name.getGivenArray())) {
						for (final NameElement givenName : name.getGivenArray()) {
							if (StringUtils.isNotBlank(givenName.getQualifier())) {
								if (givenName.getQualifier().equalsIgnoreCase("BR")) {
									birthName = givenName.getValue();
								}
							}
						}
					}
				}
			}

			ssn = patient.getSsnExt();
			patientRoot = patient.getIdRoot();

			// Only the first record in iteration order supplies the document date; with no records
			// it stays null.
			if (CollectionUtils.isNotEmpty(patient.getRecords())) {
				documentDate = patient.getRecords().iterator().next().getRecordDate();
			}

			// Wall-clock timing of the DAO save, logged at debug. The abs keeps the elapsed value
			// positive even though the start time is subtracted from the end time.
			final Date savePatientDemographics = new Date();
			this.cmDAO.savePatientDemographics(patientKey, address, city, zip, stateCode, countryCode, phoneHome,
					phoneWork, phoneMobile, preferredPhone, birthCity, birthStateCode, birthCountryCode, ssn, birthName,
					patientRoot, email, patient, documentDate, attributedProviderID, attributedProviderName,
					attributedProviderType, attributedProviderStatus);
			final long savePatientDemographicsTime = Math
					.abs(savePatientDemographics.getTime() - new Date().getTime());
			CMService.logger
					.debug("***********************************************************");
			CMService.logger.debug("\nTotal time taken by savePatientDemographics: {}",
					PTFUtils.formatElapsedTime(savePatientDemographicsTime));
			CMService.logger
					.debug("***********************************************************");
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Hands the language list and errorList straight to the DAO, translating any failure into a
	 * PTFException.
	 */
	public void savePatLanguages(int patientKey, List<LanguageCommunication> languages, List<String> errorList)
			throws PTFException {
		try {
			this.cmDAO.savePatLanguages(patientKey, languages, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Returns the DAO's int for this patient id; findCMAutomationPatientandDelete treats a value
	 * above zero as an existing patient key.
	 */
	public int cmPatientExists(String patientId) {
		return this.cmDAO.cMPatientExists(patientId);
	}

	public Set<Long> getCMResourceIds(int patientkey) {
		return this.cmDAO.getCMResourceIds(patientkey);
	}

	/**
	 * Thin wrapper; the DAO handles the race codes and errorList, and failures come back as
	 * PTFException.
	 */
	public void savePatSDTCRace(int patientKey, List<CD> raceList, List<String> errorList) throws PTFException {

		try {
			this.cmDAO.savePatSDTCRace(patientKey, raceList, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	public void savePatSDTCEthnicity(int patientKey, List<CD> enthnicityList, List<String> errorList)
			throws PTFException {
		try {
			this.cmDAO.savePatSDTCEthnicity(patientKey, enthnicityList, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Thin wrapper over the DAO's MRN save, with exceptions translated.
	 */
	public void savePatMRNList(int patientKey, Set<ID> mrnList, List<String> errorList) throws PTFException {

		try {
			this.cmDAO.savePatMRNList(patientKey, mrnList, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Filters and marks the problems, removes stored problems tied to the encounter ids those
	 * problems reference, then saves the rest in actionComparator order. Deleting first keeps
	 * re-sent encounter problems from being stored twice, and sorting fixes the order the DAO
	 * applies the actions in.
	 */
	public void saveProblems(int patientKey, String mrn, String documentId, List<Problems> problems,
			List<ResourceAction> cmSectionList, Set<Long> firstUpsertedResourceIds, List<String> errorList,
			boolean applyingFirstTimeResourceIds) throws PTFException {
		try {
			// Filled by extractUpdatedProblemList with the encounter id of every problem matched
			// to a cmSection entry; empty in first-time mode.
			final Set<String> encounterIdsToBeDel = new HashSet<>(0);
			this.extractUpdatedProblemList(problems, cmSectionList, firstUpsertedResourceIds, encounterIdsToBeDel,
					applyingFirstTimeResourceIds);

			// With an empty list after filtering, neither the delete nor the save runs.
			if (CollectionUtils.isNotEmpty(problems)) {
				this.problemsDAO.deleteByEncounterId(encounterIdsToBeDel, patientKey);
				Collections.sort(problems, Problems.actionComparator);
				this.problemsDAO.saveProblemsInCM(patientKey, mrn, documentId, problems, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}
	

	/**
	 * Saves translations for the given problems directly, with no CM-origin filtering or action
	 * matching.
	 */
	public void saveTranslationsInCM(int patientKey, String mrn, String documentId, List<Problems> problems,
			List<ResourceAction> cmSectionList, Set<Long> firstUpsertedResourceIds, List<String> errorList,
			boolean applyingFirstTimeResourceIds) throws PTFException {
		try {
			this.problemsDAO.saveTranslationsInCM(patientKey, mrn, documentId, problems, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	private void createProblemListToBeDel(List<Problems> problemListToBeDel, Set<Long> resourceIdsToBeDel) {
		if (CollectionUtils.isNotEmpty(resourceIdsToBeDel)) {
			for (final Long resourceId : resourceIdsToBeDel) {
				final Problems problem = new Problems();
				problem.setResourceId(resourceId);
				problem.setAction(CMAction.DELETE.getValue());
				problemListToBeDel.add(problem);
			}
		}
	}

	/**
	 * Same filter-and-mark routine as extractUpdatedGenericList, but it also gathers the encounter
	 * ids of matched problems. The cast to Problems assumes every element is a Problems, which the
	 * parameter type guarantees.
	 */
	private void extractUpdatedProblemList(List<Problems> genericEntityList, List<ResourceAction> cmSectionList,
			Set<Long> resourceIds, Set<String> encounterIdsToBeDel, boolean applyingFirstTimeResourceIds) {

		final Iterator<? extends GenericEntity> genericIterator = genericEntityList.iterator();

		while (genericIterator.hasNext()) {
			final GenericEntity genericEntity = genericIterator.next();

			// Entities with this exact custom root and a custom extension equal to the CM product
			// name, ignoring case, are dropped and never saved again.
			if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
					&& Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
				genericIterator.remove();
			} else {

				// Outside first-time mode, only entities the caller listed in cmSectionList are
				// kept. The list is scanned in order and the first entry with the same resource id
				// wins.
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (final ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() == genericEntity.getResourceId()) {
							genericEntity.setAction(cmSection.getAction());
							// Set.add returns false when the id is already present. So an entity
							// whose id was recorded earlier, whether by another section or a
							// duplicate in this list, is forced to UPDATE. Example: id 7 listed as
							// INSERT while the set already holds 7 gives UPDATE.
							if (!resourceIds.add(genericEntity.getResourceId())) {
								genericEntity.setAction(CMAction.UPDATE.getValue());
							}
							// Encounter ids are collected only for matched problems, and only when
							// non-blank.
							if (StringUtils.isNotBlank(((Problems) genericEntity).getEncounterId())) {
								encounterIdsToBeDel.add(((Problems) genericEntity).getEncounterId());
							}
							isMatched = true;
							break;
						}
					}

					// Removing through the iterator edits the caller's list in place, so the
					// caller sees the filtered list afterwards.
					if (!isMatched) {
						genericIterator.remove();
					}
				} else {
					// First-time mode skips matching: every kept entity is inserted and its id
					// recorded, with no encounter ids gathered.
					genericEntity.setAction(CMAction.INSERT.getValue());
					resourceIds.add(genericEntity.getResourceId());
				}
			}
		}
	}

	/**
	 * Filters and marks the encounters, and appends discharge records to dischargeTo as a side
	 * effect, then saves the remaining encounters with event type, notification type, provider
	 * organization and attributed provider. The extract step sits outside the try, so its
	 * exceptions reach the caller untranslated.
	 */
	public void saveEncounters(int patientKey, String mrn, String documentId, List<Encounters> encounters,
			List<ResourceAction> cmSectionList, List<DischargeTo> dischargeTo, CMMessageBean cmBean,
			String enterpriseId, List<String> errorList, Set<Long> firstUpsertedResourceIds,
			boolean applyingFirstTimeResourceIds, String eventType, int notificationTypeId,
			ProviderOrganization providerOrg, AttributedProvider attrProvider) throws PTFException {

		this.extractUpdatedEncounterList(encounters, cmSectionList, dischargeTo, cmBean, enterpriseId, patientKey,
				firstUpsertedResourceIds, applyingFirstTimeResourceIds);

		try {
			final Date saveEncountersInCM = new Date();
			if (CollectionUtils.isNotEmpty(encounters)) {
				this.encountersDAO.saveEncountersInCM(patientKey, mrn, documentId, encounters, eventType,
						notificationTypeId, errorList, providerOrg, attrProvider);
			}

		final long time =Math.abs(saveEncountersInCM.getTime() - new Date().getTime());
		CMService.logger
				.debug("***********************************************************");
		CMService.logger.debug("\nTotal time taken by saveEncountersInCM: {}", PTFUtils.formatElapsedTime(time));
		CMService.logger
				.debug("***********************************************************");
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Reuses the same DAO save as saveEncounters but passes no provider organization or attributed
	 * provider, and does no filtering. Whatever action each encounter already carries is what the
	 * DAO receives.
	 */
	public void deleteEncounters(int patientKey, String mrn, String documentId, List<Encounters> encounters,
			String eventType, Integer notificationTypeId, List<String> errorList) throws PTFException {
		try {
			if (CollectionUtils.isNotEmpty(encounters)) {
				this.encountersDAO.saveEncountersInCM(patientKey, mrn, documentId, encounters, eventType,
						notificationTypeId, errorList,null,null);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Saves utility-supplied encounters as given, with no action matching and no event or
	 * notification type; exceptions are not translated.
	 */
	public void saveEncountersFromUtility(int patientKey, String mrn, String documentId, List<Encounters> encounters,
			List<String> errorList, ProviderOrganization providerOrg, AttributedProvider attrProvider) {
		if (CollectionUtils.isNotEmpty(encounters)) {
			this.encountersDAO.saveEncountersInCM(patientKey, mrn, documentId, encounters, null, null, errorList,
					providerOrg, attrProvider);
		}
	}

	/**
	 * Filter-and-mark then save. syncedResourceIds is updated in place, and the DAO is skipped
	 * when nothing survives filtering.
	 */
	public void saveImmunizationsInCM(int patientKey, String mrn, String documentId, List<Immunization> immunizations,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(immunizations, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(immunizations)) {
				this.immunizationDAO.saveImmunizationsInCM(patientKey, mrn, documentId, immunizations, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Same pattern as immunizations, for vital signs.
	 */
	public void saveVitalSignsInCM(int patientKey, String mrn, String documentId, List<Vitalsigns> vitals,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(vitals, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(vitals)) {
				this.vitalsignsDAO.saveVitalSignsInCM(patientKey, mrn, documentId, vitals, errorList);
			}

		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Same filter-and-mark then save pattern, for social history entries.
	 */
	public void saveSocialHistoryInCM(int patientKey, String mrn, String documentId,
			List<SocialHistory> socialHistoryList, List<ResourceAction> cmSectionList,
			Set<Long> firstUpsertedResourceIds, List<String> errorList, boolean applyingFirstTimeResourceIds)
			throws PTFException {

		this.extractUpdatedGenericList(socialHistoryList, cmSectionList, firstUpsertedResourceIds,
				applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(socialHistoryList)) {
				this.socialHistoryDAO.saveSocialHistoryInCM(patientKey, mrn, documentId, socialHistoryList, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Filters and marks appointments and maps each status to a numeric value. It then saves them
	 * and writes one SIU log entry set with the patient's identifying fields and the event name.
	 * Nothing is saved or logged when no appointment survives filtering.
	 */
	public void saveAppointmentsInCM(int patientKey, String enterpriseID, String practiceID,
			List<Appointment> appointments, List<ResourceAction> cmSectionList, Set<Long> firstUpsertedResourceIds,
			String mrn, String firstName, String lastName, String middleName, String dateOfBirth, String gender,
			String event, List<String> errorList, boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedAppointments(appointments, cmSectionList, firstUpsertedResourceIds,
				applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(appointments)) {
				// Each appointment's status code is turned into the CCDA numeric value from seed
				// data; an appointment without a status gets 0.
				appointments.forEach(appointment -> {
					if (appointment != null && appointment.getAppointmentStatus() != null) {
						try {
							appointment.setStatusValue(this.ptfUtilService.getSeedDataService()
									.getCcdaCodeForAppointmentStatus(appointment.getAppointmentStatus().getCode()));
						} catch (final Exception e1) {
							// A mapping failure is only printed, so that appointment keeps
							// whatever status value it had and the save continues.
							e1.printStackTrace();
						}
					} else {
						appointment.setStatusValue(0);
					}
				});
				final Date saveAppointmentsInCM = new Date();
				this.appointmentsDAO.saveAppointmentsInCM(enterpriseID, practiceID, patientKey, appointments,
						errorList);

				// Runs after the appointment save so the log covers the appointments just written;
				// both calls share errorList.
				this.sIUEventLoggingDAO.insertSIUEventLogs(mrn, enterpriseID, practiceID, firstName, lastName,
						middleName, dateOfBirth, gender, event, appointments, errorList);

				final long time =Math.abs(saveAppointmentsInCM.getTime() - new Date().getTime());
				CMService.logger
						.debug("***********************************************************");
				CMService.logger.debug("\nTotal time taken by saveAppointmentsInCM: {}",
						PTFUtils.formatElapsedTime(time));
				CMService.logger
						.debug("***********************************************************");
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * With HL7 v2 mapping on, the telecom use codes of the supporting persons are rewritten in
	 * place before the DAO save.
	 */
	public void savePatSupportingPersons(int patientKey, String documentId, List<Participant> supportingPersons,
			List<String> errorList, boolean isHL7MappingRequired) throws PTFException {
		try {
			if(isHL7MappingRequired)
				this.useMappingForHL7v2(supportingPersons, isHL7MappingRequired);
			this.participantDAO.savePatSupportingPersons(patientKey, documentId, supportingPersons, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Calls PTFPatientUtil.deleteCMFamilyHistory on the list first, then saves each family history
	 * that still has observations in its own DAO call. A failure stops the remaining histories,
	 * since the translated exception leaves the loop.
	 */
	public void saveFamilyHistoryInCM(int patientKey, String mrn, String documentId,
			List<FamilyHistory> familyHistoryList, List<String> errorList) throws PTFException {

		PTFPatientUtil.deleteCMFamilyHistory(familyHistoryList);

		for (final FamilyHistory familyHistory : familyHistoryList) {
			if (CollectionUtils.isNotEmpty(familyHistory.getFamilyHistoryObservations())) {
				try {
					this.familyHistoryDAO.saveFamilyHistoryInCM(patientKey, mrn, documentId, familyHistory, errorList);

				} catch (final Exception e) {
					throw PTFUtils.translateToPTFExcetion(e);
				}
			}
		}
	}

	/**
	 * Filter-and-mark then save for allergies; the DAO is skipped when nothing survives filtering.
	 */
	public void saveAllergiesInCM(int patientKey, String mrn, String documentId, List<Allergies> allerbgies,
			List<ResourceAction> cmSectionList, Set<Long> firstUpsertedResourceIds, List<String> errorList,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(allerbgies, cmSectionList, firstUpsertedResourceIds,
				applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(allerbgies)) {
				this.allergiesDAO.saveAllergiesInCM(patientKey, mrn, documentId, allerbgies, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Filter-and-mark then save for procedures.
	 */
	public void saveProceduresInCM(int patientKey, String mrn, String documentId, List<Procedure> procedures,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(procedures, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(procedures)) {
				this.procedureDAO.saveProceduresInCM(patientKey, mrn, documentId, procedures, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Delegates guardians to the DAO, passing the HL7 v2 mapping flag through so any use-code
	 * mapping happens there.
	 */
	public void saveGuardiansInCM(int patientKey, String documentId, List<Guardian> guardians, List<String> errorList, boolean isHL7V2MappingReq)
			throws PTFException {
		try {
			this.guardianDAO.savePatGuardians(patientKey, documentId, guardians, errorList,isHL7V2MappingReq);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Collects cognitive, functional and problem observations into one list and saves them
	 * together. Unlike most sections there is no resource-id matching or action marking here.
	 */
	public void saveFuncStatusObservationsInCM(int patientKey, String mrn, String documentId,
			FunctionalStatus functionalStatus, List<String> errorList) throws PTFException {

		final List<FunctionalStatusObservation> funcObsList = new ArrayList<>();

		if (functionalStatus != null) {
			if (CollectionUtils.isNotEmpty(functionalStatus.getCognitiveStatusObservations())) {
				// The emptiness test is repeated after PTFPatientUtil.deleteCMSections, so only a
				// list still holding entries is added.
				PTFPatientUtil.deleteCMSections(functionalStatus.getCognitiveStatusObservations());
				if (CollectionUtils.isNotEmpty(functionalStatus.getCognitiveStatusObservations())) {
					funcObsList.addAll(functionalStatus.getCognitiveStatusObservations());
				}
			}
			if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusObservations())) {
				PTFPatientUtil.deleteCMSections(functionalStatus.getFunctionalStatusObservations());
				if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusObservations())) {
					funcObsList.addAll(functionalStatus.getFunctionalStatusObservations());
				}
			}
			if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusProbObservations())) {
				PTFPatientUtil.deleteCMSections(functionalStatus.getFunctionalStatusProbObservations());
				if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusProbObservations())) {
					funcObsList.addAll(functionalStatus.getFunctionalStatusProbObservations());
				}
			}
			// Organizer observations are used only as a fallback, when none of the three direct
			// observation lists contributed anything.
			if (CollectionUtils.isEmpty(funcObsList)) {

				if (CollectionUtils.isNotEmpty(functionalStatus.getFunctionalStatusOrganizers())) {
					PTFPatientUtil.deleteCMSections(functionalStatus.getFunctionalStatusOrganizers());
					for (final FunctionalStatusOrganizer org1 : functionalStatus.getFunctionalStatusOrganizers()) {
						if (CollectionUtils.isNotEmpty(org1.getFunctionalStatusObservations())) {
							funcObsList.addAll(org1.getFunctionalStatusObservations());
						}
					}
				}
			}
		}

		// A null functionalStatus leaves the list empty, so the DAO is not called.
		if (CollectionUtils.isNotEmpty(funcObsList)) {
			try {
				this.functionalStatusDAO.saveFunctionalStatusObservationsInCM(patientKey, mrn, documentId, funcObsList,
						errorList);
			} catch (final Exception e) {
				throw PTFUtils.translateToPTFExcetion(e);
			}
		}
	}

	/**
	 * mentalStatus must not be null, since its observation list is read directly. The list it
	 * returns is filtered in place and then saved.
	 */
	public void saveMentalStatusObservationsInCM(int patientKey, String mrn, String documentId,
			MentalStatus mentalStatus, List<ResourceAction> cmSectionList, List<String> errorList,
			Set<Long> firstUpsertedResourceIds, boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(mentalStatus.getMentalStatusObservations(), cmSectionList,
				firstUpsertedResourceIds, applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(mentalStatus.getMentalStatusObservations())) {
				this.mentalStatusDAO.saveMentalStatusObservationsInCM(patientKey, mrn, documentId,
						mentalStatus.getMentalStatusObservations(), errorList);
			}

		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Delegates performers straight to the DAO; isPOC is passed through unchanged.
	 */
	public void saveEncounterPerformers(int patientKey, String mrn, String documentId, String enterpriseId,
			String practiceId, Set<EncounterPerformer> performers, boolean isPOC, List<String> errorList)
			throws PTFException {

		try {
			this.encounterPerformerDAO.saveEncounterPerformersInCM(patientKey, mrn, documentId, enterpriseId,
					practiceId, performers, isPOC, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Saves the performers attached to the given encounters through the DAO, with exceptions
	 * translated.
	 */
	public void saveEncPerformers(int patientKey, String mrn, String documentId, String enterpriseId,
			String practiceId, List<Encounters> encounters, List<String> errorList) throws PTFException {

		try {
			this.encounterPerformerDAO.saveEncPerformersInCM(patientKey, mrn, documentId, enterpriseId, practiceId,
					encounters, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Thin wrapper over the DAO for service-event performers.
	 */
	public void saveServiceEventPerformersInCM(int patientKey, String mrn, String documentId, String enterpriseId,
			String practiceId, List<ServiceEventPerformer> performers, List<String> errorList) throws PTFException {

		try {
			this.serviceEventPerformerDAO.saveServiceEventPerformersInCM(patientKey, mrn, documentId, enterpriseId,
					practiceId, performers, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Flattens the procedure activities of every equipment entry into one list, then filters,
	 * marks and saves that list. medicalEquipments itself must not be null.
	 */
	public void saveMedicalEquipmentsInCM(int patientKey, String mrn, String documentId,
			List<MedicalEquipment> medicalEquipments, List<ResourceAction> cmSectionList,
			Set<Long> firstUpsertedResourceIds, List<String> errorList, boolean applyingFirstTimeResourceIds)
			throws PTFException {

		final List<Procedure> medicalEquipmentsProc = new ArrayList<>();
		for (final MedicalEquipment medicalEquipment : medicalEquipments) {
			if (CollectionUtils.isNotEmpty(medicalEquipment.getProcedureActivities())) {
				medicalEquipmentsProc.addAll(medicalEquipment.getProcedureActivities());
			}
		}

		// With no procedure activities at all, no filtering or save happens.
		if (CollectionUtils.isNotEmpty(medicalEquipmentsProc)) {
			this.extractUpdatedGenericList(medicalEquipmentsProc, cmSectionList, firstUpsertedResourceIds,
					applyingFirstTimeResourceIds);
			try {

				if (CollectionUtils.isNotEmpty(medicalEquipmentsProc)) {
					this.medicalEquipmentDAO.saveMedicalEquipmentsInCM(patientKey, mrn, documentId,
							medicalEquipmentsProc, errorList);
				}
			} catch (final Exception e) {
				throw PTFUtils.translateToPTFExcetion(e);
			}
		}
	}

	/**
	 * Splits PDF observations off first, then saves each remaining panel with its observations.
	 * After that each PDF group is saved as a lab document under the author's family name.
	 */
	public void saveLabResultsInCM(int patientKey, String mrn, String documentId, List<Results> rsList,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> firstUpsertedResourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		// This call removes CM-origin panels and unmatched observations from rsList in place, and
		// moves the ORU^R30 PDF observations into the returned list.
		final List<Results> pdfDocResults = this.extractResultWithResultObservations(rsList, cmSectionList,
				firstUpsertedResourceIds, applyingFirstTimeResourceIds);
		if (CollectionUtils.isNotEmpty(rsList)) {
			for (final Results labResult : rsList) {

				// Both strings come from the panel's low time in HL7 timestamp form: one as
				// yyyy-MM-dd and one as HHmmss. Both are null when there is no low time.
				final String panelEffectiveDate = labResult.getLowTime() != null
						? FormatVal.formatHL7TsDate_yyyy_MM_dd(labResult.getLowTime())
						: null;
				final String panelEffectiveTime = labResult.getLowTime() != null
						? FormatVal.formatHL7TsTime_HHmmss(labResult.getLowTime())
						: null;

				// A panel emptied by filtering stays in rsList but is skipped here.
				if (CollectionUtils.isNotEmpty(labResult.getResultsObservations())) {
					try {
						this.resultsDAO.saveLabResultsInCM(patientKey, mrn, documentId, labResult.getCode(),
								labResult.getCodeSystem(), labResult.getCodeSystemName(), labResult.getDisplayName(),
								panelEffectiveDate, panelEffectiveTime, labResult.getResultsObservations(), errorList);
					} catch (final Exception e) {
						throw PTFUtils.translateToPTFExcetion(e);
					}
				}
			}
		}

		if (CollectionUtils.isNotEmpty(pdfDocResults)) {

			for (final Results labResult : pdfDocResults) {

				if (CollectionUtils.isNotEmpty(labResult.getResultsObservations())) {

					// The provider is the first family name of the first name of the author's
					// associated person. It is null when any link in that chain is missing or the
					// name is empty.
					final String provider = labResult.getAuthor() != null
							&& labResult.getAuthor().getAssignedAuthor() != null
							&& labResult.getAuthor().getAssignedAuthor().getAssociatedPerson() != null
							&& CollectionUtils
									.isNotEmpty(labResult.getAuthor().getAssignedAuthor().getAssociatedPerson()
											.getNameArray())
							&& CollectionUtils.isNotEmpty(
									labResult.getAuthor().getAssignedAuthor().getAssociatedPerson().getNameArray()
											.get(0).getFamilyArray())
							&& StringUtils
									.isNotEmpty(
											labResult.getAuthor().getAssignedAuthor().getAssociatedPerson()
													.getNameArray().get(0).getFamilyArray().get(0).getValue())
											? labResult.getAuthor().getAssignedAuthor().getAssociatedPerson()
													.getNameArray().get(0).getFamilyArray().get(0).getValue()
											: null;
					try {
						this.resultsDAO.saveLabDocumentInCM(patientKey, mrn, provider, labResult.getResultsObservations(),
								errorList);
					} catch (final Exception e) {
						throw PTFUtils.translateToPTFExcetion(e);
					}
				}

			}

		}

	}

	/**
	 * Filters panels and their observations with the same CM-origin and resource-id rules as the
	 * generic extract, but at observation level. It returns new Results holding the ORU^R30 PDF
	 * observations, one per source panel, each with that panel's author.
	 */
	private List<Results> extractResultWithResultObservations(List<Results> resultList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		final List<Results> pdfDocResults = new ArrayList<>(0);

		final Iterator<Results> iterator = resultList.iterator();
		while (iterator.hasNext()) {

			final Results labResult = iterator.next();
			Results pdfDocResult = null;
			// A CM-origin panel is dropped whole; its observations are not examined.
			if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(labResult.getCustomRoot())
					&& Product.CM.name().equalsIgnoreCase(labResult.getCustomExtension())) {
				iterator.remove();
			} else {

				// Observations are filtered individually, so a panel can survive with some or none
				// of its observations.
				final Iterator<ResultsObservation> obsIterator = labResult.getResultsObservations().iterator();
				while (obsIterator.hasNext()) {
					final ResultsObservation resultsObservation = obsIterator.next();
					if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultsObservation.getCustomRoot())
							&& Product.CM.name().equalsIgnoreCase(resultsObservation.getCustomExtension())) {
						obsIterator.remove();
					} else {
						if (!applyingFirstTimeResourceIds) {
							boolean isMatched = false;
							for (final ResourceAction cmSection : cmSectionList) {
								if (cmSection.getResourceId() == resultsObservation.getResourceId()) {
									resultsObservation.setAction(cmSection.getAction());
									// As in the generic extract, an id already present in the set
									// turns the copied action into UPDATE.
									if (!resourceIds.add(resultsObservation.getResourceId())) {
										resultsObservation.setAction(CMAction.UPDATE.getValue());
									}
									isMatched = true;
									break;
								}
							}

							if (!isMatched) {
								obsIterator.remove();
							} else {

								// PDF observations of ORU^R30 messages are moved into separate document results
								if ("ORU^R30".equals(resultsObservation.getCustomExtension())
										&& resultsObservation.getCode().toLowerCase().contains("pdf")) {
									// One PDF result is created lazily per panel, on that panel's
									// first qualifying observation, and reused for the rest. Moved
									// observations are removed from the panel, so they are saved
									// only as documents.
									if (pdfDocResult == null) {
										pdfDocResult = new Results();
										pdfDocResult.setAuthor(labResult.getAuthor());
										pdfDocResults.add(pdfDocResult);
									}
									pdfDocResult.getResultsObservations().add(resultsObservation);
									obsIterator.remove();
								}

							}
						} else {
							// In first-time mode every kept observation is inserted, and the PDF
							// split applies the same way.
							resultsObservation.setAction(CMAction.INSERT.getValue());
							resourceIds.add(resultsObservation.getResourceId());
							// The code is lower-cased before the pdf substring test, so any casing
							// qualifies; a null code would fail here.
							if ("ORU^R30".equals(resultsObservation.getCustomExtension())
									&& resultsObservation.getCode().toLowerCase().contains("pdf")) {
								if (pdfDocResult == null) {
									pdfDocResult = new Results();
									pdfDocResult.setAuthor(labResult.getAuthor());
									pdfDocResults.add(pdfDocResult);
								}
								pdfDocResult.getResultsObservations().add(resultsObservation);
								obsIterator.remove();
							}

						}
					}
				}

			}

		}

		// Empty, never null, when no PDF observation was found.
		return pdfDocResults;

	}

	/**
	 * Filter-and-mark then save. The record date is passed to the DAO along with the medications.
	 */
	public void saveMedicationsInCM(int patientKey, String mrn, String documentId, List<Medication> medList,
			Date recordDate, List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(medList, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(medList)) {
				this.medicationDAO.saveMedicationsInCM(patientKey, mrn, documentId, medList, recordDate, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Builds the facility rows for this patient and saves them in one DAO call. If no attributed
	 * practice is given, it then clears the stored attributed facility.
	 */
	public void savePatientFacilitiesInCM(long patientPPID, int patientKey, String enterpriseId, String practiceId,
			boolean attributed, Set<OrganizationEntity> practiceList, OrganizationEntity attributedPractice,
			boolean enterpriseMerging, List<String> errorList) throws PTFException {

		final List<PatientFacilities> patientFacilities = new ArrayList<>(0);
		// The per-practice path needs both a non-empty practice list and the merging flag.
		// Otherwise a single row for practiceId is built, using the attributed flag given.
		if (!CollectionUtils.isEmpty(practiceList) && enterpriseMerging) {
			boolean isLatest = false;
			boolean isAttributed = false;
			for (final OrganizationEntity practice : practiceList) {
				// A practice without an id gets one from its root and extension before comparison,
				// and the practice object itself is updated.
				if (StringUtils.isBlank(practice.getId())) {
					practice.setId(
							OrganizationEntity.concateId(practice.getRoot(), practice.getExtension()));
				}
				// Only a practice whose id equals practiceId, ignoring case, is marked latest.
				// Every row in this path is non-attributed, so the attributed argument is not used
				// here.
				isLatest = practice.getId().equalsIgnoreCase(practiceId);
				final PatientFacilities patientFacilitie = new PatientFacilities(patientPPID, patientKey, enterpriseId,
						practice.getId(), isAttributed, isLatest);
				patientFacilities.add(patientFacilitie);
				CMService.logger.info("Going to save/update Patient Facilities In CM isLatest :" + isLatest
						+ ", isAttributed :" + isAttributed + ", patientKey :" + patientKey + ", practiceId :" + practice.getId());
			}
		} else {
			// The single row is always marked latest and takes its attributed flag from the
			// argument.
			final boolean isLatest = true;
			PatientFacilities patientFacilitie = null;
			patientFacilitie = new PatientFacilities(patientPPID, patientKey, enterpriseId, practiceId, attributed,
					isLatest);
			patientFacilities.add(patientFacilitie);
			CMService.logger.info("Going to save/update Patient Facilities In CM isLatest :" + isLatest
					+ ", isAttributed :" + attributed + ", patientKey :" + patientKey + ", practiceId :" + practiceId);
		}

		// The attributed practice adds its own row, attributed and not latest, even if it repeats
		// a practice already listed above.
		if (attributedPractice != null) {
			final boolean isLatest = false;
			final boolean isAttributed = true;
			CMService.logger.info("Going to save/update Patient Facilities In CM isLatest :" + isLatest
					+ ", isAttributed :" + isAttributed + ", patientKey :" + patientKey + ", practiceId :" + attributedPractice.getId());
			final PatientFacilities attributedFacility = new PatientFacilities(patientPPID, patientKey, enterpriseId,
					attributedPractice.getId(), isAttributed, isLatest);
			patientFacilities.add(attributedFacility);

		}

		try {

			this.cmDAO.savePatientFacilitiesInCM(patientFacilities, errorList);

			// Runs only after a successful save; with no attributed practice, the DAO is told to
			// remove the attributed facility for this patient.
			if (attributedPractice == null) {
				this.cmDAO.removeAttributedPatientFacility(patientKey, true);
			}

		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Shared filter-and-mark step for most sections. It drops CM-origin entities, and outside
	 * first-time mode copies the matching ResourceAction's action onto each entity and removes
	 * entities with no match. Ids are recorded in the caller's set, with a repeated id turned into
	 * UPDATE. The list is edited in place through its iterator, so it must support removal.
	 */
	private void extractUpdatedGenericList(List<? extends GenericEntity> genericEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		final Iterator<? extends GenericEntity> genericIterator = genericEntityList.iterator();
		while (genericIterator.hasNext()) {
			final GenericEntity genericEntity = genericIterator.next();
			// The CM-origin test needs both the fixed root and the CM product name as extension,
			// compared without case; either alone keeps the entity.
			if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
					&& Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
				genericIterator.remove();
			} else {
				// Matching is a linear scan of cmSectionList for each entity, and only the first
				// entry with the same resource id counts.
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (final ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() == genericEntity.getResourceId()) {
							genericEntity.setAction(cmSection.getAction());
							// Because the set is shared across sections and calls, the first
							// sighting of an id keeps the listed action and every later one
							// becomes UPDATE.
							if (!resourceIds.add(genericEntity.getResourceId())) {
								genericEntity.setAction(CMAction.UPDATE.getValue());
							}
							isMatched = true;
							break;
						}
					}

					// Entities the caller did not list are removed, so an empty cmSectionList
					// removes every non-CM entity.
					if (!isMatched) {
						genericIterator.remove();
					}
				} else {
					// First-time mode ignores cmSectionList entirely and inserts everything not of
					// CM origin.
					genericEntity.setAction(CMAction.INSERT.getValue());
					resourceIds.add(genericEntity.getResourceId());
				}

			}
		}
	}

	/**
	 * Appointment version of the generic filter-and-mark step, with identical rules.
	 */
	private void extractUpdatedAppointments(List<Appointment> appointments, List<ResourceAction> cmSectionList,
			Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		final Iterator<Appointment> genericIterator = appointments.iterator();
		while (genericIterator.hasNext()) {
			final Appointment appointment = genericIterator.next();
			if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(appointment.getCustomRoot())
					&& Product.CM.name().equalsIgnoreCase(appointment.getCustomExtension())) {
				genericIterator.remove();
			} else {
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (final ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() == appointment.getResourceId()) {
							appointment.setAction(cmSection.getAction());
							if (!resourceIds.add(appointment.getResourceId())) {
								appointment.setAction(CMAction.UPDATE.getValue());
							}
							isMatched = true;
							break;
						}
					}

					if (!isMatched) {
						genericIterator.remove();
					}
				} else {
					appointment.setAction(CMAction.INSERT.getValue());
					resourceIds.add(appointment.getResourceId());
				}

			}
		}

	}

	/**
	 * Applies the generic filter-and-mark rules to encounters and also builds discharge records.
	 * For each encounter not of CM origin, including one just removed as unmatched, it resolves
	 * the practice and the PAC enterprise of the discharge facility. When the facility differs
	 * from the practice and the message is neither a discharge channel nor an SNF case, it appends
	 * a DischargeTo.
	 */
	private void extractUpdatedEncounterList(List<Encounters> encounterList, List<ResourceAction> cmActionList,
			List<DischargeTo> discharge, CMMessageBean cmBean, String enterpriseId, int patientKey,
			Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {
		// Declared outside the loop, so an encounter whose performers have no organization root
		// reuses the practice id found for an earlier encounter.
		String practiceId = null;
		// Caches the DAO's PAC enrollment lookup by discharge facility id, so each facility is
		// queried once per call even when many encounters share it.
		final Map<String, String> pacEnterpriseIdMap = new HashMap<>(0);

		final Iterator<? extends GenericEntity> genericIterator = encounterList.iterator();

		while (genericIterator.hasNext()) {
			final Encounters encounter = (Encounters) genericIterator.next();
			if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(encounter.getCustomRoot())
					&& Product.CM.name().equalsIgnoreCase(encounter.getCustomExtension())) {
				genericIterator.remove();
			} else {

				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (final ResourceAction cmSection : cmActionList) {
						if (cmSection.getResourceId() == encounter.getResourceId()) {
							encounter.setAction(cmSection.getAction());
							if (!resourceIds.add(encounter.getResourceId())) {
								encounter.setAction(CMAction.UPDATE.getValue());
							}
							isMatched = true;
							break;
						}
					}

					if (!isMatched) {
						genericIterator.remove();
					}
				} else {
					encounter.setAction(CMAction.INSERT.getValue());
					resourceIds.add(encounter.getResourceId());
				}
				// The first performer with a non-blank organization root sets the practice id:
				// root.extension when an extension exists, otherwise the root alone.
				if (CollectionUtils.isNotEmpty(encounter.getEncounterPerformers())) {

					for (final EncounterPerformer encPerformer : encounter.getEncounterPerformers()) {
						if (StringUtils.isNotBlank(encPerformer.getOrgIdRoot())) {

							if (StringUtils.isNotBlank(encPerformer.getOrgIdExtension())) {
								practiceId = encPerformer.getOrgIdRoot() + "." + encPerformer.getOrgIdExtension();
							}

							else {
								practiceId = encPerformer.getOrgIdRoot();
							}

							break;
						}
					}
				}

				// The SNF flag depends only on the key being present in the bean's misc types, not
				// on its value.
				boolean isSNFCase = false;

				if (MapUtils.isNotEmpty(cmBean.getMiscTypes()) && cmBean.getMiscTypes().containsKey(MessageParameterKey.IS_SNF_CASE)) {
					isSNFCase = true;
				}

				// Discharge handling needs a discharge facility id, then a practice id, then a
				// non-blank PAC enterprise; each missing piece is logged and skips the encounter.
				if (StringUtils.isNotBlank(encounter.getDischargeFacilityId())) {
					if (StringUtils.isNotBlank(practiceId)) {

						// A null lookup result is cached too, so a facility without enrollment is
						// not queried again in this call.
						if (!pacEnterpriseIdMap.containsKey(encounter.getDischargeFacilityId())) {
							pacEnterpriseIdMap.put(encounter.getDischargeFacilityId(), this.cmDAO.getPACEnrollment(
									encounter.getDischargeFacilityId(), enterpriseId, practiceId));
						}

						final String pacEnterpriseId = pacEnterpriseIdMap.get(encounter.getDischargeFacilityId());

						if (StringUtils.isNotBlank(pacEnterpriseId)) {

							encounter.setDischargeFacilityEnterprise(pacEnterpriseId);

							// Discharge-channel messages and SNF cases only log a warning here, so
							// no DischargeTo is built for them.
							if (Channel.DISCHARGE.getValue().equalsIgnoreCase(cmBean.getChannel().getValue()) || isSNFCase) {
								CMService.logger.warn("Channel is DISCHARGE OR SNF case detected.");
							}

							else if (!practiceId.equalsIgnoreCase(encounter.getDischargeFacilityId())
									&& enterpriseId.equalsIgnoreCase(pacEnterpriseId)
									|| (!practiceId.equalsIgnoreCase(encounter.getDischargeFacilityId())
											&& !enterpriseId.equalsIgnoreCase(pacEnterpriseId))) {

								// The two conditions before this reduce to the practice id
								// differing from the discharge facility id, whatever the PAC
								// enterprise. Example: practice R.E and facility R.F gives a
								// record; matching ids go to the warning below.
								final DischargeTo dischargeTo = new DischargeTo();
								dischargeTo.setResourceId(encounter.getResourceId());
								dischargeTo.setDischargeDispositon(encounter.getDischargeDisposition() != null
										? encounter.getDischargeDisposition().getCode()
										: null);
								dischargeTo.setPracticeId(encounter.getDischargeFacilityId());
								dischargeTo.setPatientKey(patientKey);
								dischargeTo.setEnterpriseId(pacEnterpriseId);
								discharge.add(dischargeTo);
							}

							else {
								// Reached only when the discharge facility id equals the
								// encounter's practice id, ignoring case.
								CMService.logger.warn(
										"Can not discharge to same Organization as Parent enterpriseId and practiceId is same as Child");
							}

						} else {
							// Enrollment lookup gave nothing, so no discharge is recorded; the
							// message includes the facility, resource, enterprise, practice and
							// patient ids.
							CMService.logger.error(
									"PACEnterpriseId is Null against FacilityId : {{}}, resource id :{{}}, EnterpriseId : {{}} and PracticeId : {{}}  and Patient ID: {{}}",
									encounter.getDischargeFacilityId(), encounter.getResourceId(), enterpriseId,
									practiceId, cmBean.getPatientIds());
						}
					} else {
						// No practice id was ever found, so the facility cannot be compared; the
						// bean's practice id is logged for context only.
						CMService.logger.error(
								"Unable to discharge against given encounter {resource id :{}} as encounter Practice ID is {NULL}, EnterpriseId : {{}} and PracticeId : {{}} and Patient ID: {{}}",
								encounter.getResourceId(), enterpriseId, cmBean.getPracticeId(), cmBean.getPatientIds());
					}

				}

			}
		}

	}

	/**
	 * Notes version of the filter-and-mark step. It has no CM-origin filter, only cmSectionList
	 * matching or first-time insertion.
	 */
	private void extractUpdatedGenericNotesList(List<? extends GenericNotesEntity> genericNotesEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {

		final Iterator<? extends GenericNotesEntity> genericNotesIterator = genericNotesEntityList.iterator();
		while (genericNotesIterator.hasNext()) {
			final GenericNotesEntity genericNotesEntity = genericNotesIterator.next();

			if (!applyingFirstTimeResourceIds) {
				boolean isMatched = false;
				for (final ResourceAction cmSection : cmSectionList) {
					if (cmSection.getResourceId() == genericNotesEntity.getResourceId()) {
						genericNotesEntity.setAction(cmSection.getAction());
						if (!resourceIds.add(genericNotesEntity.getResourceId())) {
							genericNotesEntity.setAction(CMAction.UPDATE.getValue());
						}
						isMatched = true;
						break;
					}
				}

				if (!isMatched) {
					genericNotesIterator.remove();
				}
			} else {
				genericNotesEntity.setAction(CMAction.INSERT.getValue());
				resourceIds.add(genericNotesEntity.getResourceId());
			}

		}
	}

	/**
	 * CCDA note version of the generic filter-and-mark step, including the CM-origin filter.
	 */
	private void extractUpdatedCCDANoteList(List<? extends GenericCCDANote> ccdaNoteEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {

		final Iterator<? extends GenericCCDANote> ccdaNotesIterator = ccdaNoteEntityList.iterator();
		while (ccdaNotesIterator.hasNext()) {
			final GenericCCDANote ccdaNotesEntity = ccdaNotesIterator.next();

			if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(ccdaNotesEntity.getCustomRoot())
					&& Product.CM.name().equalsIgnoreCase(ccdaNotesEntity.getCustomExtension())) {
				ccdaNotesIterator.remove();
			} else {
				if (!applyingFirstTimeResourceIds) {
					boolean isMatched = false;
					for (final ResourceAction cmSection : cmSectionList) {
						if (cmSection.getResourceId() == ccdaNotesEntity.getResourceId()) {
							ccdaNotesEntity.setAction(cmSection.getAction());
							if (!resourceIds.add(ccdaNotesEntity.getResourceId())) {
								ccdaNotesEntity.setAction(CMAction.UPDATE.getValue());
							}
							isMatched = true;
							break;
						}
					}

					if (!isMatched) {
						ccdaNotesIterator.remove();
					}
				} else {
					ccdaNotesEntity.setAction(CMAction.INSERT.getValue());
					resourceIds.add(ccdaNotesEntity.getResourceId());
				}
			}
		}
	}

	/**
	 * Assessment version of the filter-and-mark step; like the notes version, it applies no
	 * CM-origin filter.
	 */
	private void extractUpdatedAssessmentList(List<Assessment> assessmentEntityList,
			List<ResourceAction> cmSectionList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds) {

		final Iterator<Assessment> assessmentIterator = assessmentEntityList.iterator();
		while (assessmentIterator.hasNext()) {
			final Assessment assessmentEntity = assessmentIterator.next();

			if (!applyingFirstTimeResourceIds) {
				boolean isMatched = false;
				for (final ResourceAction cmSection : cmSectionList) {
					if (cmSection.getResourceId() == assessmentEntity.getResourceId()) {
						assessmentEntity.setAction(cmSection.getAction());
						if (!resourceIds.add(assessmentEntity.getResourceId())) {
							assessmentEntity.setAction(CMAction.UPDATE.getValue());
						}
						isMatched = true;
						break;
					}
				}

				if (!isMatched) {
					assessmentIterator.remove();
				}
			} else {
				assessmentEntity.setAction(CMAction.INSERT.getValue());
				resourceIds.add(assessmentEntity.getResourceId());
			}

		}
	}

	/**
	 * Filter-and-mark then save, here inside the try, so extraction failures are also translated.
	 * errorList is not passed to the DAO.
	 */
	public void saveAssessmentInCM(int patientKey, String mrn, String documentId, List<Assessment> assessmentList,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {
		try {

			this.extractUpdatedAssessmentList(assessmentList, cmSectionList, syncedResourceIds,
					applyingFirstTimeResourceIds);
			if (CollectionUtils.isNotEmpty(assessmentList)) {
				this.assessmentDAO.saveAssessmentInCM(patientKey, mrn, documentId, assessmentList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * The DAO is called even when filtering leaves the goals list empty, unlike the other filtered
	 * sections.
	 */
	public void saveGoalsInCM(int patientKey, String mrn, String documentId, List<GoalsObservation> goalsObs,
			List<ResourceAction> cmSectionList, Set<Long> syncedResourceIds, List<String> errorList,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(goalsObs, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		try {
			this.goalsDAO.saveGoalsObservationInCM(patientKey, mrn, documentId, goalsObs, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Saves encounter diagnoses as given, with no filtering.
	 */
	public void saveEncountersDiagnosisInCM(List<Problems> encDiagnosis, List<String> errorList) throws PTFException {
		try {
			this.encountersDAO.saveEncountersDiagnosisInCM(encDiagnosis, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

	}

	/**
	 * Filter-and-mark then save for plan-of-care encounters.
	 */
	public void savePocEncountersInCM(int patientKey, String mrn, String documentId, List<PocEncounter> pocEncounters,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> syncedResourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(pocEncounters, cmSectionList, syncedResourceIds, applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(pocEncounters)) {
				this.pocEncounterDAO.savePocEncountersInCM(patientKey, mrn, documentId, pocEncounters, errorList);
			}

		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Plain pass-through with no filtering and no exception translation.
	 */
	public void savePatInstructions(int patientKey, String mrn, String documentId, List<Instructions> instructions,
			List<String> errorList) {

		this.instructionsDAO.savePatInstructions(patientKey, mrn, documentId, instructions, errorList);
	}

	/**
	 * Thin wrapper over the payer DAO.
	 */
	public void savePayersInCM(int patientKey, String mrn, String documentId, List<Payer> payers,
			List<String> errorList) throws PTFException {

		try {
			this.payerDAO.savePayersInCM(patientKey, mrn, documentId, payers, errorList);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Notes are matched by the notes extract, which has no CM-origin filter, then saved under
	 * patientId.
	 */
	public void savePatientNotesInCM(int patientKey, String patientId, List<NotesEntity> notes,
			List<ResourceAction> cmSectionList, List<String> errorList, Set<Long> resourceIds,
			boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericNotesList(notes, cmSectionList, resourceIds, applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(notes)) {
				this.noteEntityDAO.savePatientNotes(patientKey, patientId, notes, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Takes the patient's CCDA notes for one section key only, matched case-insensitively against
	 * the SectionName portal keys. A key with no match, or an empty list for that key, saves
	 * nothing. The notes are filtered and marked before the save, which uses the patient's id
	 * extension.
	 */
	public void savePatientCCDANotesInCM(int patientKey, Patient patient, List<ResourceAction> cmSectionList,
			String section, List<String> errorList, Set<Long> resourceIds, boolean applyingFirstTimeResourceIds)
			throws PTFException {

		final List<GenericCCDANote> ccdaNotes = new ArrayList<>();
		if (SectionName.HOPI_NOTE.getPortalSectionKey().equalsIgnoreCase(section)
				&& CollectionUtils.isNotEmpty(patient.getCcdaHistoryPresentIllnessNotes())) {
			ccdaNotes.addAll(patient.getCcdaHistoryPresentIllnessNotes());

		} else if (SectionName.ED_NOTE.getPortalSectionKey().equalsIgnoreCase(section)
				&& CollectionUtils.isNotEmpty(patient.getCcdaEDNotes())) {
			ccdaNotes.addAll(patient.getCcdaEDNotes());
		} else if (SectionName.HP_NOTE.getPortalSectionKey().equalsIgnoreCase(section)
				&& CollectionUtils.isNotEmpty(patient.getCcdaHPNotes())) {
			ccdaNotes.addAll(patient.getCcdaHPNotes());
		} else if (SectionName.NURSING_NOTE.getPortalSectionKey().equalsIgnoreCase(section)
				&& CollectionUtils.isNotEmpty(patient.getCcdaNursingNotes())) {
			ccdaNotes.addAll(patient.getCcdaNursingNotes());
		} else if (SectionName.MISCELLANEOUS_NOTE.getPortalSectionKey().equalsIgnoreCase(section)
				&& CollectionUtils.isNotEmpty(patient.getCcdaMiscNotes())) {
			ccdaNotes.addAll(patient.getCcdaMiscNotes());
		}
		try {
			if (CollectionUtils.isNotEmpty(ccdaNotes)) {
				this.extractUpdatedCCDANoteList(ccdaNotes, cmSectionList, resourceIds, applyingFirstTimeResourceIds);
				this.noteEntityDAO.savePatientCCDANotes(patientKey, patient.getIdExtension(), ccdaNotes, errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Filter-and-mark then save for plan-and-assessment entries.
	 */
	public void savePlanAndAssessmentInCM(int patientKey, String mrn, String documentId,
			List<PlanAndAssessment> planAndAssessmentList, List<ResourceAction> cmSectionList, List<String> errorList,
			Set<Long> syncedResourceIds, boolean applyingFirstTimeResourceIds) throws PTFException {

		this.extractUpdatedGenericList(planAndAssessmentList, cmSectionList, syncedResourceIds,
				applyingFirstTimeResourceIds);
		try {
			if (CollectionUtils.isNotEmpty(planAndAssessmentList)) {
				this.planAndAssessmentDAO.savePlanAndAssessmentInCM(patientKey, mrn, documentId, planAndAssessmentList,
						errorList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Failures do not propagate: they are logged and the stack trace is appended to errorList, so
	 * the caller must check the list.
	 */
	public void CommitPatientForSchedule(int patientKey, List<String> errorList) {

		try {
			this.cmDAO.CommitPatientForSchedule(patientKey);
		} catch (final Exception e) {
			CMService.logger.error(e.getMessage(), e.getCause());
			e.printStackTrace();
			CMService.logger.error("CommitPatientForSchedule --> ", PTFUtils.getStackTrace(e));
			errorList.add("CommitPatientForSchedule --> " + PTFUtils.getStackTrace(e));
		}
	}

	/**
	 * Removes the named clinical section for the patient through the DAO.
	 */
	public void deleteClinicalSections(int patientKey, List<String> errorList, String sectionName)
			throws PTFException {
		try {
			this.cmDAO.deleteClinicalSections(patientKey, sectionName);
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Looks up the parent PPID for the child enterprise, practice and PPID, then asks the DAO to
	 * synchronize access points. It returns the DAO's pass flag, and both steps are timed at debug
	 * level.
	 */
	public boolean synchronizeCMAccessPoints(String childEntId, String childPracId, int patientKey, String ppid,
			final boolean isLatestEncounter, List<String> errorList, boolean isPatientToDischarge,
			boolean isEligibleforPSS) throws PTFException {
		String parentPPID = null;
		boolean isPassed = false;
		try {

			final Date getParentPPIDByChild = new Date();
			parentPPID = this.cmDAO.getParentPPIDByChild(childEntId, childPracId, ppid);

			final long getParentPPIDByChildtime = Math.abs(getParentPPIDByChild.getTime() - new Date().getTime());
			CMService.logger
					.debug("***********************************************************");
			CMService.logger.debug("\nTotal time taken by getParentPPIDByChild: {}",
					PTFUtils.formatElapsedTime(getParentPPIDByChildtime));
			CMService.logger
					.debug("***********************************************************");

			// A missing parent in a discharge case is recorded in errorList but does not stop the
			// call; synchronization still runs with a null parent PPID.
			if (isPatientToDischarge && StringUtils.isBlank(parentPPID)) {
				CMService.logger.error(
						"synchronizeCMAccessPoints --> Parent PPID is NULL against child_enterpriseId: {}, child_practiceId: {}, child_ppid: {}",
						childEntId, childPracId, ppid);
				errorList.add("synchronizeCMAccessPoints --> Parent PPID is NULL against child_enterpriseId: "
						+ childEntId + ", child_practiceId: " + childPracId + ", child_ppid: " + ppid);
			}
			if (isPatientToDischarge) {
				CMService.logger.info(
						"synchronizeCMAccessPoints --> dischargeCase with params --> patient_key: {}, child_ppid: {}, parent_ppid: {}, isEligibleforPSS: {}",
						patientKey, ppid, parentPPID, isEligibleforPSS);
			} else {
				CMService.logger.info(
						"synchronizeCMAccessPoints --> not dischargeCase with params --> patient_key: {}, child_ppid: {}, parent_ppid: {}, isEligibleforPSS: {}",
						patientKey, ppid, parentPPID, isEligibleforPSS);
			}
			final Date synchronizeCMAccessPoints = new Date();
			isPassed = this.cmDAO.synchronizeCMAccessPoints(patientKey, ppid, parentPPID, isLatestEncounter,
					isEligibleforPSS);

			final long time =Math.abs(synchronizeCMAccessPoints.getTime() - new Date().getTime());
			CMService.logger
					.debug("***********************************************************");
			CMService.logger.debug("\nTotal time taken by synchronizeCMAccessPoints: {}",
					PTFUtils.formatElapsedTime(time));
			CMService.logger
					.debug("***********************************************************");

			return isPassed;

		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

	}

	/**
	 * Returns the discharge detail id the DAO creates, or null if it fails; failures go to the log
	 * and errorList rather than being thrown.
	 */
	public String createPatientEncounterDischarged(String entId, String pracId, int patientKey, long resourceId,
			boolean isExternalEncounter, List<String> errorList) {

		String dischargeDetailId = null;

		try {

			dischargeDetailId = this.cmDAO.createPatientEncounterDischarged(entId, pracId, patientKey, resourceId,
					isExternalEncounter);
		} catch (final Exception e) {
			CMService.logger.error(e.getMessage(), e.getCause());
			e.printStackTrace();
			CMService.logger.error("createPatientEncounterDischarged --> ", PTFUtils.getStackTrace(e));
			errorList.add("createPatientEncounterDischarged --> " + PTFUtils.getStackTrace(e));
		}

		return dischargeDetailId;

	}

	private String readJSONFile(final String pathname) throws IOException {

		final File file = new File(pathname);

		final StringBuilder fileContents = new StringBuilder((int) file.length());

		try (Scanner scanner = new Scanner(file)) {

			while (scanner.hasNextLine()) {
				fileContents.append(scanner.nextLine() + System.lineSeparator());
			}

			return fileContents.toString();
		}
	}

	private void getPACEnrollment(List<Encounters> encounters, List<DischargeTo> discharge, String enterpriseId,
			String practiceId, int patientKey) {
		for (final Encounters encounter : encounters) {
		}
	}

	public static void main(String[] args) {

		try {

			final ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
			final CMService service = (CMService) context.getBean("cmService");
			service.updateCMESIndex(123, new ArrayList<>());

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The FromUtility methods save their lists directly: no CM-origin filter, no action marking,
	 * and no exception translation. Each skips the DAO when its list is empty.
	 */
	public void saveMedicationFromUtility(int patientKey, String mrn, String documentId,
			List<Medication> medicationList, List<String> errorList, Date recordDate) {

		if (CollectionUtils.isNotEmpty(medicationList)) {
			this.medicationDAO.saveMedicationsInCM(patientKey, mrn, documentId, medicationList, recordDate, errorList);

		}

	}

	/**
	 * Saves problems without the encounter-id delete or sorting that saveProblems applies.
	 */
	public void saveProblemFromUtility(int patientKey, String mrn, String documentId, List<Problems> problemList,
			List<String> errorList) {

		if (CollectionUtils.isNotEmpty(problemList)) {
			this.problemsDAO.saveProblemsInCM(patientKey, mrn, documentId, problemList, errorList);
		}

	}

	public void saveProcedresFromUtility(int patientKey, String mrn, String documentId, List<Procedure> procedureList,
			List<String> errorList) {

		if (CollectionUtils.isNotEmpty(procedureList)) {
			this.procedureDAO.saveProceduresInCM(patientKey, mrn, documentId, procedureList, errorList);
		}

	}

	public void saveVitalSigFromUtility(int patientKey, String mrn, String documentId, List<Vitalsigns> vitalsList,
			List<String> errorList) {

		if (CollectionUtils.isNotEmpty(vitalsList)) {
			this.vitalsignsDAO.saveVitalSignsInCM(patientKey, mrn, documentId, vitalsList, errorList);
		}

	}

	public void saveAllergiesFromUtility(int patientKey, String mrn, String documentId, List<Allergies> allergies,
			List<String> errorList) {

		if (CollectionUtils.isNotEmpty(allergies)) {
			this.allergiesDAO.saveAllergiesInCM(patientKey, mrn, documentId, allergies, errorList);
		}

	}

	/**
	 * Same panel date, time and observation handling as saveLabResultsInCM, but without splitting
	 * off PDF observations or saving lab documents.
	 */
	public void saveResultsFromUtility(int patientKey, String mrn, String documentId, List<Results> rsList,
			List<String> errorList) {

		if (CollectionUtils.isNotEmpty(rsList)) {
			for (final Results labResult : rsList) {

				final String panelEffectiveDate = labResult.getLowTime() != null
						? FormatVal.formatHL7TsDate_yyyy_MM_dd(labResult.getLowTime())
						: null;
				final String panelEffectiveTime = labResult.getLowTime() != null
						? FormatVal.formatHL7TsTime_HHmmss(labResult.getLowTime())
						: null;

				if (CollectionUtils.isNotEmpty(labResult.getResultsObservations())) {
					this.resultsDAO.saveLabResultsInCM(patientKey, mrn, documentId, labResult.getCode(),
							labResult.getCodeSystem(), labResult.getCodeSystemName(), labResult.getDisplayName(),
							panelEffectiveDate, panelEffectiveTime, labResult.getResultsObservations(), errorList);
				}
			}
		}

	}

	public void saveImmunizationsFromUtility(int patientKey, String mrn, String documentId,
			List<Immunization> immunizations, List<String> errorList) {

		if (CollectionUtils.isNotEmpty(immunizations)) {
			this.immunizationDAO.saveImmunizationsInCM(patientKey, mrn, documentId, immunizations, errorList);
		}

	}

	public void saveSocialHistoryFromUtility(int patientKey, String mrn, String documentId,
			List<SocialHistory> socialHistoryList, List<String> errorList) {
		if (CollectionUtils.isNotEmpty(socialHistoryList)) {
			this.socialHistoryDAO.saveSocialHistoryInCM(patientKey, mrn, documentId, socialHistoryList, errorList);
		}
	}

	/**
	 * The mrn argument goes into the DAO's patient-id slot.
	 */
	public void saveNotesFromUtility(int patientKey, String mrn, List<NotesEntity> notes, List<String> errorList) {

		if (CollectionUtils.isNotEmpty(notes)) {
			this.noteEntityDAO.savePatientNotes(patientKey, mrn, notes, errorList);
		}

	}

	/**
	 * The getCM...ResourceIds methods each return the DAO's stored resource ids for one section of
	 * the patient.
	 */
	public Set<Long> getCMMedicalResourceIds(int patientKey) {
		return this.cmDAO.getCMMedicalResourceIds(patientKey);
	}

	public Set<Long> getCMProblemResourceIds(int patientKey) {
		return this.cmDAO.getCMProblemResourceIds(patientKey);
	}

	public Set<Long> getCMProcedureResourceIds(int patientKey) {
		return this.cmDAO.getCMProcedureResourceIds(patientKey);
	}

	public Set<Long> getCMVitalsResourceIds(int patientKey) {
		return this.cmDAO.getCMVitalsResourceIds(patientKey);
	}

	public Set<Long> getCMAllergiesResourceIds(int patientKey) {
		return this.cmDAO.getCMAllergiesResourceIds(patientKey);
	}

	public Set<Long> getCMResultResourceIds(int patientKey) {
		return this.cmDAO.getCMReultResourceIds(patientKey);
	}

	public Set<Long> getCMSocailHistoryResourceIds(int patientKey) {
		return this.cmDAO.getCMSocialHistoryResourceIds(patientKey);
	}

	public Set<Long> getCMImmunizationResourceIds(int patientKey) {
		return this.cmDAO.getCMImmunizationResourceIds(patientKey);
	}

	public Set<Long> getCMNodesResourceIds(int patientKey) {
		return this.cmDAO.getCMNodesResourceIds(patientKey);
	}

	/**
	 * When enabled, posts a form body patientIds=patientKey with basic auth to the configured
	 * endpoint, and logs the update. Any failure, including a non-2xx reply that RestTemplate
	 * raises as an exception, is logged and appended to errorList, never thrown.
	 */
	public void updateCMESIndex(int patientKey, List<String> errorList) throws Exception {

		try {
			if (this.cmEsEnabled) {
				// A form-encoded body, so the key travels as a single patientIds field and not as
				// JSON.
				final MultiValueMap<String, String> body = new LinkedMultiValueMap<>(0);
				body.add("patientIds", String.valueOf(patientKey));

				final HttpHeaders headers = this.createHeaders(this.getStrUserName(), this.getStrPassword());
				headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
				final HttpEntity<?> request = new HttpEntity<>(body, headers);

				// The response body is read as a String and ignored; only a thrown exception
				// counts as failure.
				CMService.restTemplate.exchange(this.getCmESUrl(), HttpMethod.POST, request, String.class);
				CMService.logger.info("CMService --> Update CM elastic search index against patientKey {{}}", patientKey);
			}

			else {
				CMService.logger.info("CMService --> Call to CM elastic search index is disabled!");
			}

		} catch (final Exception e) {
			// The log shows only the URL; the stack trace goes to errorList.
			CMService.logger.error("CM Elastic End Point can not be reached with configured value {{}} ",
					this.getCmESUrl());
			errorList.add("Error : " + PTFUtils.getStackTrace(e));
		}

	}

	/**
	 * Builds a basic-auth header from the ASCII bytes of user:password. For user u and password p,
	 * "u:p" encodes to dTpw, so the header value is "Basic dTpw".
	 */
	private HttpHeaders createHeaders(String username, String password) {

		final String auth = username + ":" + password;
		final byte[] encodedAuth = Base64.encodeBase64(auth.getBytes(Charset.forName("US-ASCII")));
		final String authHeader = "Basic " + new String(encodedAuth);
		final HttpHeaders headers = new HttpHeaders();
		headers.set("Authorization", authHeader);

		return headers;

	}

	public String getCmESUrl() {
		return this.cmESUrl;
	}

	public void setCmESUrl(String cmESUrl) {
		this.cmESUrl = cmESUrl;
	}

	public String getStrUserName() {
		return this.strUserName;
	}

	public void setStrUserName(String strUserName) {
		this.strUserName = strUserName;
	}

	public String getStrPassword() {
		return this.strPassword;
	}

	public void setStrPassword(String strPassword) {
		this.strPassword = strPassword;
	}

	/**
	 * Looks up the patient key for the id and, only when it is positive, removes that patient's
	 * automation data from CM.
	 */
	public void findCMAutomationPatientandDelete(String patientId) throws PTFException {

		try {
			int patientkey = this.cmDAO.cMPatientExists(patientId);

			if (patientkey > 0) {
				this.cmDAO.deleteAutomationDataInCM(patientkey, patientId);
			}

		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

	}

	/**
	 * Reports whether the DAO finds a CM enrollment for the enterprise and practice pair.
	 */
	public boolean isCMEnrollmentExist(String enterpriseId, String practiceId) throws PTFException {

		try {
			return this.cmDAO.isCMEnrollmentExist(enterpriseId, practiceId);

		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

	}

	/**
	 * Returns a fresh HashSet copy of the problem ids, so changes by the caller do not reach the
	 * DAO's set.
	 */
	public Set<Long> getAllCMProblemResourceId(int patientKey) {

		final Set<Long> collection = new HashSet<>();

		collection.addAll(this.cmDAO.getCMProblemResourceIds(patientKey));

		return collection;
	}

	/**
	 * Saves the documents for one CM section id together with the synced-id set and practice id;
	 * skipped for an empty list.
	 */
	public void saveClinicalSectionDocumentsInCM(int patientKey,int sectionId, List<Document> documentList,
			List<String> errorList, Set<Long> syncedResourceIds,String practiceId) throws PTFException {

		
		try {

			if (CollectionUtils.isNotEmpty(documentList)) {
				this.documentDAO.saveDocumentsInCM(patientKey, sectionId, documentList, errorList, syncedResourceIds,
						practiceId);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

	}

	/**
	 * Exposes the DAO's map from platform section names to CM section ids.
	 */
	public Map<String, Integer> getPlatformToCMSectionMap() {
		return this.documentDAO.getPlatformToCMSectionMap();
	}

	
	/**
	 * Normalizes each contact's phone, works out a use code, and saves only contacts whose
	 * normalized number is non-blank, in one DAO call. telecomList must not be null; null entries
	 * are skipped.
	 */
	public void savePatContactNumber(int patientKey, Set<Telecom> telecomList, final boolean isHL7V2MappingReq) throws PTFException {
		try {
			final List<Telecom> contactList = new ArrayList<>();
			
			telecomList.forEach(contact->{
				if(contact!=null) {
					String normalize = MPIUtil.normalizePhoneNumber(contact.getPhone());
					String useCode = "";
					try {
						// Without HL7 v2 mapping useCode stays empty, so each saved contact keeps
						// its original use.
						if(isHL7V2MappingReq) {
							if(StringUtils.isNotBlank(contact.getUse())) {
							useCode = this.ptfUtilService.getSeedDataService()
									.getCcdaCodeForTelecomUse(contact.getUse().trim());
							}
							if(StringUtils.isBlank(useCode)) {
								logger.info("Telecom use mapping is not available for :{}" ,contact.getUse()); 
							}
							// If seed data gives no mapping, the use type falls back by exact,
							// case-sensitive match: Home, Work and Mobile map to the
							// UseCodeMapping values; any other type leaves the code blank.
							if(StringUtils.isBlank(useCode) && StringUtils.isNotBlank(contact.getUseType())) {
								if(contact.getUseType().equals("Home")) {
									useCode = UseCodeMapping.HOME.value;
								}else if(contact.getUseType().equals("Work")) {
									useCode = UseCodeMapping.WORK.value;
								}else if(contact.getUseType().equals("Mobile")) {
									useCode = UseCodeMapping.MOBILE.value;
								}
							}
						}
						
					} catch (Exception e1) {
						// A mapping error is only logged; the contact is still saved, with its
						// original use if no code was set.
						logger.error(PTFUtils.getStackTrace(e1));
					}

					if(StringUtils.isNotBlank(normalize)) {
						// A new Telecom is built from the id, the normalized number and the mapped
						// code, falling back to the raw use when the code is blank.
						Telecom telecom = new Telecom(contact.getId(),normalize,StringUtils.isNotBlank(useCode)?useCode:contact.getUse());
						contactList.add(telecom);
					}
				}
			});
		
			if(CollectionUtils.isNotEmpty(contactList)) {
			this.cmDAO.savePatContactNumber(patientKey, contactList);
			}
		} catch (final Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}
	/**
	 * Rewrites each supporting person's telecom use to its CCDA code in place, leaving the use
	 * unchanged when the lookup returns blank. Every participant must have an associated entity,
	 * since it is read without a null check.
	 */
	private void useMappingForHL7v2(List<Participant> supportingPersons, final boolean isHL7MappingRequired) throws Exception {
		for(Participant participant : supportingPersons) {
			if(CollectionUtils.isNotEmpty(participant.getAssociatedEntity().getTelecoms())) {
				for(Telecom telecom : participant.getAssociatedEntity().getTelecoms()) {
					
					String use = this.seedDataService.getCcdaCodeForTelecomUse(telecom.getUse());
					if(StringUtils.isNotBlank(use)) {
						telecom.setUse(use);
					}
				}
			}
		}
	}
}
