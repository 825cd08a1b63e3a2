/*
 * Wraps two injected DAOs as a Spring service for care-management patient processing. Most methods
 * pass their arguments straight to PatientDAO or PesDao and return the result unchanged. The local
 * logic covers five areas: saving BPCI episodes with their DRG summary and child diagnosis and
 * procedure rows, turning readmission rows into lookup maps, filtering COVID diagnoses by code and
 * start date, filling a patient's document map from procedure IDs, and checking program blocks
 * against the static CMCache configuration. The class keeps no mutable state of its own, but two
 * methods write into the objects the caller passes in.
 */
package com.brasania.cm.service;

import com.brasania.beans.episodic.EpisodicBean;
import com.brasania.beans.episodic.EpisodicDiagnosisBean;
import com.brasania.beans.episodic.EpisodicProcedureBean;
import com.brasania.cm.dao.PatientDAO;
import com.brasania.cm.dao.PesDao;
import com.brasania.cm.dao.bean.EncounterEpisodeReadmissionBean;
import com.brasania.cm.dao.bean.EncounterServingFacilityBean;
import com.brasania.cm.dao.bean.PatientAlertsBean;
import com.brasania.cm.util.CMConstants;
import com.google.gson.JsonObject;
import com.altedor.bean.PatientManuallEnrolledProgram;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.util.PTFPatientUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as cmPatientService. Its only fields are the logger and the two DAOs, so the same
 * singleton can serve concurrent callers.
 */
@Service("cmPatientService")
public class PatientService {

	/**
	 * Used only for the guarded debug line written after an episode save.
	 */
	private static final Logger logger = LoggerFactory.getLogger(PatientService.class);

	/**
	 * Backs nearly every method here, including every consolidation, episode, readmission and
	 * alert call.
	 */
	@Autowired
	PatientDAO cmPatientDao;

	/**
	 * Used only by insertGZIPCDADocument and isCCDMovedFromPlatformToConsolidated.
	 */
	@Autowired
	PesDao cmPesDao;

