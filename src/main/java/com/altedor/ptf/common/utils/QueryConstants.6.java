package com.altedor.ptf.common.utils;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class QueryConstants {

	// PAT Queries
	public static final String QRY_SUBMIT_PAT_ENCOUNTERS = "Exec dbo.uspPlatSetPatientVisits ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_POC_ENCOUNTERS = "Exec dbo.uspPlatAddPatientPlanOfCare ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_ENCOUNTERS_DIAGNOSIS = "Exec dbo.uspPlatAddPatientEncounterDiagnosis ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_IMMUNIZATION = "Exec dbo.uspPlatSavePatientImmunization ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_VITAL_SIGNS = "Exec dbo.uspPlatSavePatientVitalSigns ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_FAMILY_HISTORY = "Exec dbo.uspPlatSavePatientFamilyHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_SOCIAL_HISTORY = "Exec dbo.uspPlatSaveSocialHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_SUPPORTING_PERSONS = "Exec dbo.uspPlatSavePatientSupportPerson ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_ALLERGIES = "Exec dbo.uspPlatSavePatientAllergies ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_PROCEDURES = "Exec dbo.uspPlatSavePatientProcedures ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_GUARDIAN = "Exec dbo.uspPlatSavePatientGuardian ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_INSTRUCTIONS = "Exec dbo.uspPlatAddPatientNote ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_FUNC_STATUS = "Exec dbo.uspPlatSavePatientFunctionalStatus ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_MENTAL_STATUS_OBS = "Exec dbo.uspPlatSavePatientMentalStatus ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_PERFORMERS = "Exec dbo.uspPlatSavePatientProvider ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SAVE_PAT_ENC_PERFORMERS = "Exec dbo.uspPlatSavePatientEncounterProvider ?, ?, ?, ?, ?";
	public static final String QRY_DEL_PAT_ENC_PERFORMERS = "Exec dbo.uspPlatDeletePatientEncounterProvider @Patient_Key=?,@ResourceId= ?";
	public static final String QRY_SUBMIT_PAT_MEDICAL_EQUIPMENTS = "Exec dbo.uspPlatSavePatientImplant ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_RESULTS = "Exec dbo.uspPlatSetClinicalLabResult ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_MEDICATIONS = "Exec dbo.uspPlatSaveMedicationHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_ASSESSMENT_AND_PLAN = "Exec dbo.uspPlatAddPatientAssessmentAndPlan ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_CLINICAL_SECTION_DOCUMENTS = "Exec dbo.uspPlatSavePatientClinicalSectionDocument ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_UPD_CONTACT = "UPDATE PAT.PATIENT_CONTACT SET ID_EXTENSION = ?, NAME = ?, GENDER = ?, RELATIONSHIP_CODE = ?, RELATIONSHIP_CODE_SYSTEM = ?, RELATIONSHIP_DISPLAY_NAME = ?, CREATE_DATE = ? WHERE PATIENT_ID = ?";
	public static final String QRY_SUBMIT_PAT_ASSESSMENT = "Exec dbo.uspPlatAddPatientAssessment ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_GOALS_OBS = "Exec dbo.uspPlatAddPatientGoal ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	
	public static final String ADD_SIU_EVENT_LOGS = "Exec SIU.USP_Insert_SIU_Event_Log ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";

	public static final String QRY_UPSERT_PATIENT_ATTRIBUTED = "EXEC [PAT].[USP_UPSERT_ATTRIBUTED_PATIENT] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_PAYER_ENCOUNTERS = "Exec dbo.uspPlatSavePatientPayerEncounterInfo ?,?,?,?,?,?";

	
	public static String getSeedDataQuery(String tableName) {
		String query = "select * from " + tableName;
		return query;
	}

	public static String getDataByFKQuery(String[] metaData) {
		String query = "SELECT * FROM " + metaData[0] + " WHERE " + metaData[1] + "=?";
		return query;
	}

	public static String getDataByPKQuery(String[] metaData) {
		String query = "SELECT * FROM " + metaData[0] + " WHERE ID = ?";
		return query;
	}
	
	public static String getDataByCodeQuery(String tableName) {
		String query = "SELECT VALUE FROM " + tableName + " WHERE Code = ?";
		return query;
	}

	public static String getRecordById() {
		String query = "SELECT ID,PATIENT_ID,LOADDATE,ID_ROOT,ID_EXTENSION,RECORD_DATE,"
				+ "DOCUMENT_ID,SENDING_APPLICATION,SENDING_FACILITY,MESSAGE_TYPE,MESSAGE_VERSIONID,LANGUAGE_CODE FROM PAT.RECORD WHERE ID = ?";
		return query;
	}

	public static String getAddAddressQuery(String metaData[]) {
		String query;
		if (metaData.length > 1) {
			query = "INSERT INTO " + metaData[0]
					+ "( ID, "
					+ metaData[1]
					+ ",COUNTRY,STATE,CITY,COUNTY,STREET,POSTALCODE,ADDRESS_1,ADDRESS_2,EMAIL,[USE],ENTERPRISEID, PRACTICEID, PATIENTID) "
					+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		} else {
			query = "INSERT INTO " + metaData[0]
					+ "( ID, COUNTRY,STATE,CITY,COUNTY,STREET,POSTALCODE,ADDRESS_1,ADDRESS_2,EMAIL,[USE]) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
		}
		return query;
	}

	public static String getAddContactQuery() {
		String query = "PAT.USP_Insert_PATIENT_CONTACT @ID=?,@RECORD_ID=?,@ID_EXTENSION=?,@NAME=?,@GENDER=?,@BIRTH_DATE=?,@RELATIONSHIP_CODE=?,@RELATIONSHIP_CODE_SYSTEM=?,@RELATIONSHIP_CODE_SYSTEM_NAME=?,@RELATIONSHIP_DISPLAY_NAME=?,@ROLE_CODE=?,@ROLE_CODE_SYSTEM=?,@ROLE_CODE_SYSTEM_NAME=?,@ROLE_DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@CREATE_DATE=?";
		return query;
	}

	public static String getUpdateAddressQuery(String metaData[]) {
		String query;
		if (metaData.length > 1) {
			query = "UPDATE " 
				+ metaData[0]
				+ " SET "
				+ metaData[1]
				+ "=?,COUNTRY =?,STATE =?,CITY =?,COUNTY =?,STREET =?,POSTALCODE =?,ADDRESS_1 =?,ADDRESS_2 =?,EMAIL =?,[USE]=? WHERE ID = ?";
		} else {
			query = "UPDATE " 
				+ metaData[0]
				+ " SET COUNTRY =?,STATE =?,CITY =?,COUNTY =?,STREET =?,POSTALCODE =?,ADDRESS_1 =?,ADDRESS_2 =?,EMAIL =?,[USE]=? WHERE ID = ?";
		}
		return query;
	}

	public static String getAddTelecomQuery(String metaData[]) {
		String query;
		if (metaData.length > 1) {
			query = "INSERT INTO " + metaData[0] + "( ID, " + metaData[1]
					+ ",PHONE,[USE],ENTERPRISEID, PRACTICEID, PATIENTID) VALUES(?,?,?,?,?,?,?)";
		} else {
			query = "INSERT INTO " + metaData[0] + "( ID, PHONE,[USE]) VALUES(?,?,?)";
		}
		return query;
	}

	public static String getUpdateTelecomQuery(String metaData[]) {
		String query;
		if (metaData.length > 1) {
			query = "UPDATE " + metaData[0] + " SET " + metaData[1] + "=?,PHONE =?,[USE]=? WHERE ID = ?";
		} else {
			query = "UPDATE " + metaData[0] + " SET PHONE =?,[USE]=? WHERE ID = ?";
		}
		return query;
	}

	public static String getAddProviderOrgQuery(String metaData[]) {
		String query = "INSERT INTO "
				+ metaData[0]
						+ "( ID, "
						+ metaData[1]
								+ ",PRACTICE_ROOT, PRACTICE_EXTENSION, PRACTICE_NAME, ENTERPRISE_ROOT, ENTERPRISE_EXTENSION, ENTERPRISE_NAME, CREATE_DATE,ENTERPRISE_ID, PRACTICE_ID,PATIENTID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
		return query;
	}

	public static String getUpdateProviderOrgQuery(String metaData[]) {
		String query = "UPDATE " + metaData[0] + " SET " + metaData[1]
				+ "=?, PRACTICE_ROOT=?, PRACTICE_EXTENSION=?, PRACTICE_NAME=?, ENTERPRISE_ROOT=?, ENTERPRISE_EXTENSION=?, ENTERPRISE_NAME=? WHERE ID = ?";
		return query;
	}

	public static String getAddPerformerQuery(String metaData[]) {
		String query = "INSERT INTO " + metaData[0]
				+ "( ID, " + metaData[1]
						+ ",CODE, CODE_SYSTEM,CODE_SYSTEM_NAME, DISPLAY_NAME, ID_ROOT, ID_EXTENSION, PERSON_GIVEN_NAME,PERSON_LAST_NAME,ORG_NAME,ORG_ID_ROOT,ORG_ID_EXTENSION) "
						+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return query;
	}

	public static String getUpdatePerformerQuery(String metaData[]) {
		String query = "UPDATE " 
				+ metaData[0]
				+ " SET "
				+ metaData[1]
						+ "=?, CODE =?, CODE_SYSTEM =?, DISPLAY_NAME =?, ID_ROOT =?, ID_EXTENSION =?, PERSON_GIVEN_NAME =?,PERSON_LAST_NAME =?,ORG_NAME =?,ORG_ID_ROOT=?,ORG_ID_EXTENSION=? WHERE ID = ?";
		return query;
	}

	public static String QUERY_CLAIMS_GET(String table, String column) {
		return "SELECT * FROM " + table + " WHERE " + column + " = ?";
	}

	public static String GET_UNPROCESSED_CLAIMS_QRY(String table, String column ) {
		return "SELECT * FROM " + table + " WHERE " + column + " = ?  AND ISPROCESSED = 0";
	}
	
	public static String QUERY_CLAIMS_GET_MULTIPLE_COLUMNS(String table, String columnNames){
		StringBuilder query = new StringBuilder("SELECT * FROM ").append(table);
		if(!StringUtils.isBlank(columnNames)){
			query.append(" WHERE ");
		}
		query.append(columnNames);
		return query.toString();
	}

	public static String QUERY_CLAIMS_DELETE(String table, String column, String value) {
		return "DELETE " + table + " WHERE " + column + " = " + value;
	}

	public static String QUERY_CLAIMS_GET_ALL(String table) {
		return "SELECT * FROM " + table;
	}

	public static String QUERY_CLAIMS_GET_ENTERPRISE(String table) {
		return "SELECT TOP 1 * FROM " + table;
	}

	public static String QUERY_CLAIMS_GET_ALL(String table, boolean isProcessed) {
		return "SELECT * FROM " + table + " WHERE ISPROCESSED = ?";
	}


	public static String QUERY_CLAIMS_SAVE(String table, final String[] columnNames, final Object[] columnValues) {
		return "INSERT INTO " + table + "(" + StringUtils.join(columnNames, ',') + ") VALUES( " + StringUtils.join(columnValues, ',') + ")";
	}

	public static String QUERY_CLAIMS_SAVE_ALL(String table, final String[] columnNames) {

		StringBuilder valuesBuilder = new StringBuilder();
		for(int i=0; i < columnNames.length; i++){
			valuesBuilder.append("?,");
		}
		String valuesStr = (valuesBuilder.length() > 0) ? valuesBuilder.substring(0, valuesBuilder.length()-1) : "";
		return "INSERT INTO " + table + "(" + StringUtils.join(columnNames, ',') + ") VALUES(" + valuesStr + ")";
	}

	public static String QUERY_CLAIMS_UPDATE(String table, String criteriaColumnNames) {
		StringBuilder query =  new StringBuilder("UPDATE ").append(table).append(" SET isProcessed = 1 ");
		if(!StringUtils.isBlank(criteriaColumnNames)){
			query.append(" WHERE ");
		}
		query.append(criteriaColumnNames);
		return query.toString();
	}

	public static String QUERY_CLAIMS_PROCESS_UPDATE(String table, Map<String, Object> colValueMap, String primaryKey) {
		StringBuilder updateQuery = new StringBuilder("UPDATE ").append(table).append(" SET ");
		for(String columnName : colValueMap.keySet()) {
			if(!primaryKey.equalsIgnoreCase(columnName)) {
				updateQuery.append(columnName).append(" = ");
				updateQuery.append("'").append( colValueMap.get(columnName)).append("'"). append(" , ");
			}
		}
		updateQuery.append(" WHERE ").append(primaryKey).append(" = ").append(colValueMap.get(primaryKey));
		String ret = updateQuery.toString();
		int index =  ret.lastIndexOf(",");
		if (index > 0)
			ret = new StringBuilder(ret).replace(index, index + 1, "").toString();
		return ret;
	}

	public static String QUERY_PROCESS_STATUS_GET(String table, String column) {
		return "SELECT ID, IsArchived, IsProcessed, DateArchived, DateProcessed, LAST_PROCESSED_ROW_ID FROM " + table + " WHERE " + column
				+ " = ? ORDER BY DateArchived DESC";
	}
	
	public static String getFinancialInfo() {
		String query = "select F.payerid, F.providerid, F.cost, F.savings, F.revenue FROM d1_rule_financial F join D1_rule R on F.ruleid = R.firstversionid where R.id= ? AND F.providerid = ?";
		return query;
	}

	public static String getConsumerConfigQry() {
		String query="SELECT ConsumerCode,ConsumerGroupId,TopicName,BootstrapServer,MaxFetchMessage,MinBatchSize,AutoOffsetReset,"
				+ "NoOfConsumer,TopicPartition,AutoCommitInterval,IsAutoCommitEnable,OffsetStorage,BatchCommitSize,PartitionStrategy,"
				+ "SessionTimeout,MaxPartitionFetchBytes,ZookeeperConnect,ExecutorThreads,CriticalRetry,ThreadSleepTime FROM [PAT].[Consumer_Configuration] WHERE ConsumerCode = ?";
		return query;
	}

	public static String GET_PARTITION_THREADS_QRY="SELECT TopicName,TopicPartition,ExecutorThreads FROM PAT.Partition_Configuration WHERE TopicName = ?";
	
	//D1_REQ_CD_PAT_Platform table query
	public static final String QRY_D1_REQ_CD_PAT_INSERT = "[dbo].[D1_SecureInsert_Bin_BatchPlatform] @Key = 'D1_Sym_Key', @Certificate = 'D1_Cert', @ID = ?, @TableName = 'D1_REQ_CD_PAT_Platform', @BatchId = '', @UserId = 'platform', @Data = ?, @PatientID = ?, @PracticeID = ?, @ProviderID = ?,  @EnterpriseRoot = ?,@EnterpriseExtension = ?,@PracticeRoot = ?, @ProviderRoot = ?, @PatientRoot = ?, @IngestedByPTF = 1, @PPID = ?";
	
	//Patient Referral Document table query
	public static final String QRY_INSERT_PATIENT_REFERRAL_DOCUMENT="\t[dbo].[uspSavePatientReferralDocument] @DocumentSetId = ?, "
			+ " @DocumentVersion = ?, @PPID = ?,@SenderEmail = ?,@SenderName = ?,@ReceiverEmail = ?," 
			+ "@ReceiverName = ?,@Document = ?,@DocumentTypeCode = ?,@TypeName = ?,@StatusName = ?, @SourceName = ?," 
			+ "@RecordDate = ?,@CreatedByID = ?,@IsLatestVersion = ?,@IsElectronicallySubmitted = ? ";

	public static final String QRY_GET_MAIL_NOTIFICATION_BY_ID="EXEC [dbo].[uspGetReferralNotification] @ReferralNotificationId = ?";
	
	public static final String GET_GENERAL_CONFIG_QRY="SELECT Code,URL,HOST,PORT,UserName,Password,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER,MAX_FILE_SIZE_KB,LARGE_SIZE_FILE_PATH FROM [PAT].[Service_Configuration] WHERE Code = ?";
	public static final String GET_ALL_GENERAL_CONFIG_QRY="SELECT CODE,URL,HOST,PORT,USERNAME,PASSWORD,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER FROM [PAT].[Service_Configuration] ";
	
	//Enterprise hierarchy stored procedure & View related queries
	
	public static final String GET_ENTERPRISE_HIERARCHY_BY_ID_SP = "EXEC [dbo].[uspGetEnterpriseHierarchyById]  ?";
	
	public static final String GET_CLAIMS_ENTERPRISE_HIERARCHY_BY_ID_SP = "EXEC [CLAIMS].[uspGetEnterpriseHierarchyById]  ?";
	
	public static final String GET_PRAC_OR_PROV_BY_ENTERPRISE_ID_QRY = " SELECT  HierarchyId, [Name], ParentHierarchyId," +
		"HierarchyLevel,HierarchyName FROM DBO.Enterprise_Hierarchy " +
		"WHERE ParentHierarchyId = ? AND HierarchyLevel = ?";
	
	public static final String QRY_GET_ALL_MEMBER_ELGIBILITY_IDS = "EXEC [CLAIMS].[UspGetAllMemberEligibilityIDs]";
}
