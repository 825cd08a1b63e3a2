package com.altedor.ptf.common.utils;

public class QueryConstants {

    /**
     * Reads at most 500 pending rows per call. The same rows come back on every call until
     * IsFileGenerated is set to a non-zero value.
     */
    public static final String QRY_GET_FIXED_NUMBER_RECORDS_Json = "SELECT top 500 * from [UTIL].[JsonFileGeneration] WHERE IsFileGenerated= 0 ";
    /**
     * The double cast turns a numeric id into a digits-only string, for example 1234567890.0
     * becomes "1234567890". Casting straight to VARCHAR could keep a fractional part or exponent.
     */
    public static final String QRY_GET_PATIENT_ATTRIBUTED = "SELECT CAST(CAST(MHPN_TIN AS bigint) AS VARCHAR) AS MHPN_TIN , MHPN_TIN_NAME, CAST(CAST(ATTRIBUTED_PROVIDER_ID AS bigint) AS VARCHAR) AS ATTRIBUTED_PROVIDER_ID, ATTRIBUTED_PROVIDER_NAME, ATTRIBUTED_GROUP, ATTRIBUTED_PROVIDER__EMPSTATUS FROM [PAT].[Patient_Attributed] WHERE ENTERPRISE_ID = ? AND ID_EXTENSION = ?";
	/**
	 * Parameters are bound by position in the order EnterpriseID, PracticeID, EventType,
	 * EncounterType, even though the procedure arguments are named.
	 */
	public static final String QRY_GET_HL7v2_WorkFlow_TCM_Action = "PAT.uspGetHL7v2WorkFlowWithTCMAction @EnterpriseID=?,@PracticeID=?,@EventType=?,@EncounterType=?";
	public static final String QRY_GET_MPI_PATINET_BY_ID = "select PATIENT_ID ,SECOND_PATIENT_ID ,ENTERPRISE_ID ,PRACTICE_ID ,GIVEN_NAME ,GIVEN_NAME_SC ,MIDDLE_NAME ,MIDDLE_NAME_SC ,LAST_NAME ,LAST_NAME_SC ,GENDER_CODE ,GENDER_CODE_SC ,DATE_OF_BIRTH ,DATE_OF_BIRTH_SC ,COUNTRY ,STATE ,CITY ,STREET ,POSTAL_CODE ,COUNTY ,PHONE ,CREATED_ON ,MRN ,status ,GIVEN_NAME_WEIGHTAGE ,LAST_NAME_WEIGHTAGE ,DOB_WEIGHTAGE ,GENDER_WEIGHTAGE ,PROFILE_WEIGHTAGE ,ADDRESSES FROM PAT.MPI_DATA WHERE PATIENT_ID = ?";
	/**
	 * Returns every unprocessed row. Each row is expected to be flagged through
	 * QRY_MARK_PROCESSED_AUTOMERGE, or it is picked up again on the next run.
	 */
	public static final String QRY_GET_TRANSIT_DATA_MPI_CASE_RES = "SELECT * FROM [UTIL].[AUTO_RESOLVE_MPI_DATA] WHERE ISPROCESSED = 0";
	public static final String QRY_GET_MPI_PATIENT_BY_ID = "SELECT distinct PATIENT_ID FROM PAT.MPI_DATA WHERE  STATUS='generated' and PATIENT_ID= ?";
	/**
	 * Returns a single count row; zero means the MRN is not listed for the patient.
	 */
	public static final String QRY_IS_MRN_EXIST_IN_MRNLIST = "SELECT COUNT(ID_EXTENSION) MRN_COUNT FROM PAT.PATIENT_MRN_LIST WHERE PATIENT_ID = ? AND ID_EXTENSION=?";
	public static final String QRY_MARK_PROCESSED_AUTOMERGE = "UPDATE UTIL.AUTO_RESOLVE_MPI_DATA SET isProcessed =1  WHERE ID =?";
	public static final String QRY_GET_ATTRIBUTED_ENTERPRISE_LIST = "SELECT ENTERPRISEID FROM PAT.ENTERPRISE_ATTRIBUTED";
	public static final String QRY_GET_HL7V2_EVENTS_CONFIGURATIONS = "SELECT * FROM PAT.HL7v2_EVENTS_CONFIGURATION";
	public static final String QRY_SAVE_MPI_CONS_NOT_MATCHED = "EXEC [UTIL].[USP_V1_NOT_FOUND_PATIENT] ?, ?, ?";

