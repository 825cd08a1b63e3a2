/*
 * Coordinates patient persistence and lookup over PatientDAO: it saves new patients, merges
 * incoming data into a stored patient, and finishes every save or update by writing one record row
 * and the MRN list. An update compares the incoming record date with the stored one. Only when the
 * incoming date is equal or later are blank demographic fields filled from the stored patient and
 * the full update run; otherwise only the modified date changes. Lookups parse the string date of
 * birth into the Date the DAO expects. The attributed enterprise list is cached on the instance
 * once it loads non-empty.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.enums.FindPatientMessage;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.portal.dao.SectionLogsDao;
import com.altedor.ptf.common.ts.dao.PatientDAO;
import com.altedor.ptf.common.ts.dao.ProviderOrganizationDAO;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 
 * PatientService provides services that provide functionality related to
 * patients. e.g. finding a patient etc.
 * 
 * 
 */
@Lazy
@Service("patientService")
public class PatientService {

	/**
	 * Cache for getAttributedEnterprise. It starts empty and is replaced by the DAO's list, so an
	 * empty DAO result is fetched again on every call.
	 */
	private static final Logger logger = LoggerFactory.getLogger(PatientService.class);

	private List<String> attributedEnterprises = new ArrayList<String>(0);

	@Autowired
	private PatientDAO patientDAO;
	@Autowired
	private ProviderOrganizationDAO providerOrgDAO;
	@Autowired
	private SectionLogsDao sectionLogsDao;

	public PatientService() {
		logger.info("Patient Service is called...");
	}

	/**
	 * Save patient.
	 * 
	 * @param patient
	 * @throws ParseException 
	 * @throws SQLException 
	 */
	public void save(Patient patient) throws ParseException, SQLException {
		// Null patients are ignored. Otherwise the patient row is written first, and the record
		// and MRN list are then written with patient.getId().
		if (patient != null) {
			logger.info("Going to save patient data ...");

			patientDAO.save(patient);

			// A new patient has no stored counterpart, so null is passed for it.
			this.saveOrUpdatePatientRecord(patient, patient.getProviderOrganization(), null);
		}
	}

