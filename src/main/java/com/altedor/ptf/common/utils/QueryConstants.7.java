package com.altedor.ptf.common.utils;

// Holds SQL query string constants and small accessor methods that return query strings
// for patient, claims, discharge, notification and file generation work.
public class QueryConstants {

	//<editor-fold desc="Validator"
	/**
	 * This query is used to get a page of records from TempProcessedClaimRecord
	 */
	public static final String QRY_GET_ALL_TEMP_PROCESSED_CLAIM_DATA = "SELECT [RowID], [CreateDate], [MemberId], [IsProcessed] FROM [Platform].[CLAIMS].[TempProcessedClaimRecord] ORDER BY [RowID] ASC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";

	/**
	 * This query is used to truncate the TempProcessedClaimRecord table
	 */
	public static final String QRY_TRUNCATE_TEMP_PROCESSED_CLAIM_RECORD = "TRUNCATE TABLE [CLAIMS].[TempProcessedClaimRecord]";
	//</editor-fold>

	//<editor-fold desc="Claim Processor"

	/**
	 * This query is used to update process status
	 */
	public static final String QRY_UPDATE_PROCESS_STATUS = "UPDATE [CLAIMS].[ClaimProcessStatus] SET ISARCHIVED = 0, ISPROCESSED = 1, DATEPROCESSED = ?";

	//</editor-fold>