	/**
	 * Pairs with QRY_UPDATE_DATA_TO_PROCESS, which sets isProcessed by ID once a row has been
	 * handled.
	 */
	public static final String QRY_DATA_TO_PROCESS_USP = "EXEC [UTIL].[DATA_TO_PROCESS_USP] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	public static final String QRY_UPDATE_DATA_TO_PROCESS = "UPDATE [UTIL].[DATA_TO_PROCESS] SET [isProcessed] = 1 WHERE [ID] = ?";

	/**
	 * Uses JDBC call escape syntax, so it is meant for a CallableStatement; the driver translates
	 * the braces.
	 */
	public static final String QRY_UPDATE_PAT_MODIFIED_DATE = "{CALL [PAT].[UPDATE_PAT_MODIFIED_DATE_USP] (?,?)}";
	public static final String QRY_TO_CHECK_IF_PATIENT_EXISTS = "SELECT GIVEN_NAME FROM PAT.PATIENT WHERE ENTERPRISE_ID = ? AND PRACTICE_ID = ? AND ID = ?";
	public static final String QRY_TO_INSERT_UNMATCHED_PATIENTS = "Insert into UTIL.MisMatched_Patients(EnterpriseID,PracticeID,PatientID,Mismatched_Data_From_Table) values (?,?,?,?)";
	public static final String QRY_TO_CHECK_IF_ENTERPRISE_MERGING_EXISTS = "select MergingLevel from PAT.ENTERPRISEMERGING where EnterpriseId = ?";
	/**
	 * The subquery must yield at most one ENTERPRISE_ID. If several PAT.PATIENT rows share the ID,
	 * SQL Server raises an error. If none match, no row is returned.
	 */
	public static final String QRY_TO_CHECK_IF_ENTERPRISE_MERGING_EXISTS_AGAINST_PATIENTIDS = "select MergingLevel from PAT.ENTERPRISEMERGING where EnterpriseId = (select ENTERPRISE_ID from PAT.PATIENT where ID= ?)";
	/**
	 * TOP 1 without ORDER BY returns an arbitrary row when several configs share a labSystemId.
	 */
	public static final String GET_USMM_ENTERPRISE_PRACTICE  = "SELECT TOP 1 * FROM [USMM].[Config]  WHERE labSystemId = ?";
	public static final String GET_ALL_USMM_ENTERPRISE_PRACTICE = "SELECT  * FROM [USMM].[Config]";
	public static final String QRY_TO_UPDATE_USMM_CONFIG = "UPDATE [USMM].[Config] SET lastFileGenerationDate = ?, fileName= ? WHERE labSystemId = ?";

	public static final String QRY_INSERT_TEMP_PROCESSED_CLAIM_TABLE = "exec [CLAIMS].[uspSaveTempProcessedClaimRecord] ?,?,?";
	/**
	 * There is no WHERE clause, so every row of ClaimProcessStatus receives the same
	 * LAST_PROCESSED_ROW_ID.
	 */
	public static final String QRY_UPDATE_LAST_PROCESSED_ROW_ID = "UPDATE [Platform].[CLAIMS].[ClaimProcessStatus] SET [LAST_PROCESSED_ROW_ID] = ?";

