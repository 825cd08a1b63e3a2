/*
 * Runs the work for one schedule row in a fixed order. call marks the row running and pings PES.
 * consolidate then returns the patient, evaluateEligibility turns it into a two-element array of
 * chronic condition ids and eligible simple program names, and saveAlerts uses that array to ask
 * PES for catalog evaluations. One D1PESServiceUtil is built per call and passed to every step.
 * The schedule bean is the shared state: its status and the three step timings are written to it
 * and saved through the DAO. The first exception stops all later steps, and the row is saved as
 * error.
 */
package com.brasania.cm.service;

import com.brasania.cm.dao.PatientDAO;
import com.brasania.cm.dao.bean.PatientsInfoSchedulerBean;
import com.brasania.cm.util.CMConstants;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.sun.xml.ws.util.ByteArrayDataSource;

import d1.common.PatientEligibilityForSimplePrograms;
import d1.common.PatientEligibilityPrograms;
import d1.common.PatientRecommendationCatalogs;
import d1.compression.PatientCatalogEvaluationRecordForCMCompressed;
import d1.compression.PatientCatalogEvaluationRecordForCMCompressedResp;
import d1.pes.types.CatalogCodeList;
import d1.ws.D1PESServiceUtil;

import java.io.ByteArrayOutputStream;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import javax.activation.DataHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * One scheduled patient's consolidation and evaluation, run by PatientBL's task executor. The
 * patient's latest non-consolidated document is merged with the care-management data into a
 * consolidated document (or moved as it is when no care-management event asks for consolidation),
 * which is kept in the PES database and submitted to PES; PES then answers the eligibility of the
 * programs the patient is evaluated for and the catalogs whose alerts are saved. The schedule row
 * ends as success or error, with the time each step took.
 */
public class PatientTask implements Callable<String> {

	private static final Logger logger = LoggerFactory.getLogger(PatientTask.class);

	/** Organization, group and connection type the DAOs take for their data source. */
	private static final long ORG_ID = 0;
	private static final long GROUP_ID = 0;
	private static final String CON_TYPE = "cm";

	/**
	 * Shared with the DAO: each updateSchedule call mutates this bean and saves it, along with the
	 * timings set so far.
	 */
	private final PatientsInfoSchedulerBean schedule;
	/**
	 * Built once in the constructor and appended to every log line and to the PES-down comment. A
	 * null schedule fails here with a NullPointerException.
	 */
	private final String patientText;

	/**
	 * Used only by updateSchedule, to write the row's status and comment.
	 */
	@Autowired
	PatientDAO cmPatientDao;

	@Autowired
	PatientService cmPatientService;

	@Autowired
	PatientPESSummaryService patientPESSummaryService;

	@Autowired
	PortService portalService;

	public PatientTask(PatientsInfoSchedulerBean schedule) {
		this.schedule = schedule;
		this.patientText = CMConstants.patientBearingIdMsg + schedule.getPatientKey() + CMConstants.patientBearingMRNMsg
				+ schedule.getMrn() + CMConstants.patientBearingPracticeMsg + schedule.getPracticeId()
				+ CMConstants.patientBearingEnterpriseMsg + schedule.getEnterpriseId() + CMConstants.patientBearingPPIDMsg
				+ schedule.getPpId();
	}

	@Override
	public String call() {
		// A new PES client for each run, passed to the ping, the submission, the eligibility
		// checks and the catalog evaluation.
		D1PESServiceUtil objD1PESServiceUtil = new D1PESServiceUtil();
		try {
			// The row is saved as running before any PES work, so while the task runs the database
			// shows it in progress. The success or error update below replaces this status.
			updateSchedule(CMConstants.runningStatusId, CMConstants.runningStatus);
			// Any ConnectException thrown here skips consolidation entirely and is reported
			// through the PES-down branch.
			objD1PESServiceUtil.pingPES();
			long start = System.currentTimeMillis();
			Patient patient = consolidate(objD1PESServiceUtil);
			// Elapsed milliseconds. For example, a start of 1000 and an end of 4500 store 3500.
			schedule.setTimeTakenInConsolidation(System.currentTimeMillis() - start);
			start = System.currentTimeMillis();
			String[] eligibility = evaluateEligibility(patient, objD1PESServiceUtil);
			schedule.setTimeTakenInCheckEligibility(System.currentTimeMillis() - start);
			start = System.currentTimeMillis();
			// eligibility[0] is null when no CCM check ran or PES found no chronic conditions.
			// eligibility[1] is an empty string when no simple program is eligible.
			saveAlerts(eligibility[0], eligibility[1], objD1PESServiceUtil);
			cmPatientService.populatePatientExtProcessedData(ORG_ID, GROUP_ID, CON_TYPE, patientKey());
			// This timing also covers populatePatientExtProcessedData, not only saveAlerts.
			schedule.setTimeTakenInAlertsChecking(System.currentTimeMillis() - start);
			updateSchedule(CMConstants.successStatusId, CMConstants.consolidatedAndEvaluatedSucessMsg);
			logger.info(CMConstants.completedEvaludation + patientText);
		} catch (ConnectException e) {
			logger.error(CMConstants.pesDown + patientText, e);
			updateSchedule(CMConstants.errorStatusId, CMConstants.pesDown + patientText);
		} catch (Exception e) {
			logger.error(CMConstants.exceptionTraceTxt + patientText, e);
			// The comment saved is the exception's message, which may be null.
			updateSchedule(CMConstants.errorStatusId, e.getMessage());
		}
		// Returned on both the success path and the handled-error paths. If updateSchedule itself
		// throws inside a catch, that exception propagates instead.
		return String.format(CMConstants.threadCompleteMsg, schedule.getScheduleId());
	}