	/**
	 * On any exception the error is logged and the empty string is returned.
	 */
	public String getEntIdAndPracIDByPpID(String id) {
		String retVal = "";
		try {
			retVal = patientDAO.getEntIdAndPracIDByPpID(id);
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	@SuppressWarnings("unused")
	private void SavePatientSections(Patient patient) {
	}

	/**
	 * Update patient.
	 * 
	 * @param patient
	 * @param enterpriseMerging
	 *            true if merging is done.
	 * @return
	 * @throws ParseException 
	 */
	public Patient updatePatient(Patient patient, boolean enterpriseMerging) throws ParseException 
	{
		// Takes the first record of both the stored and the incoming patient. The stored patient
		// having no records fails here; incoming data without records leaves the record null.
		Patient dbPatient = patientDAO.findPatientByID(patient.getId());
		Record dbRecord = dbPatient.getRecords().iterator().next();
		Record record = CollectionUtils.isNotEmpty(patient.getRecords()) ? patient.getRecords().iterator().next() : null;
		// The full update runs only when both records carry dates and the incoming date is equal
		// to or later than the stored one. For example, an incoming date equal to the stored one
		// updates, while an earlier one only touches the modified date.
		if (record != null && record.getRecordDate() != null
				&& dbRecord != null && dbRecord.getRecordDate() != null
				&& record.getRecordDate().compareTo(dbRecord.getRecordDate()) >= 0) {

			// A stored death date is kept when the incoming data has none, and the patient stays
			// marked deceased. The deleteDeathDate flag checked next overrides this and clears
			// both.
			if (dbPatient.getDeceasedDate() != null) {
				if (patient.getDeceasedDate() == null) {
					patient.setDeceasedDate(dbPatient.getDeceasedDate());
				}
				patient.setDeceased(true);
			}
			if (patient.getDeleteDeathDate()) {
				patient.setDeceasedDate(null);
				patient.setDeceased(false);
			}
            updatePatientDemograph(patient, dbPatient, enterpriseMerging);
            // The MRN list is set on dbPatient, the object returned to the caller, not on the
            // patient passed to update.
            dbPatient.setMrnList(patientDAO.findMRNList(dbPatient.getId()));
            patientDAO.update(patient, enterpriseMerging);
		} else {
			// Older or undated incoming data changes only the modified date; the record below is
			// still saved.
			patientDAO.updateModifiedDate(patient);
			logger.debug("Not a new patient as saved record date {} is after the new record date {}", dbPatient.getLatestRecordDate(), patient.getLatestRecordDate());
		}
		// Runs on both branches, so the incoming record is stored even when the demographics are
		// not updated.
		this.saveOrUpdatePatientRecord(patient, patient.getProviderOrganization(), null);

		// Returns the patient as loaded before the update, with only its MRN list refreshed, not
		// the merged patient.
		return dbPatient;
	}

	/**
	 * Update patient.
	 * 
	 * @param patient
	 * @param patientFromDB
	 * @param enterpriseMerging
	 *            true if merging is done.
	 * @throws ParseException 
	 */
	public void updatePatient(Patient patient, Patient patientFromDB, boolean enterpriseMerging) throws ParseException {
		// Merges the stored MRNs into the incoming list so both are written at the end; the
		// incoming list must be non-null.
		patient.getMrnList().addAll(patientFromDB.getMrnList());
		ProviderOrganization providerOrganization = patient.getProviderOrganization();
		// Parses the string date of birth into dob and takes the stored id, so the DAO update
		// targets the existing row.
		patient.setDob(DateParser.getDate(patient.getDateOfBirth()));
		patient.setId(patientFromDB.getId());
        // The first incoming record's date becomes the latest record date compared below. Without
        // records, whatever latest date the incoming patient already had is used.
        if (CollectionUtils.isNotEmpty(patient.getRecords())) {
            Record record = patient.getRecords().iterator().next();
            patient.setLatestRecordDate(record.getRecordDate());
        } else {
            logger.info("Newly Parsed Patient should have at least one record");
        }

		// Besides an equal or later date, a stored patient flagged as deleted is always
		// overwritten, even when either date is missing.
		if ((patient.getLatestRecordDate() != null && patientFromDB.getLatestRecordDate() != null
				&& patient.getLatestRecordDate().compareTo(patientFromDB.getLatestRecordDate()) >= 0) || patientFromDB.isDeleted()) {

			if (patientFromDB.getDeceasedDate() != null) {
				if (patient.getDeceasedDate() == null)
					patient.setDeceasedDate(patientFromDB.getDeceasedDate());
				patient.setDeceased(true);
			}
			if (patient.getDeleteDeathDate()) {
				patient.setDeceasedDate(null);
				patient.setDeceased(false);
			}
			this.updatePatientDemograph(patient, patientFromDB, enterpriseMerging);
			patientDAO.update(patient, enterpriseMerging);
		} else {
			patientDAO.updateModifiedDate(patient);
			logger.debug("Not a new patient as saved record date {} is after the new record date {}", new Object[] { patientFromDB.getLatestRecordDate(), patient.getLatestRecordDate() });
		}
		this.saveOrUpdatePatientRecord(patient, providerOrganization, patientFromDB);
	}

	public void updatePracticeId(String practiceId, long ppid) {
		patientDAO.updatePracticeId(practiceId, ppid);
	}

	/**
	 * Synchronized on this service instance, so concurrent callers save one patient at a time. Any
	 * exception is converted by PTFUtils.translateToPTFExcetion, and the id is read from the
	 * patient after the save.
	 */
	public synchronized long createPatient(Patient patient) throws PTFException {
		try {
			patientDAO.save(patient);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return patient.getId();
	}

	/**
	 * Fills the blank demographic fields of the incoming patient with the
	 * values stored for the existing patient and keeps its load and modified
	 * dates.
	 * 
	 * @param patient
	 * @param patientFromDB
	 * @param enterpriseMerging
	 */
	private void updatePatientDemograph(Patient patient, Patient patientFromDB, boolean enterpriseMerging) {

		// A string field counts as missing when blank (null, empty or whitespace); the other
		// fields count as missing only when null.
		if (StringUtils.isBlank(patient.getSsnExt()))
			patient.setSsnExt(patientFromDB.getSsnExt());
		if (StringUtils.isBlank(patient.getDlnExt()))
			patient.setDlnExt(patientFromDB.getDlnExt());
		if (StringUtils.isBlank(patient.getHicExt()))
			patient.setHicExt(patientFromDB.getHicExt());
		if (StringUtils.isBlank(patient.getItinExt()))
			patient.setItinExt(patientFromDB.getItinExt());
		if (StringUtils.isBlank(patient.getSuffix()))
			patient.setSuffix(patientFromDB.getSuffix());
		if (StringUtils.isBlank(patient.getPrefix()))
			patient.setPrefix(patientFromDB.getPrefix());
		if (patient.getRace() == null)
			patient.setRace(patientFromDB.getRace());
		if (patient.getReilgion() == null)
			patient.setReilgion(patientFromDB.getReilgion());
		if (patient.getEthnicity() == null)
			patient.setEthnicity(patientFromDB.getEthnicity());
		if (patient.getMaritalStatus() == null)
			patient.setMaritalStatus(patientFromDB.getMaritalStatus());
		if (StringUtils.isBlank(patient.getGivenName()))
			patient.setGivenName(patientFromDB.getGivenName());
		if (StringUtils.isBlank(patient.getLastName()))
			patient.setLastName(patientFromDB.getLastName());
		if (StringUtils.isBlank(patient.getDateOfBirth()))
			patient.setDateOfBirth(patientFromDB.getDateOfBirth());
		if (patient.getGender() == null)
			patient.setGender(patientFromDB.getGender());
		if (patient.getPlaceOfBirth() == null)
			patient.setPlaceOfBirth(patientFromDB.getPlaceOfBirth());
		// Load and modified dates always come from the stored patient, overwriting any incoming
		// values.
		patient.setLoadDate(patientFromDB.getLoadDate());
		patient.setModifiedDate(patientFromDB.getModifiedDate());
		// When merging, the stored practice id is split on commas and each part is added to the
		// incoming practice list, so "P1,P2" adds two entries. The stored patient must have a
		// provider organization.
		if (enterpriseMerging) {
			patient.getPracticeList().addAll(OrganizationEntity.getOrganizationEntityList(StringUtils.split(patientFromDB.getProviderOrganization().getPracticeId(), ",")));
		}
	}

	public void savePatientJson(Patient patient) {
	}

	public PatientDAO getPatientDAO() {
		return patientDAO;
	}

	public void setPatientDAO(PatientDAO patientDAO) {
		this.patientDAO = patientDAO;
	}

	public ProviderOrganizationDAO getProviderOrgDAO() {
		return providerOrgDAO;
	}

	public void setProviderOrgDAO(ProviderOrganizationDAO providerOrgDAO) {
		this.providerOrgDAO = providerOrgDAO;
	}

	/**
	 * Check if MRN already exists
	 * 
	 * @param enterpriseId
	 * @param practiceid
	 * @param idExtension
	 * @return
	 */
	public boolean isMRNExist(String enterpriseId, String practiceid, String idExtension) {
		return patientDAO.isMRNExist(enterpriseId, practiceid, idExtension);
	}

	/**
	 * Checks if patient exists against DOB and Name
	 * 
	 * @param givenName
	 * @param lastName
	 * @param dateOfBirth
	 * @param gender
	 * @param idExtension
	 * @param enterpriseId
	 * @param practiceId
	 * @return
	 */
	public String isPatientWithDemographicsExists(String givenName, String lastName, String dateOfBirth, String gender, String idExtension, String enterpriseId, String practiceId) {
		// If the date fails to parse, the stack trace is printed and null is returned, as also
		// happens when getMessageByKey gives null.
		FindPatientMessage message = null;
		try {
			Date dob = DateParser.getDate(dateOfBirth);
			String result = patientDAO.isPatientWithDemographicsExists(givenName, lastName, dob, gender, idExtension, enterpriseId, practiceId);
			message = FindPatientMessage.getMessageByKey(result);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return message != null ? message.getMessage() : null;

	}

	public Map<String, String> getPPIDIfPatientExists(String ssn, String givenName, String middleName, String lastName, String dateOfBirth, String gender, String idExtension, String enterpriseId,
			String practiceId) throws Exception {

		// Here a date parse failure propagates to the caller as ParseException.
		Date dob = DateParser.getDate(dateOfBirth);
		return patientDAO.getPPIDIfPatientExists(ssn, givenName, middleName, lastName, dob, gender, idExtension, enterpriseId, practiceId);
	}

	public boolean isAttributedEnterprise(String enterpriseId) throws Exception {

		// Any exception is printed, and the method answers false.
		boolean isAttributedEnterprise = false;
		try {
			isAttributedEnterprise = patientDAO.isAttributedEnterprise(enterpriseId);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return isAttributedEnterprise;
	}

	public List<String> getAttributedEnterprise() throws PTFException {
		try {
			// Returns the cached list when it is non-empty; while the cache is empty, each call
			// queries the DAO.
			if (CollectionUtils.isNotEmpty(attributedEnterprises)) {
				return attributedEnterprises;
			}
			attributedEnterprises = patientDAO.getAttributedEnterprise();

			return attributedEnterprises;
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	public Patient findAttributedPatient(Patient patient, InputType inputType) throws ParseException, SQLException {

		/*
		 * Finds the patient by name, dob, gender, zip and enterpriseId; the
		 * MRN is not used for pipe-delimited and CCDA input.
		 */

		patient.setDob(DateParser.getDate(patient.getDateOfBirth()));

		// The first DAO argument is always null. Gender and place of birth are reduced to their
		// code and postal code, or null when absent. The patient must carry a provider
		// organization for the enterprise id.
		return patientDAO.findAttributedPatient(null, ((InputType.PIPE_DELIMITED_FILE.equals(inputType) || InputType.CCDA.equals(inputType)) ? null : patient.getIdExtension()), patient.getGivenName(),
				patient.getLastName(), patient.getDob(), patient.getGender() != null ? patient.getGender().getCode() : null, patient.getPlaceOfBirth() != null ? patient.getPlaceOfBirth().getPostalCode()
						: null, patient.getMiddleName(), patient.getProviderOrganization().getEnterpriseId());
	}

	public boolean isAttributedPractice(String enterpriseId, String practiceId) throws PTFException {
		boolean isAttributedPractice = false;
		try {
			// The answer comes from isBPCIPractice; a failure becomes a PTFException rather than
			// false.
			isAttributedPractice = patientDAO.isBPCIPractice(enterpriseId, practiceId);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}

		return isAttributedPractice;
	}

	public boolean isAllPracticesAllowedOnAttributedEnterprise(String enterpriseId) {
		return patientDAO.isAllPracticesAllowedOnAttributedEnterprise(enterpriseId);
	}

	public boolean needToByPassBasedOnGroup(String enterpriseId, String group) {
		return patientDAO.needToByPassBasedOnGroup(enterpriseId, group);
	}

	public boolean isEnterpriseMerging(String enterpriseId) {
		return patientDAO.isEnterpriseMerging(enterpriseId);
	}

	public boolean isMPIEnabled(String enterpriseId) {
		return patientDAO.isMPIEnabled(enterpriseId);
	}

	public Patient find(Patient patient, StringBuilder message) throws ParseException, SQLException {
		// Gender code and place-of-birth postal code stay null when absent. dob is parsed into the
		// patient before the lookup, so the patient is changed as a side effect. The message
		// builder is handed to the DAO with the other arguments.
		String gender = null;

		ProviderOrganization providerOrganization = patient.getProviderOrganization();
		if (patient.getGender() != null)
			gender = patient.getGender().getCode();

		patient.setDob(DateParser.getDate(patient.getDateOfBirth()));
		return patientDAO.find(patient.getSsnExt(), patient.getHicExt(), patient.getItinExt(), patient.getDlnExt(), providerOrganization.getEnterpriseRoot(), providerOrganization.getEnterpriseExtension(),
				providerOrganization.getPracticeRoot(), providerOrganization.getPracticeExtension(), patient.getIdExtension(), patient.getGivenName(), patient.getLastName(), patient.getDob(), gender,
				patient.getPlaceOfBirth() != null ? patient.getPlaceOfBirth().getPostalCode() : null, patient.getMiddleName(), providerOrganization.getEnterpriseId(), providerOrganization.getPracticeId(),
				message);
	}

	public Patient findByEnterpriseAndMrn(String enterpriseId, String mrn) throws PTFException {

		Patient patient = null;

		try {
			patient = patientDAO.findByMRNNoAndEnterpriseId(mrn, enterpriseId);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return patient;
	}

	/**
	 * @param patient
	 * @param providerOrganization
	 */
	private void saveOrUpdatePatientRecord(Patient patient, ProviderOrganization providerOrganization, Patient patientFromDB) {
		// With no incoming records, a new record is built with a generated key and the current
		// time as load date; otherwise the first record is reused. Either way it is tied to
		// patient.getId(), so the patient must already have its id.
		Record record = null;
		if (CollectionUtils.isEmpty(patient.getRecords())) {
			record = new Record();
			record.setPatientId(patient.getId());
			record.setId(KeyGenerator.generateKey());
			record.setLoaddate(Calendar.getInstance().getTime());
		} else {
			record = patient.getRecords().iterator().next();
			record.setPatientId(patient.getId());
		}
        // Only the first encounter's code and external resource id are copied onto the record.
        if (CollectionUtils.isNotEmpty(patient.getEncounters())) {
            Encounters encounter = patient.getEncounters().get(0);
            record.setEncounterCode(encounter.getCode());
            record.setEncouterId(encounter.getExternalResourceId());
        }
		// Saves the record under the organization's enterprise and practice ids, then the
		// patient's MRN list; providerOrganization must be non-null.
		patientDAO.save(record, providerOrganization.getEnterpriseId(), providerOrganization.getPracticeId());
		this.patientDAO.saveMRNList(patient.getId(), patient.getMrnList());
	}

	public Set<ID> getMRNList(long id) {
		return patientDAO.findMRNList(id);
	}

	/**
	 * A patient exists when findPatientByID returns non-null.
	 */
	public boolean isPatientExists(long id) throws ParseException {
		return patientDAO.findPatientByID(id) != null;
	}

	public String findPracticeByPK(long id) {
		return patientDAO.findPracticeByPK(id);
	}

	public Patient findPatientByPpid(long id) throws ParseException {
		return patientDAO.findPatientByID(id);
	}

	public Patient findTestPatient(String enterpriseId, String practiceId, String mrn) throws PTFException {
		try {
			return patientDAO.findTestPatient(enterpriseId, practiceId, mrn);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	/**
	 * Deletes the MRN list, the records, the patient row and then the MPI case for the ppid, in
	 * that order. The first failing step stops the rest and is rethrown as PTFException.
	 */
	public void deleteAutomationPatientData(String enterpriseId, String practiceId, long ppid) throws PTFException {
		try {
			patientDAO.deleteAutomationPatientMrnListData(ppid);
			patientDAO.deleteAutomationPatientRecordData(enterpriseId, practiceId, ppid);
			patientDAO.deleteAutomationPatientData(enterpriseId, practiceId, ppid);
			patientDAO.deleteAutomationMPICase(ppid);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	public List<Long> getRecordIdListByPPIDQry(String ppid) throws PTFException {
		try {
			return patientDAO.getRecordIdListByPPIDQry(ppid);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	public List<Long> getAutomationSuitePPIDs(List<String> middleNameList) throws PTFException {
		try {
			return patientDAO.getAutomationSuitePPIDs(middleNameList);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}
	
	public void upsertPatientAttribute(Patient patient, boolean isupdate) {
		patientDAO.upsertPatientAttribute(patient, isupdate);
	}
}