	// NCQA SP's and Queries
	public static final String QRY_NCQA_PATIENT_EXIST = "SELECT * FROM NCQA.PATIENT WHERE MRN = ?";
	/**
	 * Paging: the first parameter is the number of rows to skip and the second is the page size.
	 * For page 3 with 100 rows per page, bind 200 and 100. SQL Server accepts OFFSET/FETCH only
	 * with an ORDER BY, and ordering by MRN keeps the pages stable across calls.
	 */
	public static final String QRY_NCQA_GET_PATIENTS = "SELECT [MRN],[GIVEN_NAME],[LAST_NAME],[MIDDLE_NAME],[GENDER_CODE],[DATE_OF_BIRTH],[STREET1],[STREET2],[CITY],[STATE],[COUNTY],[COUNTRY],[POSTAL_CODE],[HOME_PHONE],[SUBSCRIBER_ID],[ENTERPRISE_ID],[PRACTICE_ID] FROM NCQA.PATIENT ORDER BY MRN ASC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	/**
	 * Empties NCQA.PATIENT entirely. TRUNCATE cannot be filtered, and it fails if the table is
	 * referenced by a foreign key.
	 */
	public static final String QRY_NCQA_TRUNCATE_PATIENT_TABLE = "TRUNCATE TABLE NCQA.PATIENT";
	/**
	 * Sixteen columns and sixteen placeholders. Parameter order must follow the column list, with
	 * ENTERPRISE_ID and PRACTICE_ID last. SUBSCRIBER_ID is read by QRY_NCQA_GET_PATIENTS but not
	 * written here.
	 */
	public static String QRY_NCQA_SAVE_PATIENT = "INSERT INTO [NCQA].[PATIENT] ([MRN],[GIVEN_NAME],[LAST_NAME],[MIDDLE_NAME],[GENDER_CODE],[DATE_OF_BIRTH],[STREET1],[STREET2],[CITY],[STATE],[COUNTY],[COUNTRY],[POSTAL_CODE],[HOME_PHONE],[ENTERPRISE_ID],[PRACTICE_ID]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	// Portal SP
	public static final String USP_GET_SECTION_LOG = "EXEC  [PAT].[USP_GET_SECTION_LOG] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?";
	public static final String USP_GET_PORTAL_APPCONFIG = "EXEC [PORTAL].[USP_GET_PORTAL_APPCONFIG]";
	public static final String USP_GET_SECTION_LOG_COUNT_BY_STATUS = "EXEC  [PAT].[USP_GET_SECTION_LOG_COUNT_BY_STATUS] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?";

	/**
	 * The CASE gives the known consumers the text ranks '1' to '8', so rows sort in pipeline order
	 * from POST_OFFICE to CM. Any other code sorts by its own name. The ranks are strings because
	 * the ELSE branch returns CONSUMER_CODE, and a CASE needs one result type.
	 */
	public static final String QRY_GET_ACTIVE_CONSUMER_CONFIGURATION = "SELECT CONSUMER_CODE,CONSUMER_NAME,CONSUMER_HOST,JMX_PORT FROM [MONITORING].[Consumer_Configuration] "
			+ "WHERE ACTIVE=1 Order By CASE WHEN CONSUMER_CODE = 'POST_OFFICE' THEN '1'\r\n"
			+ " WHEN CONSUMER_CODE = 'TRANSFORMER' THEN '2'\r\n WHEN CONSUMER_CODE = 'CONSOLIDATION' THEN '3'\r\n"
			+ " WHEN CONSUMER_CODE = 'PERG' THEN '4'\r\n WHEN CONSUMER_CODE = 'MF' THEN '5'\r\n WHEN CONSUMER_CODE = 'PQRS' THEN '6'\r\n"
			+ " WHEN CONSUMER_CODE = 'PES' THEN '7'\r\n WHEN CONSUMER_CODE = 'CM' THEN '8'\r\n ELSE CONSUMER_CODE END ASC";
	public static final String USP_GET_MESSAGE_PATIENT_PROFILE = "EXEC  [PAT].[USP_GET_MESSAGE_PATIENT_PROFILE] @EnterpriseId=?, @PRACTICE_ID=?, @PATIENT_ID=?";

	// Monitoring Schedule
	public static final String USP_GET_MONITORING_SERVICE_LOG = "EXEC [MONITORING].[USP_GET_MONITORING_LATEST_LOG]";
	public static final String USP_GET_MONITORING_SERVICE_LAST_EMAIL_LOG = "EXEC [MONITORING].[USP_GET_LAST_EMAIL_SENT_LOG]";
	public static final String SQL_SAVE_CONSUMER_LOG = "INSERT INTO [MONITORING].[Consumer_Log] ([CONSUMER_CODE],[CONSUMER_NAME],[CONSUMER_HOST],[CONSUMER_JMX_PORT],[LOG_TIME],[STATUS],[EMAIL_STATUS]) VALUES(?,?,?,?,?,?,?)";