	/**
	 * The status is set on the bean first because the DAO saves the bean, so the status and the
	 * comment are written together.
	 */
	private void updateSchedule(String statusId, String comment) {
		schedule.setStatusId(statusId);
		cmPatientDao.updatePatientsInfo(schedule, comment);
	}

	/**
	 * A non-numeric patient key throws NumberFormatException, which call reports as an error.
	 */
	private int patientKey() {
		return Integer.parseInt(schedule.getPatientKey());
	}

	/**
	 * The consolidated patient: its consolidated document is saved in the PES database and
	 * submitted to PES. A patient without a non-consolidated document throws.
	 */
	private Patient consolidate(D1PESServiceUtil objD1PESServiceUtil) throws Exception {
		logger.info(CMConstants.consolidationStartMsg + patientText);
		String ppId = schedule.getPpId();
		// Fetched before the branch. When no consolidation is required, this non-consolidated
		// patient is what the eligibility step receives.
		Patient patient = patientPESSummaryService.getNonConsolidatedCCDAFromPES(ppId);
		if (cmPatientService.isConsolidationRequired(ORG_ID, GROUP_ID, CON_TYPE, schedule.getPatientKey())) {
			int key = patientKey();
			// Each step takes the patient the previous step returned and gives back the one the
			// next step works on, so reordering changes what each step sees.
			patient = cmPatientService.getAndConsolidatePatientDemographics(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientInsurance(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientDiagnosis(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientMedication(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientLabs(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientVaccines(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidateSocialHistory(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidateFamilyHistory(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientProcedures(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientVitals(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.getAndConsolidatePatientAllergies(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			// Only the first key of the returned map is kept. An empty map throws
			// NoSuchElementException, which call reports as an error.
			patient = cmPatientService.getAndConsolidatePatientVisits(ORG_ID, GROUP_ID, CON_TYPE, key, patient).keySet()
					.iterator().next();
			patient = cmPatientService.getAndConsolidatePatientAssessment(key, patient);
			patient = cmPatientService.generateServiceEventFromPatientCareTeam(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.generatePOCLabTests(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.generatePatientGoals(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.generateCustomAssessment(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.generateImplants(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.generateFunctionalStatusObservation(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.generateMentalStatusObservation(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			patient = cmPatientService.generateHealthConcern(ORG_ID, GROUP_ID, CON_TYPE, key, schedule.getEnterpriseId(),
					patient);
			patient = cmPatientService.generatePOTSection(ORG_ID, GROUP_ID, CON_TYPE, key, patient);
			// Its return value is not used. It runs on the fully merged patient, just before the
			// XML is generated from it.
			cmPatientService.processForDocumentMapGeneric(patient);
			String xml = PatientBL.platformGenerator.generate(patient).xmlText();
			// A blank organization stands in for a missing one, so the enterprise and practice
			// getters below can still be called.
			ProviderOrganization organization = patient.getProviderOrganization() == null ? new ProviderOrganization()
					: patient.getProviderOrganization();
			// The document is stored GZIP-compressed under a new random id. A result of 0 is
			// treated as a failed save.
			if (cmPatientService.insertGZIPCDADocument(UUID.randomUUID().toString(), gzip(xml), patient.getIdExtension(),
					schedule.getPracticeId(), "", organization.getEnterpriseRoot(), organization.getEnterpriseExtension(),
					organization.getPracticeRoot(), "", patient.getIdRoot(), ppId) == 0) {
				throw new Exception(CMConstants.pesResponseErrorSave + ppId);
			}
		} else if (!cmPatientService.isCCDMovedFromPlatformToConsolidated(ppId)) {
			throw new Exception(CMConstants.pesResponseErrorSave + ppId);
		}
		// Both branches submit the consolidated document as read back from the database, not the
		// in-memory XML, encoded as UTF-8 text/xml.
		DataHandler response = objD1PESServiceUtil.submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(new DataHandler(
				new ByteArrayDataSource(patientPESSummaryService.getConsolidatedCCDAFromPES(ppId).getBytes(StandardCharsets.UTF_8),
						"text/xml")));
		// A missing response is raised as a ConnectException, so call records the row as PES down.
		if (response == null) {
			throw new ConnectException(CMConstants.NoPesResponseTxt + ppId);
		}
		try (Scanner scanner = new Scanner(response.getInputStream(), "UTF-8")) {
			// The \A delimiter makes the whole response a single token. An empty response makes
			// next() throw NoSuchElementException.
			logger.info(CMConstants.pesResponseTxt + scanner.useDelimiter("\\A").next());
		}
		logger.info(CMConstants.consolidationCompletedMsg + patientText);
		return patient;
	}

	/**
	 * The bytes are read only after the try block closes the GZIP stream, because closing writes
	 * the stream's trailer. Reading them inside the block would give a truncated stream.
	 */
	private static byte[] gzip(String xml) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/**
	 * Updates the eligibility of the programs the patient is evaluated for, from PES's answers: CCM
	 * (eligible when PES gives the chronic condition ids, enrolled with the portal's default status,
	 * payer eligible with a Medicare insurance) and the simple programs (the ids of those PES does not
	 * find eligible, and the portal's status XML of the others). Programs blocked for the enterprise
	 * or practice are not evaluated. Gives the chronic condition ids and the eligible simple programs.
	 */
	private String[] evaluateEligibility(Patient patient, D1PESServiceUtil objD1PESServiceUtil) throws Exception {
		String ppId = schedule.getPpId();
		String enterpriseId = schedule.getEnterpriseId();
		String practiceId = schedule.getPracticeId();
		logger.info(CMConstants.fetchEligiblePatientMsg + patientText);
		List<PatientEligibilityPrograms> programs = patientPESSummaryService.getPatientProgramsForEligibilityEvaluation(
				schedule.getPatientKey(), ppId, practiceId, enterpriseId);
		// Stays null when the patient has no CCM program or that program is blocked.
		String chronicConditionIds = null;
		Map<String, String> simplePrograms = new HashMap<>();
		for (PatientEligibilityPrograms program : programs) {
			logger.info(CMConstants.eligibleProgramNameTxt + program.getProgramName());
			if (cmPatientService.isProgramBlockedForEnterpriseAndPractice(enterpriseId, practiceId, program.getProgramName())) {
				continue;
			}
			if (CMConstants.ccm.equalsIgnoreCase(program.getProgramName())) {
				logger.info(CMConstants.startEligiblityStepMsg + patientText);
				// The auto-enrolled flag is passed as the yes or no constant.
				chronicConditionIds = patientPESSummaryService.checkConsolidatedPatientEligibilityForCM(program.getCatalogCode(),
						program.isAutoEnrolled() ? CMConstants.yes : CMConstants.no, enterpriseId, practiceId,
						schedule.getPatientKey(), ppId, objD1PESServiceUtil);
				// A default enrollment status is looked up only when PES returned chronic
				// condition ids; otherwise it stays null.
				String enrollmentStatus = chronicConditionIds == null ? null
						: portalService.getDefaultProgramStatusReason(enterpriseId, practiceId, CMConstants.ccm, null, null);
				boolean isPayerEligible = false;
				// The flags are ORed, so a single Medicare payer makes the patient payer eligible.
				// An empty payer list leaves the flag false.
				for (Payer payer : patient.getPayerList()) {
					isPayerEligible |= CMCache.isMedicareInsuranceCode(payer.getInsuranceTypeCode());
				}
				cmPatientService.updatePatientEligibilityforCCM(ORG_ID, GROUP_ID, CON_TYPE, patientKey(), schedule.getMrn(),
						practiceId, enterpriseId, chronicConditionIds, isPayerEligible, enrollmentStatus);
				logger.info(CMConstants.completeEligiblityStepMsg + patientText + CMConstants.chronicConditionIdsTxt
						+ chronicConditionIds);
			} else {
				// Keyed by catalog code. Two programs sharing a catalog code keep only the later
				// program's name.
				simplePrograms.put(program.getCatalogCode(), program.getProgramName());
			}
		}
		List<String> eligible = new ArrayList<>();
		if (!simplePrograms.isEmpty()) {
			logger.info(CMConstants.startcheckSimpleEligiblityMsg + patientText);
			for (PatientEligibilityForSimplePrograms answer : patientPESSummaryService
					.checkConsolidatedPatientEligibilityForSimpleProgram(enterpriseId, practiceId, schedule.getPatientKey(),
							objD1PESServiceUtil, ppId)) {
				logger.info(CMConstants.checkSimpleEligiblityProgramNameMsg + answer.getProgramName()
						+ CMConstants.checkSimpleEligiblityProgramCodeMsg + answer.getProgramCode());
				String name = simplePrograms.get(answer.getCatalogCode());
				// Answers for catalogs not in simplePrograms are ignored. A name already listed is
				// not added twice.
				if (answer.isEligible() && name != null && !eligible.contains(name)) {
					eligible.add(name);
				}
			}
			Map<String, String> programIds = new HashMap<>();
			for (AbstractMap.SimpleEntry<String, String> careProgram : cmPatientService.getListCarePrograms(ORG_ID, GROUP_ID,
					CON_TYPE)) {
				// Each entry is inverted from id to name into name to id. For example, the entry
				// ("7", "Diabetes") gives "Diabetes" → "7".
				programIds.put(careProgram.getValue(), careProgram.getKey());
			}
			List<String> nonEligibleIds = new ArrayList<>();
			// The names PES did not find eligible are turned into program ids, and names with no
			// known id are dropped. For example, simple programs A and B with only A eligible give
			// B's id.
			for (String name : simplePrograms.values()) {
				if (!eligible.contains(name) && programIds.get(name) != null) {
					nonEligibleIds.add(programIds.get(name));
				}
			}
			String eligibleProgramIdStatusXml = portalService.getDefaultProgramStatusReason(enterpriseId, practiceId,
					CMConstants.simpleprogram, String.join(CMConstants.comma, eligible), programIds);
			logger.info(CMConstants.completecheckSimpleEligiblityMsg + patientText + CMConstants.eligibleProgramIdsTxt
					+ eligible + CMConstants.noneligibleProgramIdsTxt + nonEligibleIds);
			cmPatientService.updatePatientEligibilityforSimplePrograms(ORG_ID, GROUP_ID, CON_TYPE, patientKey(), practiceId,
					enterpriseId, String.join(CMConstants.comma, nonEligibleIds), eligibleProgramIdStatusXml);
		}
		// The eligible names are comma-joined. For example, [A, B] gives A, the comma constant,
		// then B; no eligible names give an empty string.
		return new String[] { chronicConditionIds, String.join(CMConstants.comma, eligible) };
	}

	/** Saves PES's evaluation of each recommendation catalog of the patient's eligible conditions and programs. */
	private void saveAlerts(String chronicConditionIds, String eligibleSimpleProgramNames,
			D1PESServiceUtil objD1PESServiceUtil) throws Exception {
		logger.info(CMConstants.recommendationCatalogsMsg + patientText);
		List<PatientRecommendationCatalogs> catalogs = patientPESSummaryService.getPatientRecommendationCatalogs(
				schedule.getPatientKey(), schedule.getPpId(), schedule.getPracticeId(), schedule.getEnterpriseId(),
				chronicConditionIds, eligibleSimpleProgramNames, objD1PESServiceUtil);
		// With no catalogs, PES is not called and no alert is saved.
		if (catalogs.isEmpty()) {
			return;
		}
		logger.info(CMConstants.startPatientEvaluationCatalogMsg + patientText);
		CatalogCodeList catalogCodeList = new CatalogCodeList();
		for (PatientRecommendationCatalogs catalog : catalogs) {
			logger.info(CMConstants.recommendationCatalogCodeMsg + catalog.getCatalogCode() + CMConstants.cronicCondMsg
					+ catalog.getChronicConditionId() + CMConstants.programMsg + catalog.getProgramName());
			catalogCodeList.getCatalogCode().add(catalog.getCatalogCode());
		}
		// The response class's JAXBContext comes from the shared factory, so it is built only
		// once.
		PatientCatalogEvaluationRecordForCMCompressedResp evaluation = patientPESSummaryService
				.evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated(
						JAXBContextFactory.getInstance().createJAXBContext(PatientCatalogEvaluationRecordForCMCompressedResp.class),
						objD1PESServiceUtil, catalogCodeList, schedule.getPpId());
		for (PatientCatalogEvaluationRecordForCMCompressed record : evaluation.getPatientCatalogEvaluationCompressedList()) {
			// Every catalog whose code matches the record gets its own alert. A code listed for
			// two chronic conditions or programs saves two alerts from one PES answer.
			for (PatientRecommendationCatalogs catalog : catalogs) {
				if (catalog.getCatalogCode().equals(record.getCatalogCode())) {
					cmPatientService.saveConsolidatedPatientAlerts(ORG_ID, GROUP_ID, CON_TYPE, patientKey(),
							catalog.getCatalogCode(), catalog.getProgramName(), record.getResponseMessage(),
							catalog.getChronicConditionId());
				}
			}
		}
		logger.info(CMConstants.completePatientEvaluationAlertsMsg + patientText);
	}
}