	//<editor-fold desc="Patient Import Consumer"
	public static final String QRY_GET_MEMBER_ELIGIBILITY_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetMemberEligibilityByMemberId] ?";
	public static final String QRY_GET_MEDICAL_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetMedicalByMemberId] ?";
	public static final String QRY_GET_PRESCRIPTIONS_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetPrescriptionByMemberId] ?";
	public static final String QRY_GET_PROCEDURES_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetProceduresByMemberId] ?";
	public static final String QRY_GET_DIAGNOSIS_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetDiagnosisByMemberId] ?";
	/**
	 * This uses JDBC call escape syntax and needs a CallableStatement. The EXEC forms around it
	 * are plain statements.
	 */
	public static final String QRY_GET_PATIENT_BY_MEMBER_ID = "{CALL [CLAIMS].[UspGetPatientByMemberId] (?)}";
	/**
	 * There is no EXEC keyword. SQL Server accepts a bare procedure name only as the first
	 * statement of a batch. The parameters are named, but binding still follows the order of the ?
	 * marks, here 15.
	 */
	public static final String QRY_ADD_PAT_LANG_COMMUNICATION = " [PAT].[USP_Insert_Update_Pat_Language] @ID =? ,@PATIENT_ID =? ,@LANG_CODE =? ,@LANG_CODE_SYSTEM =? ,@LANG_CODE_SYSTEM_NAME =? ,@LANG_DISPLAY_NAME =? ,@PROF_LEVEL_CODE =? ,@PROF_LEVEL_CODE_SYSTEM =? ,@PROF_LEVEL_CODE_SYSTEM_NAME =? ,@PROF_LEVEL_DISPLAY_NAME =? ,@PREFERENCE_IND =? ,@MODE_CODE =? ,@MODE_CODE_SYSTEM =? ,@MODE_CODE_SYSTEM_NAME =? ,@MODE_DISPLAY_NAME =? ";
	public static final String QRY_ADD_PAT_MRN_LIST = " [PAT].[USP_INSERT_UPDATE_MRN_LIST] @ID_ROOT = ?, @ID_EXTENSION = ?, @PATIENT_ID = ?";
	public static final String QRY_GET_PAT_MRN_LIST = "EXEC [PAT].[USP_GET_PATIENT_MRN_LIST] ?";
	public static final String QRY_GET_RISK_PROCESS_STATUS = "SELECT * FROM [CLAIMS].[RiskProcessStatus]";
	/**
	 * This marks a single status row processed and sets its modified time from the database clock.
	 */
	public static final String QRY_UPDATE_RISK_PROCESS_STATUS = "UPDATE [CLAIMS].[RiskProcessStatus] SET ISPROCESSED = 1, MODIFIEDDATE = GETDATE() WHERE ID=?";
	/**
	 * There is no WHERE clause, so every member, model and risk-factor row is returned. One member
	 * can appear once per model year and period type.
	 */
	public static final String QRY_GET_NPM_RISK_SCORE = "SELECT m.SSN, m.ID, TR.PostNormalizeScore AS RiskScore, MD.[Year] AS [Year], MD.PeriodType FROM dbo.D_MEMBERDim AS m INNER JOIN [hcc].D_ANALYTICHISTORYDim ANH ON M.Member_Key = ANH.Member_Key INNER JOIN [hcc].D_MODELDim MD ON MD.Model_Key = ANH.Model_Key INNER JOIN [hcc].F_TotalRiskFactor_Fact TR ON TR.AnalyticHistory_Key = ANH.AnalyticHistory_Key";
	/**
	 * Bind the values as SSN, MemberID, RiskScore, Year, PeriodType.
	 */
	public static final String QRY_INSERT_PLATFORM_RISK_SCORE = "INSERT INTO [CLAIMS].[RiskScore] ([SSN], [MemberID], [RiskScore], [Year], [PeriodType]) VALUES (?, ?, ?, ?, ?)";
	/**
	 * This takes three positional arguments.
	 */
	public static final String QRY_INSERT_CM_RISK_SCORE = "Exec [dbo].[svc_PushPatientHCCScore] ?,?,?";
	/**
	 * This takes enterprise id, then practice id.
	 */
	public static final String USP_DELETE_BY_ENTERPRISE_PRACTICE = "PAT.USP_DeleteByEnterprisePractice @ENTERPRISE_ID=?, @PRACTICE_ID=?";
	/**
	 * This takes the patient list, then the DeleteUsingDB flag.
	 */
	public static final String USP_DELETE_BY_PATIENT_LIST = "PAT.USP_DeleteByPatient @PatientList=?,@DeleteUsingDB=?";
	/**
	 * The column returned holds patient ids under the alias PracticeID, so callers must read it by
	 * that alias. PRACTICE_ID is a comma-separated list that is split per patient. A patient
	 * matches when any one of its listed practices equals the first parameter.
	 */
	public static final String QRY_GET_PATIENTID_BY_ENT_PRAC = "SELECT id AS PracticeID FROM pat.PATIENT p OUTER APPLY dbo.split (p.PRACTICE_ID, ',') sp WHERE sp.items=? and p.ENTERPRISE_ID = ?";
	//</editor-fold>

	//<editor-fold desc="Patient Enrollment"

	public static final String QRY_GET_PAC_ENROLLMENT = "EXEC [uspGetPACEnterpriseByPactice]  @EnterpriseID =?, @PracticeId  =?, @PACPracticeId  =?";
	/**
	 * This takes three named parameters: enterprise, practice and provider.
	 */
	public static final String QRY_IS_ENTERPRISE_PRACTICE = "EXEC [uspGetParentIdByInternalId]  @EnterpriseId =?, @PracticeId  =?, @ProviderId  =?";
	/**
	 * This takes a single named parameter, the practice id.
	 */
	public static final String QRY_GET_PracticeId_BY_INTERNAL_ID = "EXEC [uspGetPracticeIdByInternalId] @PracticeId  =?";


	//</editor-fold>

	//<editor-fold desc="Purging Tool"
	public static final String QRY_GET_Transit_Data = "SELECT * FROM [COREO].[TransitData]";
	/**
	 * This removes all active-patient rows for one enterprise and practice pair.
	 */
	public static final String QRY_DELETE_ActivePatient = "DELETE FROM [COREO].[ActivePatients] where EnterpriseId=? AND PracticeId=?";
	/**
	 * This looks up the patient key by the platform patient id.
	 */
	public static final String QRY_GET_PatientKey_CM_Side = "SELECT Patient_key FROM D_PATIENT_CURRENTDim WHERE AltedorPatientID= ?";
	/**
	 * There is no column list, so the five values fill ActivePatients in the table's column order.
	 * Any change to that table's columns shifts this mapping.
	 */
	public static final String QRY_INSERT_Transit_Data = "INSERT INTO COREO.ActivePatients values(?, ?, ?, ?,?)";
	/**
	 * SectionNames is read alongside each patient to delete.
	 */
	public static final String QRY_GET_Patient_To_Delete = "Select EnterpriseId, PracticeId,PatientId, SectionNames, ResourceId  from PAT.PatientsToDelete";
	/**
	 * This reads the same key columns as the delete list, but without section names.
	 */
	public static final String QRY_GET_Patient_To_Update = "Select EnterpriseId, PracticeId,PatientId, ResourceId  from PAT.PatientsToUpdate";

	//</editor-fold>
	public static String getProducerConfigQry() {
		// The single parameter is the producer code.
		return "SELECT ProducerCode,BootstrapServer,KeySerializer,ValueSerializer,MaxRequestSize,IsStandAlone FROM [PAT].[Producer_Configuration] WHERE ProducerCode = ?";
	}

	//<editor-fold desc="HL7 Importer/Exporter"
	public static String getFeedConfigurations() {
		// The LEFT JOIN leaves FEED_TYPE null when FTID has no matching feed type.
		return "SELECT fc.ENTERPRISE_ID, fc.PRACTICE_ID, fc.PARTITION, fc.INPUT_TYPE, fc.SERVING_PRACTICE_ID, ft.FEED_TYPE From PAT.Feed_Configuration fc LEFT JOIN PAT.Feed_Type ft on fc.FTID=ft.ID";
	}

	/**
	 * This reads the PSS-disabled flag for each partition.
	 */
	public static String getPPSPartitionConfig() {
		return "SELECT PARTITION, PSS_DISABLED FROM [PAT].[PSS_Partition_Configuration]";
	}

	public static String getHL7v2WorkFlowWithAction() {
		// The LEFT JOIN keeps workflows that have no TCM action, with the A columns null. A
		// workflow with several actions repeats once per action.
		return "SELECT W.SERVICE, W.WORKFLOWTYPE, W.ENTERPRISEID, W.PRACTICEID, W.SERVINGFACILITY, W.EVENTTYPE, W.ISELIGIBLEFORPSS, W.ISELIGIBLEFORTCM, W.ISELIGIBLEFORPQRS, A.ID, A.WFID, A.ENCOUNTERTYPE, A.ELIGIBLE, A.LACE FROM [PAT].[HL7V2_WORKFLOW] W LEFT JOIN [PAT].HL7V2_TCM_ACTION A ON W.ID = A.WFID";
	}

	//</editor-fold>

	//<editor-fold desc="PAT Service Add-ins"
	public static String getRulesByCatalogCodeQry() {
		// Rules join to categories through firstversionid, not ID. Filtering is by category code.
		return "SELECT R.ID,R.code,R.Name FROM D1_RULE R JOIN D1_CATEGORY_RULE CR ON (R.firstversionid = CR.ruleId) JOIN D1_RULE_CATEGORY RC ON (CR.categoryId = RC.id) WHERE RC.code = ? ";
	}

	public static String getRulesByCatalogIDQry() {
		// This is the same join as the code lookup, filtered by CATALOGID instead.
		return "SELECT R.ID,R.code,R.Name FROM D1_RULE R JOIN D1_CATEGORY_RULE CR ON (R.firstversionid = CR.ruleId) JOIN D1_RULE_CATEGORY RC ON (CR.categoryId = RC.id) WHERE RC.CATALOGID = ?";
	}
	//</editor-fold>

	//<editor-fold desc="Plumb Line"
	public static final String[] SECTION_NAME_ARRAY = new String[]{
			"",
			"encounter",
			"diagnosis",
			"allergy",
			"medication",
			"immunization",
			"lab",
			"vitalsigns",
			"procedure",
			"assessment",
			"socialhistory",
			"familyhistory",
			"medicalEquipment",
			"payer",
			"functionalStatus",
			"mentalStatus",
			"encompassingEncounter",
			"goal",
			"notes",
			"pocEncounter",
			"pocProcedure",
			"pocAct",
			"pocSupply",
			"pocObservation",
			"pocSubstanceAdministration",
			"serviceEvent",
			"nursingNotes",
			"edNotes",
			"miscNotes",
			"hpNotes",
			"hopiNotes",
			"planAndAssessmentList",
	};

	/**
	 * Element 0 is an empty string, so section names start at index 1, as in the other section
	 * arrays. Inserting or reordering an entry moves the index of every name after it. This list
	 * is SECTION_NAME_ARRAY without the nursing, ED, misc, H&P and HOPI note entries.
	 */
	public static final String[] SECTION_NAME_ARRAY_GENERATION = new String[]{
			"",
			"encounter",
			"diagnosis",
			"allergy",
			"medication",
			"immunization",
			"lab",
			"vitalsigns",
			"procedure",
			"assessment",
			"socialhistory",
			"familyhistory",
			"medicalEquipment",
			"payer",
			"functionalStatus",
			"mentalStatus",
			"encompassingEncounter",
			"goal",
			"notes",
			"pocEncounter",
			"pocProcedure",
			"pocAct",
			"pocSupply",
			"pocObservation",
			"pocSubstanceAdministration",
			"serviceEvent",
			"planAndAssessmentList",
	};

	/**
	 * Unlike the other section arrays, this one includes "resultObs" and leaves out assessment,
	 * familyhistory, goal and the note entries. Element 0 is empty here as well.
	 */
	public static final String[] SECTION_NAME_ARRAY_FOR_CONFIG_DELETION = new String[]{
			"",
			"encounter",
			"diagnosis",
			"allergy",
			"medication",
			"immunization",
			"lab",
			"resultObs",
			"vitalsigns",
			"procedure",
			"socialhistory",
			"payer",
			"pocEncounter",
			"pocProcedure",
			"pocAct",
			"pocSupply",
			"pocObservation",
			"pocSubstanceAdministration",
			"serviceEvent"
	};

	/**
	 * This list uses "results" where the other arrays use "lab". Element 0 is empty, so names
	 * start at index 1.
	 */
	public static final String[] SECTION_NAME_ARRAY_FOR_SYNCING = new String[]{
			"",
			"encounter",
			"diagnosis",
			"allergy",
			"medication",
			"immunization",
			"vitalsigns",
			"procedure",
			"socialhistory",
			"notes",
			"results"
	};

	/**
	 * This is a bare procedure call with 11 named parameters, bound positionally in the order
	 * written.
	 */
	public static final String ADD_SECTION_LOG = "[PAT].[USP_Insert_Section_Log] @ID=?, @Enterprise_ID=?, @Practice_ID=?, @FileName=?, @Description=?, @CreatedOn=?, @MRN=?, @Patient_ID=?, @Channel=?, @Service_name=?, @FileStatus=?";

	/**
	 * This query is used to save consumer state log entries
	 */
	public static final String SAVE_CONSUMER_ERROR_LOG = "INSERT INTO [PAT].[Consumer_State_Log]([MESSAGE_ID], [RECORD_ID], [PATIENT_ID], [ENTERPRISE_ID], [PRATICE_ID], [TOPIC_NAME], [STATUS], [CREATED_ON], [UPDATED_ON], [LOG_MESSAGE]) VALUES(?,?,?,?,?,?,?,?,?,?)";
	//</editor-fold>

	/**
	 * This query is used to validate patient against MRN
	 */
	public static final String VALIDATE_PATIENT_MRN = "Exec [PAT].[USP_IS_PATIENT_Exists_Against_MRN] @MRN=?, @Enterprise_ID=?, @Practice_ID=?";

	/**
	 * This is a bare procedure call. Nine values are bound in the listed order, ending with
	 * CreatedDate.
	 */
	public static final String ADD_CCDA_VALIDATOR_LOG = "[LOG].[USP_Insert_Validator_Log] @ccdaDocumentType=?, @ccdaVersion=?, @objectiveProvided=?, @serviceError=?, @serviceErrorMessage=?, @ccdaFileName=?, @ccdaFileContents=?, @ErrorType=?, @CreatedDate=?";
	/**
	 * This has 17 positional values. ValidatorLogId comes first and ties each detail row to its
	 * parent validator log entry.
	 */
	public static final String ADD_CCDA_VALIDATOR_DETAIL_LOG = "[LOG].[USP_Insert_Log_Detail] @ValidatorLogId=?, @Description=?, @ErrorType=?, @ErrorTypeId=?, @xPath=?, @validatorConfiguredXpath=?, @documentLineNumber=?, @actualCode=?, @actualCodeSystem=?,@actualCodeSystemName=?, @actualDisplayName=?, @schemaError=?, @muissue=?, @ds4PIssue=?, @igissue=?, @dataTypeSchemaError=?, @CreatedDate=?";

	/**
	 * This query is used to get PTF web service user credentials
	 */
	public static final String GET_USER_CREDENTIALS = "EXEC [PAT].[USP_Get_Ptf_Web_Service_User_Pass]";
	/**
	 * The tab at the end of the first literal is the only whitespace between the table name and
	 * "where". Removing it would join the two words into one token.
	 */
	public static final String GET_CM_SERVICE_PROPERTIES = " select property, value from PAT.App_Configuration\t" +
			"where property in('ccm.ws.pwd','ccm.ws.url','ccm.ws.user','ccm.discharge.email.threshold.days')";
	/**
	 * This query is used to get the PHI mail user
	 */
	public static final String GET_PHI_MAIL_USER = "EXEC [PAT].[USP_Get_Phi_Mail_User]";

	/**
	 * This query is used to insert parent and children relationship for discharge cases
	 */
	public static final String QRY_INSERT_DISCHARGE_CASE = "EXEC [PAT].[USP_SAVE_DISCHARGE_CASE] @PARENT_ENT_ID = ?, @PARENT_PRACTICE_ID = ?,@PARENT_PPID = ?, @CHILD_ENT_ID = ?, @CHILD_PRACTICE_ID = ?, @CHILD_PPID = ?, @UPDATE_CHILD_BEFORE = ?, @UPDATE_PARENT_BEFORE = ?";
	/**
	 * This query is used to get all parent discharge cases
	 */
	public static final String QRY_DISCHARGE_CASE_GET_ALL_PARENTS = "EXEC [PAT].[USP_GET_ALL_DISCHARGE_CASE_PARENTS] @PATIENT_ENT_ID = ?, @PATIENT_PRACTICE_ID = ?, @PATIENT_PPID = ?";
	/**
	 * This query is used to get all child discharge cases
	 */
	public static final String QRY_DISCHARGE_CASE_GET_ALL_CHILDS = "EXEC [PAT].[USP_GET_ALL_DISCHARGE_CASE_CHILD] @PATIENT_ENT_ID = ?, @PATIENT_PRACTICE_ID = ?, @PATIENT_PPID = ?";
	/**
	 * This query is used to get all discharge case hierarchy
	 */
	public static final String QRY_DISCHARGE_CASE_GET_HIERARCHY = "EXEC [PAT].[USP_GET_DISCHARGE_CASE_HIERARCHY] @PATIENT_ENT_ID = ?, @PATIENT_PRACTICE_ID = ?, @PATIENT_PPID = ?";

	/**
	 * This query is used to save notifications (mail messages)
	 */
	public static final String QRY_ADD_NOTIFICATION = "[dbo].[usp_SaveReferralNotification] @SenderEmail=?, @SenderName=?, @ReceiverEmail=?, @ReceiverName=?, @Subject=?, @Body=?, @SentDateTime=?,@ReceivedDateTime=?, @NotificationStatus=?, @NotificationType=?, @ViewedDateTime=?, @IsDeleted=?";

	/**
	 * This query is used to store an attachment for a notification
	 */
	public static final String QRY_ADD_NOTIFICATION_ATTACHEMENT = "[dbo].[usp_SaveReferralNotificationAttachment]  @NotificationId=?, @Document=?, @Name=?, @Extension=?, @IsDeleted=?, @CreatedDate=?";

	/**
	 * This query is used to get Provider Mail Info
	 */
	public static final String QRY_GET_PROVIDER_MAIL_INFO = "SELECT * FROM [dbo].[ProviderMailInfo]";

	/**
	 * This query is used to get Provider Mail Info by sender email
	 */
	public static final String QRY_GET_PROVIDER_MAIL_INFO_BY_SENDER_EMAIL = "SELECT * FROM [dbo].[ProviderMailInfo] WHERE USERNAME = ?";

	/**
	 * This query is used to mark mail read
	 */
	public static final String QRY_MARK_READ_PROVIDER_MAIL_INFO = "UPDATE [dbo].[ProviderMailInfo] SET ISREAD = 1 WHERE ID = ?";
	/**
	 * This query is used to get updated CM sections
	 */
	public static final String USP_GET_UPDATED_CM_SECTION = "EXEC [PAT].[USP_GET_UPDATED_CM_SECTION] @PATIENT_ID = ?";
	/**
	 * This query is used to delete updated CM sections
	 */
	public static final String USP_DELETE_UPDATED_CM_SECTION = "EXEC [PAT].[USP_DELETE_UPDATED_CM_SECTION] @PATIENT_ID = ?, @TIME_STAMP = ?";
	/**
	 * This query is used to insert updated CM sections
	 */
	public static final String USP_INSERT_UPDATED_CM_SECTION = "EXEC [PAT].[USP_INSERT_UPDATED_CM_SECTION] @PATIENT_ID = ?, @SECTION_NAMES = ?";

	/**
	 * This inserts a single value, which relies on the table having exactly one insertable column.
	 */
	public static final String QRY_INSERT_DUMMY_COREO_PATIENT = "INSERT INTO [COREO].[DummyCoreoPatients] values(?)";
	/**
	 * This empties the whole table, not only the rows added by one run.
	 */
	public static final String QRY_DELETE_DUMMY_COREO_PATIENT = "truncate table [COREO].[DummyCoreoPatients]";

	/**
	 * Only rows with IsLatest_Key = 1 are read, so older versions of each resource are excluded.
	 * The other fact lookups below apply the same filter.
	 */
	public static final String QRY_GET_ENCOUNTERS_RESOURCE_ID = "select ResourceId from dbo.F_PatientHistoryOfEncounter_FactLess where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_MEDICATIONS_RESOURCE_ID = "select ResourceId from dbo.F_PatientMedications_FactLess where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_PROBLEMS_RESOURCE_ID = "select ResourceId from dbo.F_PatientProblemList_FactLess where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_PROCEDURES_RESOURCE_ID = "select ResourceId from dbo.F_PatientProceduresAndInterventions_FactLess where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_VITAL_RESOURCE_ID = "select ResourceId from dbo.F_PatientVitalSign_Fact where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_Allergies_RESOURCE_ID = "select ResourceId from dbo.F_PatientAllergiesAndAdverseReaction_FactLess where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_Results_RESOURCE_ID = "select ResourceId from dbo.F_PatientResults_Fact where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_SocialHistory_RESOURCE_ID = "select ResourceId from dbo.F_PatientSocialHistory_FactLess where Patient_Key=? and IsLatest_Key=1";
	public static final String QRY_GET_Immunization_RESOURCE_ID = "select ResourceId from dbo.F_PatientHistoryOfImmunization_FactLess where Patient_Key=? and IsLatest_Key=1";
	/**
	 * Notes have no IsLatest_Key filter, so every note row for the patient key is returned.
	 */
	public static final String QRY_GET_Notes_RESOURCE_ID = "select ResourceId from DR.PatientNotes where Patient_Key=?";

	/**
	 * Bind seven values in the listed column order, ending with SyncStatus.
	 */
	public static final String QRY_SAVE_SECTION_RESOURCE_GAP = "insert into [PAT].[SectionResourceGap] (EnterpriseId,PracticeId,PatientId,SectionName,ResourcesToInsert,createdDate,SyncStatus) values (?,?,?,?,?,?,?)";
	public static final String QRY_TRUNCATE_SECTION_RESOURCE_GAP = "truncate table SectionResourceGap";

	/**
	 * This has 23 unnamed positional parameters. Their binding order must match the procedure's
	 * declared parameter order exactly.
	 */
	public static final String QRY_SAVE_Patient_DISCHARGE_EVENTS = "EXEC [dbo].[uspPlatAddPatientDischargeEvents] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	/**
	 * This has 11 unnamed positional parameters, bound in the procedure's declared order.
	 */
	public static final String QRY_SAVE_Patient_DISCHARGE_EVENT_DIAGNOSIS = "EXEC [dbo].[uspPlatAddPatientDischargeEventDiagnosis] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	/**
	 * This takes two positional arguments.
	 */
	public static final String QRY_SAVE_LACE_SCORE_SCHEDULER_QUEUE = "EXEC [dbo].[uspAddLaceScoreSchedulerQueue] ?, ?";

	/**
	 * This returns a row with 1 only when the enterprise is listed. An empty result means it is
	 * not attributed.
	 */
	public static final String QRY_IS_ATTRIBUTED_ENTERPRISE = "SELECT 1 FROM [PAT].[ENTERPRISE_ATTRIBUTED] WHERE enterpriseId = ?";

	/**
	 * This is a call escape with seven positional parameters. They are bound in the order the
	 * procedure declares them.
	 */
	public static final String USP_FIND_ATTRIBUTED_PATIENT = "{CALL PAT.USP_FIND_PATIENT_ATTRIBUTED (?, ?, ?, ?, ?, ?, ?)}";

	/**
	 * This takes two positional arguments.
	 */
	public static final String QRY_IS_BPCI_PRACTICE = "EXEC [PAT].[USP_GET_ALLOWED_PRACTICE] ?, ?";

	//<editor-fold desc="PQRS FeedGenerator"
	public static final String QRY_TO_UPDATE_RECORD_OF_GENERATEDFILE = "update [UTIL].[PQRSFileGeneration] set IsFileGenerated=1,createdDate=? where EnterpriseId=? and PracticeId=? and PatientId=?";
	/**
	 * The procedure is scoped by enterprise and practice. It runs before the batch reads that take
	 * rows from the PQRS generation table.
	 */
	public static final String QRY_TO_TRUNCATE_AND_LOAD_FILE_GENERATION="EXEC [UTIL].[uspTruncAndLoadData] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	/**
	 * This reads at most 500 rows that still have IsFileGenerated = 0. Calling it again moves on
	 * to new rows only after the update above has set the flag on the rows already handled. If
	 * that update is skipped, the same 500 rows come back every time.
	 */
	public static final String QRY_GET_FIXED_NUMBER_RECORDS="SELECT top 500 * from [UTIL].[PQRSFileGeneration] WHERE IsFileGenerated= 0 ";
	public static final String QRY_TO_UPDATE_RECORD_OF_GENERATEDCCDAFILE="update [UTIL].[CCDAFileGeneration] set IsFileGenerated=1,createdDate=? where EnterpriseId=? and PracticeId=? and PatientId=?";
	public static final String QRY_TO_TRUNCATE_AND_LOAD_CCDA_FILE_GENERATION="EXEC [UTIL].[uspTruncAndLoadCCDAData] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	/**
	 * This works like the PQRS batch read. It returns up to 500 unflagged rows, so progress
	 * depends on the CCDA update setting IsFileGenerated = 1.
	 */
	public static final String QRY_GET_FIXED_NUMBER_RECORDS_CCDA="SELECT top 500 * from [UTIL].[CCDAFileGeneration] WHERE IsFileGenerated= 0 ";
	/**
	 * This marks one patient's JSON file as generated and stamps createdDate. Bind the date first,
	 * then enterprise, practice and patient.
	 */
	public static final String QRY_TO_UPDATE_RECORD_OF_GENERATEDJsonFILE="update [UTIL].[JsonFileGeneration] set IsFileGenerated=1,createdDate=? where EnterpriseId=? and PracticeId=? and PatientId=?";
	public static final String QRY_TO_TRUNCATE_AND_LOAD_Json_FILE_GENERATION="EXEC [UTIL].[uspTruncAndLoadJsonData] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	//</editor-fold>

}