    public static final String USP_GET_SECTION_LOG_DESCRIPTION_BY_ID ="EXEC  [PAT].[USP_GET_SECTION_LOG_DESCRIPTION] @Id=?";
	public static final String USP_GET_MONITORING_PING_LOG_TIME = "EXEC [MONITORING].[USP_GET_MONITORING_PING_LOG_TIME]";
	public static final String USP_GET_DATARECURRENCE_CONFIG = "EXEC [PORTAL].[USP_Get_DataRecurrence_Config] @Enterprise_ID=?, @PRACTICE_ID=?";
	public static final String USP_UPDATE_DATARECURRENCE_CONFIG ="EXEC [PORTAL].[USP_Update_DataRecurrence_Config] @id=?";

	/**
	 * There is no EXEC keyword. SQL Server runs a bare procedure name only when it is the first
	 * statement of the batch, so nothing may be prepended to this string.
	 */
	public static final String USP_ADD_WORKFLOW_BY_ENROLLMENT_LOG ="[PAT].[USP_Insert_Workflow_By_Enrollment_Log] @Enterprise_ID=?, @Practice_ID=?, @Patient_ID=?, @Logtime=?, @CM=?, @QUALITY=?, @ProcessedOn=?";
	
	/**
	 * Like USP_ADD_WORKFLOW_BY_ENROLLMENT_LOG, this relies on being the first statement of the
	 * batch because EXEC is omitted.
	 */
	public static final String USP_UPDATE_WORKFLOW_BY_ENROLLMENT_LOG ="[PAT].[USP_UPDATE_Workflow_By_Enrolment_Log] @Logtime=?, @columnName=?, @status=?, @ProcessedOn=?";
	public static final String USP_GET_PROCESSED_FILE_COUNT  ="EXEC  [PAT].[USP_GET_PROCESSED_FILE_COUNT] @EnterpriseID=?, @FileStatus=?, @From=?, @To=?";
	public static final String USP_GET_PROCESSED_FILE_LOGTIME = "EXEC  [PAT].[USP_GET_PROCESSED_FILE_LOGTIME] @EnterpriseID=?, @FileStatus=?, @From=?, @To=?";
	/**
	 * Takes 43 positional parameters. They must be bound in exactly the order the procedure
	 * declares them, because nothing here names them.
	 */
	public static final String USP_UPDATE_PATIENT = "EXEC [PAT].[USP_UPDATE_PATIENT] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String USP_UPDATE_PATIENT_PRACTICE = "[PAT].[USP_UPDATE_PRACTICE_BY_PPID] @PPID = ?, @PRACTICE_ID = ?";
    public static final String EMPI_QURANTINE_DATA = "EXEC [PAT].[GET_EMPI_QURANTINE_DATA] @EnterpriseId=?, @FROM_DATE=?, @TO_DATE=?";

    public static final String GET_USER_PREFERRENCES_ID = "SELECT PREFERENCES_ID FROM [PAT].[USER_PREFERENCES]  WHERE USER_ID = ? AND ENTERPRISE_ID = ?;";
	public static final String SAVE_USER_PREFERENCES = "UPDATE [PAT].[USER_PREFERENCES]  SET  PREFERENCE_JSON = ? , MODIFIED_DATE = GETDATE() \r\n" + 
			" WHERE PREFERENCES_ID = ? AND USER_ID = ? AND ENTERPRISE_ID = ?; \r\n" + 
			" IF @@ROWCOUNT = 0 \r\n" + 
			" INSERT INTO [PAT].[USER_PREFERENCES]  (\r\n" + 
			" USER_ID, ENTERPRISE_ID , PREFERENCE_JSON , CREATED_DATE, MODIFIED_DATE) VALUES(?,?, ?, GETDATE(),GETDATE()); ";

	public static final String GET_USER_PREFERENCES = "SELECT PREFERENCES_ID, USER_ID, ENTERPRISE_ID, PREFERENCE_JSON, STATUS, CREATED_DATE,\r\n" + 
			" MODIFIED_DATE FROM [PAT].[USER_PREFERENCES] WHERE PREFERENCES_ID = ?;";

	public static final String QRY_GET_CM_ES_URL = "SELECT [id], [property], [value] FROM [security].[app_conf] WHERE property = 'cm.extension.api.url'";
	/**
	 * These are bare procedure names with no EXEC or parameters, so the caller must invoke them as
	 * stored procedures rather than run them as query text.
	 */
	public static final String USP_GET_PLATFORM_TABLES_NAME = "USP_GET_PLATFORM_TABLES_NAME";
	public static final String USP_GET_SP_NAME_LIST = "USP_GET_SP_NAME_LIST";