	/**
	 * Like each getAndConsolidate and generate method that follows, this passes org, group,
	 * connection type, patient key and the working patient to PatientDAO unchanged and returns the
	 * DAO's Patient.
	 */
	public Patient getAndConsolidatePatientDemographics(long orgId, long groupId, String connectionType,
			int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

		return cmPatientDao.getAndConsolidatePatientDemographics(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidatePatientInsurance(long orgId, long groupId, String connectionType, int Patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.getAndConsolidatePatientInsurance(orgId, groupId, connectionType, Patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidatePatientDiagnosis(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {

		return cmPatientDao.getAndConsolidatePatientDiagnosis(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);

	}

	public Patient getAndConsolidatePatientMedication(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {

		return cmPatientDao.getAndConsolidatePatientMedication(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidatePatientLabs(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.getAndConsolidatePatientLabs(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidatePatientVaccines(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.getAndConsolidatePatientVaccines(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidateSocialHistory(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.getAndConsolidateSocialHistory(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidateFamilyHistory(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.getAndConsolidateFamilyHistory(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidatePatientProcedures(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.getAndConsolidatePatientProcedures(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient getAndConsolidatePatientVitals(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.getAndConsolidatePatientVitals(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Map<Patient, Encounters> getAndConsolidatePatientVisits(long orgID, long groupID, String conType,
			int Patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

		return cmPatientDao.getAndConsolidatePatientVisits(orgID, groupID, conType, Patient_Key,
				lastestNonConsolidatedPatient);
	}

	@Deprecated
	public Patient getAndConsolidatePatientAssessment_Old(long orgId, long groupId, String connectionType,
			Integer patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

		return cmPatientDao.getAndConsolidatePatientAssessment_Old(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	/**
	 * Unlike the other consolidation calls, this one takes only the key and the patient, not org,
	 * group or connection type.
	 */
	public Patient getAndConsolidatePatientAssessment(Integer patient_Key, Patient lastestNonConsolidatedPatient)
			throws Exception {

		return cmPatientDao.getAndConsolidatePatientAssessment(patient_Key, lastestNonConsolidatedPatient);
	}

	public int updatePatientEligibilityforCCM(long orgID, long groupID, String conType, int patientId, String mrn,
			String practiceId, String enterpriseId, String chronicConditionIds, boolean isPayerEligible,
			String enrollmentStatus) throws Exception {
		return cmPatientDao.updatePatientEligibilityforCCM(orgID, groupID, conType, patientId, mrn, practiceId,
				enterpriseId, chronicConditionIds, isPayerEligible, enrollmentStatus);
	}

	public List<AbstractMap.SimpleEntry<String, String>> getCareTypeForSideBar(long orgID, long groupID,
			String connectionType) throws Exception {
		return cmPatientDao.getCareTypeForSideBar(orgID, groupID, connectionType);
	}

	public int updatePatientEligibilityforSimplePrograms(long orgID, long groupID, String conType, int patientKey,
			String practiceId, String enterpriseId, String NonEligibleProgramIds, String eligibleProgramIdStatusXml)
			throws Exception {
		return cmPatientDao.updatePatientEligibilityforSimplePrograms(orgID, groupID, conType, patientKey, practiceId,
				enterpriseId, NonEligibleProgramIds, eligibleProgramIdStatusXml);
	}

	public JsonObject saveConsolidatedPatientAlerts(long orgID, long groupID, String conType, int patientId,
			String catalogCode, String programName, String clinicalDocumentXml, String chronicConditionId)
			throws Exception {
		return cmPatientDao.saveConsolidatedPatientAlerts(orgID, groupID, conType, patientId, catalogCode, programName,
				clinicalDocumentXml, chronicConditionId);
	}

	public int savePatientReadmissionData(String patientKey,
			List<EncounterEpisodeReadmissionBean> encounterEpisodeReadmissionBeanList) throws Exception {
		return cmPatientDao.savePatientReadmissionData(patientKey, encounterEpisodeReadmissionBeanList);
	}

	public int saveConsolidatedPatientAlerts(List<PatientAlertsBean> patientAlertsBean) throws Exception {
		return cmPatientDao.saveConsolidatedPatientAlerts(patientAlertsBean);
	}

	public void populatePatientExtProcessedData(long orgID, long groupID, String conType, int patientId)
			throws Exception {
		cmPatientDao.populatePatientExtProcessedData(orgID, groupID, conType, patientId);
	}

	public List<AbstractMap.SimpleEntry<String, String>> getListCarePrograms(long orgID, long groupID,
			String connectionType) throws Exception {
		return cmPatientDao.getListCarePrograms(orgID, groupID, connectionType);
	}

	public Patient getAndConsolidatePatientAllergies(long orgID, long groupID, String conType, int Patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {

		return cmPatientDao.getAndConsolidatePatientAllergies(orgID, groupID, conType, Patient_Key,
				lastestNonConsolidatedPatient);
	}

	public List<PatientManuallEnrolledProgram> getListPatientManualEnrolledPrograms(long orgID, long groupID,
			String connectionType, String patientId) throws Exception {
		return cmPatientDao.getListPatientManualEnrolledPrograms(orgID, groupID, connectionType, patientId);
	}

	/**
	 * Passes the compressed XML bytes and identifier roots to PesDao and returns its int
	 * unchanged; unlike most methods here, it declares no checked exception.
	 */
	public int insertGZIPCDADocument(String pesAckId, byte[] xmlDoc, String patientId, String practiceId,
			String providerIdList, String enterpriseRoot, String enterpriseExt, String practiceRoot,
			String providerRoot, String patientRoot, String ppid) {
		return cmPesDao.insertGZIPCDADocument(pesAckId, xmlDoc, patientId, practiceId, providerIdList, enterpriseRoot,
				enterpriseExt, practiceRoot, providerRoot, patientRoot, ppid);
	}

	public Patient generateServiceEventFromPatientCareTeam(long orgID, long groupID, String conType, int Patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {

		return cmPatientDao.generateServiceEventFromPatientCareTeam(orgID, groupID, conType, Patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient generatePOCLabTests(long orgId, long groupId, String connectionType, int patient_Key,
			Patient latestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generatePOCLabTests(orgId, groupId, connectionType, patient_Key,
				latestNonConsolidatedPatient);
	}

	public Patient generatePatientGoals(long orgId, long groupId, String connectionType, int patient_Key,
			Patient latestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generatePatientGoals(orgId, groupId, connectionType, patient_Key,
				latestNonConsolidatedPatient);
	}

	public Patient generateCustomAssessment(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generateCustomAssessment(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient generateImplants(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generateImplants(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient generateFunctionalStatusObservation(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generateFunctionalStatusObservation(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient generateMentalStatusObservation(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generateMentalStatusObservation(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public Patient generateHealthConcern(long orgId, long groupId, String connectionType, int patient_Key,
			String enterpriseId, Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generateHealthConcern(orgId, groupId, connectionType, patient_Key, enterpriseId,
				lastestNonConsolidatedPatient);
	}

	public Patient generatePOTSection(long orgId, long groupId, String connectionType, int patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		return cmPatientDao.generatePOTSection(orgId, groupId, connectionType, patient_Key,
				lastestNonConsolidatedPatient);
	}

	public boolean isConsolidationRequired(long orgID, long groupID, String conType, String patientKey) {
		return cmPatientDao.isConsolidationRequired(orgID, groupID, conType, patientKey);
	}

	public boolean isCCDMovedFromPlatformToConsolidated(String ppId) {
		return cmPesDao.isCCDMovedFromPlatformToConsolidated(ppId);
	}

	public boolean isBPCIEpisodeActive(long orgID, long groupID, String conType, String patientKey) throws Exception {
		return cmPatientDao.isBPCIEpisodeActive(orgID, groupID, conType, patientKey);
	}

	public EpisodicBean getBPCILatestCompletedEpisode(long orgID, long groupID, String conType, String patientKey)
			throws Exception {
		return cmPatientDao.getBPCILatestCompletedEpisode(orgID, groupID, conType, patientKey);
	}

	/**
	 * Saves one episode and then its matching child rows, returning the new episode id. The
	 * diagnosis and procedure lists on the bean may span several admissions, so only entries for
	 * the bean's own anchor admit date are stored with this episode.
	 */
	public String saveBPCIEpisode(long orgID, long groupID, String conType, EpisodicBean bean, String patientKey,
			String programName, String eligibleProgramIdStatusXml) throws Exception {
		// Must run before the DAO save, because it sets the episode-problems text that the saved
		// episode row carries.
		populateEposideDRGs(bean);
		String episodeId = cmPatientDao.saveBPCIEpisodeEncounter(orgID, groupID, conType, bean, patientKey, programName,
				eligibleProgramIdStatusXml);
		// The guard avoids building the argument array when debug is off; it also reads bean.CD
		// directly, so it only runs with debug enabled.
		if (logger.isDebugEnabled()) {
			logger.debug(
					":::::::::::::::::::::::::::::::::::: Episode Encounter Saved ::::::::::::::::::::::::::::::: PatientId: {} EncounterCode: {} AnchorAdmitDate: {} EpisodeEndDate: {}",
					patientKey, bean.CD.getCode(), bean.getAnchorAdmitDate(), bean.episodeEndDate);
		}

		// A blank id or "-1" from the DAO means the insert failed. Child rows are then skipped and
		// the else branch throws.
		if (StringUtils.isNotBlank(episodeId) && !"-1".equals(episodeId)) {
			if (CollectionUtils.isNotEmpty(bean.getDiagnosisList())) {
				// Keeps entries whose anchor admit date equals the episode's, for example two of
				// three diagnoses when one belongs to an earlier admission. If none match, no DAO
				// call is made.
				List<EpisodicDiagnosisBean> diagnosisList = new ArrayList<EpisodicDiagnosisBean>();
				for (EpisodicDiagnosisBean diagnosis : bean.getDiagnosisList()) {
					if (bean.getAnchorAdmitDate().equals(diagnosis.getAnchorAdmitDate())) {
						diagnosisList.add(diagnosis);
					}
				}

				if (CollectionUtils.isNotEmpty(diagnosisList)) {
					// Both ids are parsed with Integer.valueOf, so a non-numeric episode id or
					// patient key throws NumberFormatException after the episode row is already
					// saved.
					cmPatientDao.saveEpisodicEncounterDiagnosis(orgID, groupID, conType, diagnosisList,
							Integer.valueOf(episodeId), Integer.valueOf(patientKey));
				}
			}

			if (CollectionUtils.isNotEmpty(bean.getProcedureList())) {
				List<EpisodicProcedureBean> procedureList = new ArrayList<EpisodicProcedureBean>();
				for (EpisodicProcedureBean procedure : bean.getProcedureList()) {
					if (bean.getAnchorAdmitDate().equals(procedure.getAnchorAdmitDate())) {
						procedureList.add(procedure);
					}
				}

				if (CollectionUtils.isNotEmpty(procedureList)) {
					cmPatientDao.saveEpisodicEncounterProcedure(orgID, groupID, conType, procedureList,
							Integer.valueOf(episodeId), Integer.valueOf(patientKey));
				}
			}
		} else {
			// Callers get a plain Exception with no DAO detail; nothing is written after a failed
			// insert.
			throw new Exception("Error Inserting Episode In DB");
		}

		return episodeId;

	}

	/**
	 * Builds the " | "-joined DRG summary from the bean's diagnoses and stores it as the episode
	 * problems. It leaves the bean untouched when no diagnosis qualifies.
	 */
	private void populateEposideDRGs(EpisodicBean bean) {
		String episodeDRGs = "";
		if (!CollectionUtils.isEmpty(bean.getDiagnosisList())) {
			List<String> dRGCodes = new ArrayList<String>();
			for (EpisodicDiagnosisBean diagnosis : bean.getDiagnosisList()) {
				if (diagnosis.getCD() != null && StringUtils.isNotBlank(diagnosis.getCD().getCode())) {
					// A diagnosis is included only if its code has a cached readmission DRG
					// description. Codes missing from CMCache are silently left out of the
					// summary.
					String cachedDRGDescription = CMCache.getReadmissionDRGDescription(diagnosis.getCD().getCode());
					if (StringUtils.isNotBlank(cachedDRGDescription)) {
						String drgDescription = "";
						// The diagnosis's own display name wins over the cached description.
						// Display name "Alpha" with code "123" gives "Alpha::123"; with a blank
						// display name and cached text "Beta" it gives "Beta::123".
						if (StringUtils.isNotBlank(diagnosis.getCD().getDisplayName())) {
							drgDescription = diagnosis.getCD().getDisplayName().concat("::")
									.concat(diagnosis.getCD().getCode());
						} else {
							drgDescription = cachedDRGDescription.concat("::").concat(diagnosis.getCD().getCode());
						}

						dRGCodes.add(drgDescription);
					}
				}
			}

			if (!CollectionUtils.isEmpty(dRGCodes)) {
				episodeDRGs = concatDRGsWithSeparator(dRGCodes);
			}

			// A blank result never overwrites episode problems already on the bean.
			if (StringUtils.isNotBlank(episodeDRGs)) {
				bean.setEpisodeProblems(episodeDRGs);
			}
		}
	}

	public List<String> getBPCILatestEpisodeProgramIds(long orgID, long groupID, String conType, String patientKey)
			throws Exception {
		return cmPatientDao.getBPCILatestEpisodeProgramIds(orgID, groupID, conType, patientKey);
	}

	public void manageBPCIReAdmitDate(long orgID, long groupID, String conType, String patientKey) throws Exception {
		cmPatientDao.manageBPCIReAdmitDate(orgID, groupID, conType, patientKey);
	}

	public void deletePatientsEpisode(long orgID, long groupID, String conType, String patientId, String expiredDate) {
		cmPatientDao.deletePatientsEpisode(orgID, groupID, conType, patientId, expiredDate);
	}

	public Encounters getExpiredEncounterFromPatient(Patient patient) {
		return cmPatientDao.getExpiredEncounterFromPatient(patient);
	}

	public List<String> getPracticesByPPID(long orgID, long groupID, String conType, String ppId) {
		return cmPatientDao.getPracticesByPPID(orgID, groupID, conType, ppId);
	}

	/**
	 * Finds the first visit whose encounter code matches the bean's code case-insensitively and
	 * whose anchor admit date is equal. It copies that visit's discharge detail id onto the bean
	 * and returns the visit's facility data. Returns null when nothing matches, including when the
	 * bean's code is missing or blank.
	 */
	public EncounterServingFacilityBean getPatientEncounterServingFacilityAndSetDischargeDetailInfo(EpisodicBean bean,
			String patientKey, List<EncounterEpisodeReadmissionBean> patientVisits) throws Exception {
		for (EncounterEpisodeReadmissionBean visit : patientVisits) {
			if (bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCode())
					&& bean.getCD().getCode().equalsIgnoreCase(visit.getEncounterCode())
					&& bean.getAnchorAdmitDate().equals(visit.getAnchorAdmitDate())) {
				// Side effect on the caller's bean: later saves of this episode carry the visit's
				// discharge detail id.
				bean.setDischargeDetailId(visit.getDischargeDetailId());
				return extractServingFacilityInfoFromEncounter(visit);
			}
		}

		// No matching visit: the bean's discharge detail id is left as it was.
		return null;
	}

	/**
	 * Copies facility id, name and state name only when they are non-blank, so blank source values
	 * stay unset instead of becoming empty strings.
	 */
	private EncounterServingFacilityBean extractServingFacilityInfoFromEncounter(EncounterEpisodeReadmissionBean visit) {
		EncounterServingFacilityBean bean = new EncounterServingFacilityBean();
		if (StringUtils.isNotBlank(visit.getFacilityID())) {
			bean.setServingFacilityId(visit.getFacilityID());
		}

		if (StringUtils.isNotBlank(visit.getFacilityName())) {
			bean.setServingFacilityName(visit.getFacilityName());
		}

		// Always set, because getFacilityType returns an int; a visit with no facility type still
		// yields its int value as text, for example "0".
		bean.setPracticeTypeId(Integer.toString(visit.getFacilityType()));
		if (StringUtils.isNotBlank(visit.getServingFacilityStateName())) {
			bean.setPracticeStateName(visit.getServingFacilityStateName());
		}
		return bean;
	}

	/**
	 * Indexes the patient's readmission rows by anchor admit date. Rows without a date are
	 * dropped, and when two rows share a date the later row in DAO order replaces the earlier one.
	 */
	public Map<Date, EncounterEpisodeReadmissionBean> getReadmissionData(String patientKey) {
		List<EncounterEpisodeReadmissionBean> readmissionData = cmPatientDao
				.getReadmissionData(Integer.valueOf(patientKey));
		HashMap<Date, EncounterEpisodeReadmissionBean> computedReadmissionData = new HashMap<Date, EncounterEpisodeReadmissionBean>();
		if (!readmissionData.isEmpty()) {
			for (EncounterEpisodeReadmissionBean bean : readmissionData) {
				if (bean.getAnchorAdmitDate() != null) {
					computedReadmissionData.put(bean.getAnchorAdmitDate(), bean);
				}
			}
		}
		return computedReadmissionData;
	}

	/**
	 * Splits the patient's readmission rows into the four recognised types. Each type is matched
	 * case-insensitively, and the result map is always keyed by the canonical spellings "BPCI R",
	 * "30D R", "MCare R" and "CJR R".
	 */
	public HashMap<String, List<EncounterEpisodeReadmissionBean>> getSeparatedReadmissionData(String patientKey) {
		HashMap<String, List<EncounterEpisodeReadmissionBean>> readmissionTypesMap = new HashMap<String, List<EncounterEpisodeReadmissionBean>>();
		List<EncounterEpisodeReadmissionBean> readmissionData = cmPatientDao
				.getReadmissionData(Integer.valueOf(patientKey));
		List<EncounterEpisodeReadmissionBean> cjrReadmissionData = new ArrayList<EncounterEpisodeReadmissionBean>();
		List<EncounterEpisodeReadmissionBean> bpciReadmissionData = new ArrayList<EncounterEpisodeReadmissionBean>();
		List<EncounterEpisodeReadmissionBean> thirtyDReadmissionData = new ArrayList<EncounterEpisodeReadmissionBean>();
		List<EncounterEpisodeReadmissionBean> allCauseReadmissionData = new ArrayList<EncounterEpisodeReadmissionBean>();
		// Each row goes to at most one bucket, checked in the order BPCI, 30D, MCare, CJR; rows
		// with a blank or unknown type are discarded. For example, "bpci r" lands under "BPCI R".
		for (EncounterEpisodeReadmissionBean bean : readmissionData) {
			if (StringUtils.isNotBlank(bean.getReadmissionType())
					&& bean.getReadmissionType().equalsIgnoreCase("BPCI R")) {
				bpciReadmissionData.add(bean);
				continue;
			}

			if (StringUtils.isNotBlank(bean.getReadmissionType())
					&& bean.getReadmissionType().equalsIgnoreCase("30D R")) {
				thirtyDReadmissionData.add(bean);
				continue;
			}

			if (StringUtils.isNotBlank(bean.getReadmissionType())
					&& bean.getReadmissionType().equalsIgnoreCase("MCare R")) {
				allCauseReadmissionData.add(bean);
				continue;
			}

			if (StringUtils.isNotBlank(bean.getReadmissionType())
					&& bean.getReadmissionType().equalsIgnoreCase("CJR R")) {
				cjrReadmissionData.add(bean);
			}

		}

		// Only non-empty buckets become keys, so callers should treat an absent key as "no rows of
		// that type" rather than expect an empty list.
		if (CollectionUtils.isNotEmpty(bpciReadmissionData)) {
			readmissionTypesMap.put("BPCI R", bpciReadmissionData);
		}

		if (CollectionUtils.isNotEmpty(thirtyDReadmissionData)) {
			readmissionTypesMap.put("30D R", thirtyDReadmissionData);
		}

		if (CollectionUtils.isNotEmpty(allCauseReadmissionData)) {
			readmissionTypesMap.put("MCare R", allCauseReadmissionData);
		}

		if (CollectionUtils.isNotEmpty(cjrReadmissionData)) {
			readmissionTypesMap.put("CJR R", cjrReadmissionData);
		}

		return readmissionTypesMap;
	}

	public Map<String, List<EncounterEpisodeReadmissionBean>> getEpisodesForReadmission(int patientKey) {
		return cmPatientDao.getEpisodesForReadmission(patientKey);
	}

	/**
	 * Older per-type lookup; the single-argument overload above returns every type at once as a
	 * map.
	 */
	@Deprecated
	public List<EncounterEpisodeReadmissionBean> getEpisodesForReadmission(int patientKey, String readmissionType) {
		return cmPatientDao.getEpisodesForReadmission(patientKey, readmissionType);
	}

	public int saveBPCIReadmissionHistory(int patientKey, List<EncounterEpisodeReadmissionBean> bpciReadmissionList) {
		return cmPatientDao.saveBPCIReadmissionHistory(patientKey, bpciReadmissionList);
	}

	public void saveReadmissionAllCauseRevisited(String patientId,
			List<EncounterEpisodeReadmissionBean> readmissions) {
		cmPatientDao.saveReadmissionAllCauseRevisited(patientId, readmissions);
	}

	public void saveDays30Readmission(String patientId, List<EncounterEpisodeReadmissionBean> readmissions) {
		cmPatientDao.saveDays30Readmissions(patientId, readmissions);
	}

	public int saveCJRReadmissionHistory(int patientKey, List<EncounterEpisodeReadmissionBean> cjrReadmissionList) {
		return cmPatientDao.saveCJRReadmissionHistory(patientKey, cjrReadmissionList);
	}

	/**
	 * Fetches the patient's COVID diagnoses from the DAO and keeps only those valid for their code
	 * and date window.
	 */
	public List<EpisodicDiagnosisBean> validCovidDiagnosis(String patientKey) throws Exception {
		return filterValidCovidDiagnosis(cmPatientDao.covidDiagnosis(patientKey));
	}

	/**
	 * Applies a date window per code and returns a new list, leaving the input untouched. A null
	 * or empty input gives an empty list.
	 */
	private List<EpisodicDiagnosisBean> filterValidCovidDiagnosis(List<EpisodicDiagnosisBean> covidDiagnosisList)
			throws Exception {
		List<EpisodicDiagnosisBean> filteredList = new ArrayList<EpisodicDiagnosisBean>();
		if (CollectionUtils.isNotEmpty(covidDiagnosisList)) {
			// These two beans only hold the window bounds; they are never saved or returned.
			EpisodicDiagnosisBean b97ValidRange = new EpisodicDiagnosisBean();
			b97ValidRange.setStartDate(CMConstants.dateTimeFormatter24hr_parseDate("2020-01-01 00:00:00"));
			b97ValidRange.setEndDate(CMConstants.dateTimeFormatter24hr_parseDate("2020-03-31 23:59:59"));

			EpisodicDiagnosisBean u07ValidRange = new EpisodicDiagnosisBean();
			u07ValidRange.setStartDate(CMConstants.dateTimeFormatter24hr_parseDate("2020-04-01 00:00:00"));

			for (EpisodicDiagnosisBean bean : covidDiagnosisList) {
				// Entries without a start date or with a blank code are dropped before any code
				// check.
				if (bean.getStartDate() != null && bean.getCD() != null
						&& StringUtils.isNotBlank(bean.getCD().getCode())) {
					if (bean.getCD().getCode().equalsIgnoreCase("B97.29")) {
						// "B97.29" is kept when its start equals the window start or lies strictly
						// between start and end. Because before() is strict, a start exactly equal
						// to the end bound is rejected, and so is any date after the end.
						if (bean.getStartDate().equals(b97ValidRange.getStartDate()) || (bean.getStartDate()
								.after(b97ValidRange.getStartDate()) && bean.getStartDate().before(b97ValidRange.getEndDate()))) {
							filteredList.add(bean);
						}
					} else if (bean.getCD().getCode().equalsIgnoreCase("U07.1") && (bean.getStartDate()
							.equals(u07ValidRange.getStartDate()) || bean.getStartDate().after(u07ValidRange.getStartDate()))) {
						// "U07.1" is kept on or after its window start with no upper bound; any
						// other code is dropped.
						filteredList.add(bean);
					}
				}
			}
		}

		return filteredList;
	}

	/**
	 * Uses Enum.valueOf, so the name must exactly match a SectionName constant or
	 * IllegalArgumentException is thrown.
	 */
	public String generateSectionNameKeyFromPTF(String sectionName) {
		return SectionName.valueOf(sectionName).getPlatformSectionKey();
	}

	public String generateResourceKeyFromPTF(GenericEntity entity) {
		return PTFPatientUtil.getKey(entity);
	}
	
	/**
	 * Only the patient's procedures are mapped into its document map; a null patient is ignored.
	 */
	public void processForDocumentMapGeneric(Patient latestNonConsolidatedPatient) {
		if (latestNonConsolidatedPatient != null) {
			fillDocumentMap(latestNonConsolidatedPatient.getProcedures(), latestNonConsolidatedPatient.getDocumentMap());
		}
	}
	
	/**
	 * Builds one section entry in documentMap, mapping each entity's key to a Document that
	 * carries the entity's DOCUMENT_ID value.
	 */
	private <T> void fillDocumentMap(List<T> entities, Map<String, Map<String, Document>> documentMap) {
		if (entities != null && !entities.isEmpty()) {
			 // The section key comes from the first element's simple class name in upper case, so
			 // the list is assumed to hold one entity type that matches a SectionName constant.
			 String sectionNameKey = generateSectionNameKeyFromPTF(entities.get(0).getClass().getSimpleName().toUpperCase());
			 Map<String, Document> resourceDocuments = new HashMap<>();
			 for (int i = 0; i < entities.size(); i++) {
				 // Each element is cast to GenericEntity, so a list holding any other type fails
				 // with ClassCastException.
				 GenericEntity entity = (GenericEntity) entities.get(i);
				 String resourceKey = generateResourceKeyFromPTF(entity);

				 String resourceId = filterResourceIdFromEntity(entity);
				 if (StringUtils.isNotBlank(resourceId)) {
					 Document document = new Document();
					 // The document id must be numeric; Long.valueOf throws NumberFormatException
					 // otherwise and stops the whole fill.
					 document.setResourceId(Long.valueOf(resourceId));
					 // Entities that produce the same resource key overwrite each other; the last
					 // one wins.
					 resourceDocuments.put(resourceKey, document);
				 }
				 
			 }
			 if (!resourceDocuments.isEmpty()) {
				 // Added only when at least one entity had a document id, and it replaces any
				 // earlier entry for the same section.
				 documentMap.put(sectionNameKey, resourceDocuments);
			 }
		 } 
	}
	
	
	/**
	 * Returns the extension of the ID whose root equals "DOCUMENT_ID" case-insensitively. If
	 * several match, the last one in the list wins; if none match, it returns an empty string,
	 * which the caller skips.
	 */
	private String filterResourceIdFromEntity(GenericEntity entity) {
		String resourceId = "";
		List<ID> idList = entity.getIdList();
		if (CollectionUtils.isNotEmpty(idList)) {
			for (ID id : idList) {
				if (id.getRoot().equalsIgnoreCase("DOCUMENT_ID")) {
					resourceId = id.getExtension();
				}
			}
		}

		return resourceId;
	}

	public void deletePatientAlerts(int patientKey) throws Exception {
		cmPatientDao.deletePatientAlerts(patientKey);
	}

	/**
	 * Reports whether the program's care type header id is blocked for this enterprise and
	 * practice in CMCache. It returns false when the block map is absent or when either id is
	 * empty.
	 */
	public boolean isProgramBlockedForEnterpriseAndPractice(String enterpriseId, String practiceId, String program) {
		if (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap() != null
				&& !StringUtils.isEmpty(enterpriseId) && !StringUtils.isEmpty(practiceId)) {
			// Lookups are case-insensitive only because the id keys in the block map are
			// lowercase.
			enterpriseId = enterpriseId.toLowerCase();
			practiceId = practiceId.toLowerCase();

			// Resolved by lowercased program name. An unknown program gives null, which no blocked
			// set is expected to contain, so the result falls through to false.
			Integer careTypeHeaderId = CMCache.variableSupport.getCareTypeIdHeaderMap().get(program.toLowerCase());

			// Because && binds tighter than ||, the block applies when the enterprise's "-1" entry
			// contains the id, or when the practice's own entry contains it. The "-1" entry
			// therefore applies to every practice of that enterprise.
			if (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().containsKey(enterpriseId)
					&& (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId).containsKey("-1")
							&& CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap()
							.get(enterpriseId).get("-1").contains(careTypeHeaderId)
							|| CMCache.variableSupport
							.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId)
							.containsKey(practiceId)
							&& CMCache.variableSupport
							.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId)
							.get(practiceId).contains(careTypeHeaderId))) {
				return true;
			} else {
				System.out.println("Enterprise, Practice, Program, CareTypeHeaderId["+enterpriseId+","+practiceId+","+program+","+careTypeHeaderId+"] are not found in Blocked Program Configuration Lookup!");
			}
		}
		System.out.println("Enterprise, Practice, Program["+enterpriseId+","+practiceId+","+program+"] are not found in Blocked Program Configuration Lookup!");

		return false;
	}
	
	/**
	 * Decides whether BPCI or CJR is blocked for the enterprise across all the given practices.
	 * Side effect: practices that are individually blocked are removed from the caller's list.
	 */
	public boolean isBPCICJRBlockedForEnterpriseAndPractices(String enterpriseId, List<String> practices) {
		if (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap() != null
				&& !StringUtils.isEmpty(enterpriseId) && !practices.isEmpty()) {
			enterpriseId = enterpriseId.toLowerCase();
			
			// Header ids come from program names containing "bpci" and "cjr"; a zero from the
			// cache for either name means it was not found.
			Integer careTypeHeaderIdBPCI = CMCache.variableSupport.getCareTypeHeaderIdForProgramContain("bpci");
			Integer careTypeHeaderIdCJR = CMCache.variableSupport.getCareTypeHeaderIdForProgramContain("cjr");
			
			// If both ids are zero there is nothing to check, and the list is returned unchanged
			// with false.
			if (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().containsKey(enterpriseId)
					&& (careTypeHeaderIdBPCI != 0 || careTypeHeaderIdCJR != 0)) {
				
				// An enterprise-wide "-1" entry holding either id blocks everything at once, and
				// the practices list is left unchanged.
				if (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId).containsKey("-1")
						&& (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId).get("-1").contains(careTypeHeaderIdBPCI) 
						|| CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId).get("-1").contains(careTypeHeaderIdCJR))
						) {
					return true;
				} else {
					// Practice ids are lowercased only for the lookup; the original strings are
					// collected so that removeAll matches the caller's entries.
					List<String> removedPracticesList = new ArrayList<String>();
					for (String practiceId : practices) {
						if (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId).containsKey(practiceId.toLowerCase())
								&& (CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId)
										.get(practiceId.toLowerCase()).contains(careTypeHeaderIdBPCI) ||
										CMCache.variableSupport.getProgramBlockedForEnterprisePracticesMap().get(enterpriseId)
										.get(practiceId.toLowerCase()).contains(careTypeHeaderIdCJR))) {
							removedPracticesList.add(practiceId);
						}
					} 
					
					if (!removedPracticesList.isEmpty()) {
						// Mutates the caller's list. For example, with [P1, P2] where only P1 is
						// blocked, the list becomes [P2] and the method returns false; if both
						// were blocked, the list empties and the method returns true.
						practices.removeAll(removedPracticesList);
						
						if (practices.isEmpty()) {
							return true;
						}
					}
				}
			}
		} 

		return false;
	}

	/**
	 * Integer.parseInt requires a numeric key and throws NumberFormatException otherwise.
	 */
	public Map<String, List<String>> getReadmissionProblems(String patientKey) {
		return cmPatientDao.getReadmissionProblems(Integer.parseInt(patientKey));
	}

	/**
	 * Joins entries with " | ". For example, ["A::1", "B::2"] first builds "A::1 | B::2 | " and
	 * then drops the trailing separator; an empty list gives "".
	 */
	public String concatDRGsWithSeparator(List<String> dRGCodes) {
		String encounterDRGs = "";
		for (String code : dRGCodes) {
			encounterDRGs = encounterDRGs.concat(code + " | ");
		}

		if (StringUtils.isNotBlank(encounterDRGs)) {
			// Removes exactly the three characters of the last " | "; any non-empty list leaves
			// that suffix, so this step is always safe to apply.
			encounterDRGs = encounterDRGs.substring(0, encounterDRGs.length() - 3);
		}

		return encounterDRGs;
	}

	/**
	 * Passes the readmission rows and key to PatientDAO's singular-named
	 * updateEpisodicInfoInReadmission.
	 */
	public void updateEpisodicInfoInReadmissions(List<EncounterEpisodeReadmissionBean> readmissions,
			String patientKey) {
		cmPatientDao.updateEpisodicInfoInReadmission(readmissions, patientKey);

	}
}
