package com.brasania.cm.dao;
import com.google.gson.JsonObject;
import java.util.Date;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Runs the stored procedures that update patient eligibility, save consolidated
 * patient alerts, and populate processed patient data.
 */
@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	/**
	 * One logger per instance; the repository is a Spring bean, so in practice one is created per
	 * container.
	 */
	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);

	/**
	 * Wrapper function which is updating data in Database for given patient.
	 * 
	 * @param orgID                      Organization id.
	 * @param groupID                    Group id.
	 * @param conType                    database type.
	 * @param patientId                  is Patient key number reference <p>
	 *                                   <b>Ex: 1</b>
	 * @param mrn                        Medical Record Number <p>
	 *                                   <b>Ex: MRN2134234</b>
	 * @param practiceId                 is Generated Practice key for the patient <p>
	 *                                   <b>Ex: DEV_GC_10159_00_2</b>
	 * @param enterpriseId               is Generated MRN key for the patient <p>
	 *                                   <b>Ex: DEV_356</b>
	 * @param chronicConditionIds        is chronic condition list for the patient
	 *                                   <p>
	 *                                   <b>Ex: 303</b>
	 * @param isPayerEligible            is payer eligible true or false value
	 * 
	 * @param enrollmentStatus           enrollment status of the patient
	 * @return 1 on success
	 * 
	 * @throws Exception 1. Error Updating Patient Eligiblity For CCM Program
	 */
	public int updatePatientEligibilityforCCM(long orgID, long groupID, String conType, int patientId, String mrn,
			String practiceId, String enterpriseId, String chronicConditionIds, boolean isPayerEligible,
			String enrollmentStatus) throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);
		// Logs every argument, including the MRN, at info level before the call so a failing
		// update can be traced to its inputs.
		logger.info("updatePatientEligibilityforCCM params are: patientId: " + patientId + " mrn: " + mrn
				+ " practiceId: " + practiceId + " enterpriseId: " + enterpriseId + " chronicConditionIds: "
				+ chronicConditionIds + " isPayerEligible: " + isPayerEligible + " enrollmentStatus "
				+ enrollmentStatus);
		// Update Patient Eligibility Information in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"usp_UpdatePatientEligibilityforCCM @Patient_Key=?, @PatientID=?, @PracticeId=?, @EnterpriseId=?, @EnterpriseChronicCondtionIds=?, @PayerEligibilityStaus=?,@EnrollmentStatus=?",
				patientId, mrn, practiceId, enterpriseId, chronicConditionIds, isPayerEligible, enrollmentStatus);
		// The procedure reports its result as a row with noOfRowsUpdated; the cursor must be moved
		// onto that first row before reading, and an empty result set fails here.
		rowSet.next();
		// Fetching updated success row count
		if (rowSet.getInt("noOfRowsUpdated") == 1) {
			return rowSet.getInt("noOfRowsUpdated");
		} else {
			throw new Exception("Error Updating Patient Eligiblity For CCM Program");
		}

	}

	/**
	 * Updates the patient's eligibility for the simple programs.
	 * 
	 * @param orgID                      Organization id.
	 * @param groupID                    Group id.
	 * @param conType                    database type.
	 * @param patientKey                 is Patient key number reference
	 * @param practiceId                 is Generated Practice key for the patient
	 * @param enterpriseId               is Generated MRN key for the patient
	 * @param NonEligibleProgramIds      ids of the programs the patient is not eligible for
	 * @param eligibleProgramIdStatusXml XML with the eligible program ids and their status
	 * 
	 * @return 1 on success
	 * @throws Exception 1. Error Updating Patient Eligiblity For Simple Program
	 */
	public int updatePatientEligibilityforSimplePrograms(long orgID, long groupID, String conType, int patientKey,
			String practiceId, String enterpriseId, String NonEligibleProgramIds, String eligibleProgramIdStatusXml)
			throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);

		// Logs the full eligible-program XML as well, so the size of this message grows with that
		// argument.
		logger.info("usp_UpdatePatientEligibilityforSimplePrograms params received are: Patient_Key= " + patientKey
				+ " PracticeID= " + practiceId + " EnterpriseID= " + enterpriseId + " IneligibleProgramsIds= "
				+ NonEligibleProgramIds + " EligibleProgramIdStatusXml " + eligibleProgramIdStatusXml);
		// Update Patient Eligibility Information in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"usp_UpdatePatientEligibilityforSimplePrograms @Patient_Key=?, @PracticeID=?, @EnterpriseID=?, @IneligibleProgramsIds = ? , @EligibleProgramIdStatusxmlString=?",
				patientKey, practiceId, enterpriseId, NonEligibleProgramIds, eligibleProgramIdStatusXml);
		// Fetching updated success row count
		rowSet.next();
		// Exactly one updated row is required; 0 or several rows lead to the exception below.
		if (rowSet.getInt("noOfRowsUpdated") == 1) {
			return rowSet.getInt("noOfRowsUpdated");
		} else {
			throw new Exception("Error Updating Patient Eligiblity For Simple Program");
		}

	}

	/**
	 * This method will save consolidatedPatientAlerts for the patient
	 * 
	 * @param orgID                  Organization id.
	 * @param groupID                Group id.
	 * @param conType                database type.
	 * @param patientId              is patient key number reference <p>
	 *                               <b>Ex: 1</b>
	 * @param catalogCode            is catalogCode of the Program <p>
	 *                               <b>Ex: CMCCMP</b>
	 * @param programName            is program name <p>
	 *                               Ex: <b>Complex Care Managemnet Program </b>
	 * @param clinicalDocumentXml    String object with Clinical Document Xml Data.
	 * @param chronicConditionId     is chronic condition id string
	 *                               <p>
	 *                               <b>Ex: 7474</b>
	 * @return JsonObject with the new and deleted alerts counts
	 * 
	 * @throws Exception 1. Error Evaluating Consolidated Patient Alerts
	 */
	public JsonObject saveConsolidatedPatientAlerts(long orgID, long groupID, String conType, int patientId,
			String catalogCode, String programName, String clinicalDocumentXml, String chronicConditionId)
			throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);
		// Start time in milliseconds, used to log how long the procedure call took on both the
		// success and the failure path.
		long requestStartTime = new Date().getTime();
		// Insert Patient Program Evaluation Alerts Information in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"usp_SaveAlertsByPatient  @Patient_Key=?, @Catalog_Code=?, @ProgramName=?, @ResponseXML=?, @ChronicConditionId=?",
				patientId, catalogCode, programName, clinicalDocumentXml, Integer.valueOf(chronicConditionId));
		// Only the first result row is read; next() is not checked, so an empty result makes the
		// following getInt fail rather than return a default.
		rowSet.next();
		// Checking the output status
		if (rowSet.getInt("Output_Status") > -1) {
			// Fetch new alerts count and deleted alerts.
			JsonObject objJson = new JsonObject();
			// Both counts come from the same result row as Output_Status, so they are read before
			// the row set is discarded.
			objJson.addProperty("newAlertsCount", rowSet.getInt("Output_NewRows"));
			objJson.addProperty("deletedAlertsCount", rowSet.getInt("Output_DeletedRows"));
			logger.info("PSS saveConsolidatedPatientAlerts DB operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: " + patientId);
			return objJson;
		} else {
			// Elapsed time is logged before throwing so slow failing calls still show up in the
			// log.
			logger.info("PSS saveConsolidatedPatientAlerts DB operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: " + patientId);
			throw new Exception("Error Evaluating Consolidated Patient Alerts");
		}

	}

	/**
	 * This method is used to populate the processed data of the patient in the PatientExt data.
	 * 
	 * @param orgID     Organization id.
	 * @param groupID   Group id.
	 * @param conType   database type.
	 * @param patientId is patient key number reference <p>
	 *                  <b>Ex: 1</b>
	 * @throws Exception when the database call fails
	 */
	public void populatePatientExtProcessedData(long orgID, long groupID, String conType, int patientId)
			throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);

		// Populate processed patient data in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspPopulatePatientExtProcessedData  @Patient_Key=?",
				patientId);

		// The call runs the procedure for its side effects; the returned row is advanced past but
		// never read, and an empty result is not treated as an error.
		rowSet.next();

	}

}