	//Automation SQL Queries
	public static final String QRY_GET_AUTOMATION_PATIENT_BY_ENTERPRISE_PRACTICE_MRN = "SELECT * FROM PAT.PATIENT WHERE ENTERPRISE_ID =? AND PRACTICE_ID=? AND ID_EXTENSION =?";
	public static final String QRY_DELETE_AUTOMATION_PATIENT = "DELETE FROM [PAT].[PATIENT] where ENTERPRISE_ID=? AND PRACTICE_ID=? AND ID=?";
	/**
	 * Passes three named arguments, while USP_DELETE_AUTOMATION_MPI_DATA calls the same procedure
	 * with a single positional one.
	 */
	public static final String QRY_DELETE_AUTOMATION_MPI_HISTORY = "[PAT].[USP_DELETE_MPI_CASE_GENERATED]  @ENTERPRISE_ID= ?, @PRACTICE_ID= ?, @MRN= ?";
	public static final String USP_DELETE_AUTOMATION_MPI_DATA = "EXEC [PAT].[USP_DELETE_MPI_CASE_GENERATED]  ?";
	/**
	 * These automation deletes remove one patient's rows by key from each table. The fact-table
	 * deletes use Patient_Key, and QRY_DELETE_AUTOMATION_PATIENT_FROM_CM_PATIENTDIM uses
	 * AltedorPatientID.
	 */
	public static final String QRY_DELETE_AUTOMATION_PATIENT_RECORDS = "DELETE FROM [PAT].[RECORD] where ENTERPRISEID=? AND PRACTICEID=? AND PATIENT_ID=?";
	public static final String QRY_DELETE_AUTOMATION_PATIENT_MRN_LIST = "DELETE FROM [PAT].[PATIENT_MRN_LIST] where PATIENT_ID=?";
	public static final String QRY_DELETE_AUTOMATION_ENCOUNTER_LIST = "DELETE FROM F_PatientHistoryOfEncounter_FactLess where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_FAMILY_HISTORY_LIST = "DELETE FROM F_PatientFamilyHistory_FactLess where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_PROBLEM_LIST = "DELETE FROM F_PatientProblemList_FactLess where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_PROCEDURE_LIST = "DELETE FROM F_PatientProceduresAndInterventions_FactLess where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_PAYER_LIST = "DELETE FROM F_PatientInsurance_FactLess where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_VITALS_LIST = "DELETE FROM F_PatientVitalSign_Fact where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_SOCIAL_HISTORY_LIST = "DELETE FROM F_PatientSocialHistory_FactLess where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_FUNCTIONAL_STATUS_OBSERVATION_LIST = "DELETE FROM F_PatientFunctionalStatus_FactLess where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_LAB_RESULT_LIST = "DELETE FROM F_PatientResults_Fact where Patient_Key=?";
	public static final String QRY_DELETE_AUTOMATION_PATIENT_FROM_CM_PATIENT_EXTENSION = "DELETE from DR.PatientExtension WHERE Patient_Key = ?";
	public static final String QRY_DELETE_AUTOMATION_PATIENT_FROM_CM_PATIENT_ALLERGIES_AND_ADVERSE_REACTION_FACTLESS = "DELETE from F_PatientAllergiesAndAdverseReaction_FactLess WHERE Patient_Key = ?";
	public static final String QRY_DELETE_AUTOMATION_PATIENT_FROM_CM_PATIENT_MEDICATIONS_FACTLESS = " DELETE from F_PatientMedications_FactLess WHERE Patient_Key = ?";
	public static final String QRY_DELETE_AUTOMATION_PATIENT_FROM_CM_PATIENTDIM = "DELETE FROM D_PATIENT_CURRENTDim WHERE AltedorPatientID = ?";
	public static final String QRY_GET_PATIENT_RECORD_LIST_BY_PPID = "Select rec.ID from Pat.RECORD rec join Pat.Patient pat on rec.PATIENT_ID = pat.ID Where pat.ID = ? ";
	public static final String QRY_SUBMIT_PAT_LAB_DOCUMENT = "Exec dbo.uspAddPatientDocumentPlatForm @Patient_Key = ?, @PatientMRN = ?, @Document = ?, @ResourceID = ?, @ActionFlag = ?, @DateOfService = ?, @Provider = ?, @DocumentType = ?";
	
	public static final String QRY_GET_AUTOMATION_CONFIGURATIONS = "SELECT property_name, property_value FROM AUTOMATION.SERVICES_PROPERTIES where environment = ?";
	public static final String QRY_GET_AUTOMATION_WEBSERVICES_URIS = "SELECT property_name, property_value FROM AUTOMATION.WEBSERVICES_URIS";
	/**
	 * Each execution consumes a new value from the sequence, even if the caller discards it, so
	 * the ids may have gaps.
	 */
	public static final String QRY_GET_SEQUENCED_GENERATED_ID = "SELECT NEXT VALUE FOR AUTOMATION.AutoIncrement";
	public static final String QRY_GET_CM_AUTOMATION_ENROLLMENT = "SELECT * FROM D_ENTERPRISEDim ED JOIN D_ORGANIZATIONDim OD ON ED.Enterprise_Key = OD.Enterprise WHERE ED.EnterpriseID = ? AND OD.Id = ?";
	/**
	 * Uses three-part names into DI_BI_DW.dbo, so it runs regardless of the connection's current
	 * database. It returns only problems flagged IsLatest_Key = 1.
	 */
	public static final String QRY_GET_PROBLEMS_RESOURCE_ID_BY_ENCOUNTERID = "select e.ResourceId from DI_BI_DW.dbo.F_PatientHistoryOfEncounter_FactLess e INNER JOIN DI_BI_DW.dbo.F_PatientProblemList_FactLess p ON e.EncounterId =p.AssociatedEncounter where p.IsLatest_Key=1 and p.Patient_Key=?";
	public static final String GET_CURRENT_APP_NAME = "Select property, value from PAT.App_Configuration where property = 'platform_url'";
	public static final String QRY_GET_PLATFORM_TO_CM_SECTION_MAP = "SELECT * FROM [DR].[CMSectionLookup]";
	public static final String USP_SUBMIT_PAT_TELECOM_LIST = "Exec dbo.uspSavePlatPatientPhoneNumberHistory ?, ?, ?, ?";
	public static final String QRY_GET_INPATIENT_ENCOUNTERS_BY_CODE = " SELECT * FROM DR.INPATIENTENCOUNTERCODES";
	public static final String QRY_GET_OUTPATIENT_ENCOUNTER_BY_CODE = "SELECT * FROM DR.OUTPATIENTENCOUNTERCODES;";

	public static final String USP_INSERT_UPDATE_FAILED_SERVICE_FEEDS = "Exec PAT.USP_INSERT_UPDATE_FAILED_SERVICE_FEEDS ?,?,?,?,?,?,?,?,?";
	/**
	 * Only rows still marked 'FAILED' are returned. Feeds updated to another status through
	 * UPDATE_FAILED_SERVICE_FEEDS drop out.
	 */
	public static final String GET_ALL_FAILED_SERVICE_FEEDS = "SELECT * FROM PAT.FAILED_SERVICE_FEEDS WHERE STATUS = 'FAILED'";
	/**
	 * Matches on all five key columns plus TOPIC_NAME. A null bound to any of them matches no row,
	 * because "= NULL" is never true.
	 */
	public static final String UPDATE_FAILED_SERVICE_FEEDS = "UPDATE PAT.FAILED_SERVICE_FEEDS SET STATUS = ? WHERE ENTERPRISE_ID = ? AND PRACTICE_ID = ? AND PATIENT_ID = ? AND RECORD_ID = ? AND TOPIC_NAME = ?";

	public static final String QRY_GET_ALL_RESTRICTED_MRN = "SELECT * FROM [PAT].[RESTRICTED_MRN]";
	public static final String QRY_GET_SERVING_FACILITY_TYPES = "SELECT * FROM PAT.HL7V2_SERVING_FACILITY_TYPES";
    public static final String USP_GET_DISEASE_CODE_BY_CODE = "EXEC  [PAT].[USP_GET_DISEASE_CODE] @Code=?, @SectionName=?";
}
