package com.altedor.ptf.common.utils;

/**
 * SQL and stored-procedure text for the PAT and dbo schemas. Each ? is a positional JDBC
 * parameter, so callers must bind values in exactly the order the columns or @-arguments appear
 * here; reordering a list without changing every caller silently puts values in the wrong columns.
 */
public class QueryConstants {
	// Author
	
	public static final String QRY_GET_AUTHOR = "SELECT * FROM PAT.AUTHOR WHERE ID =?";
	
	public static final String QRY_GET_AUTHOR_BY_RECORD_ID = "SELECT * FROM PAT.AUTHOR WHERE RECORD_ID =?";
	
	/**
	 * Twelve columns and twelve placeholders; ID comes first, so the key is supplied by the caller
	 * rather than generated here.
	 */
	public static final String QRY_ADD_AUTHOR = "INSERT INTO PAT.AUTHOR "
			+ "(ID,RECORD_ID,TIME,ID_ROOT,ID_EXTENSION,PERSON_GIVEN_NAME,PERSON_LAST_NAME,ORG_NAME"
			+ ",ORG_ID_ROOT,ORG_ID_EXTENSION,DEVICE_MODEL_NAME,DEVICE_SOFTWARE_NAME)"
			+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * TIME has no "=?" here and the adjacent pieces join with no space before WHERE, so this text
	 * and the bound parameter count do not line up with the column list; check the statement
	 * against the table before binding to it.
	 */
	public static final String QRY_UPDATE_AUTHOR = "UPDATE PAT.AUTHOR SET RECORD_ID =?,TIME"
			+ ",ID_ROOT =?,ID_EXTENSION =?,PERSON_GIVEN_NAME =?,TPERSON_LAST_NAMEIME =?,ORG_NAME =?,"
			+ "ORG_ID_ROOT =?, ORG_ID_EXTENSION=?, DEVICE_MODEL_NAME =?,DEVICE_SOFTWARE_NAME =?"
			+ "WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Custodian
	
	public static final String QRY_GET_CUSTODIAN = "SELECT * FROM PAT.CUSTODIAN WHERE ID =?";
	
	public static final String QRY_GET_CUSTODIAN_BY_RECORD_ID = "SELECT * FROM PAT.CUSTODIAN WHERE RECORD_ID =?";
	
	/**
	 * Four placeholders bound in the order ID, RECORD_ID, TIME, NAME.
	 */
	public static final String QRY_ADD_CUSTODIAN = "INSERT INTO PAT.CUSTODIAN (ID,RECORD_ID,TIME,NAME)"
			+ " VALUES (?,?,?,?)";
	
	/**
	 * The key is the last parameter, after the three SET values.
	 */
	public static final String QRY_UPDATE_CUSTODIAN = "UPDATE PAT.CUSTODIAN SET RECORD_ID =?,TIME =?, "
			+ "NAME =? WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Legal Authenticator 
	
	public static final String QRY_GET_LEGAL_AUTHENTICATOR = "SELECT * FROM PAT.LEGAL_AUTHENTICATOR WHERE ID =?";
	
	public static final String QRY_GET_LEGALAUTH_BY_RECORD_ID =  "SELECT * FROM PAT.LEGAL_AUTHENTICATOR WHERE RECORD_ID =?";
	
	/**
	 * Nine columns and nine placeholders. ORG_ID_EXTENSION is not in this list, unlike the author
	 * insert.
	 */
	public static final String QRY_ADD_LEGAL_AUTHENTICATOR = "INSERT INTO PAT.LEGAL_AUTHENTICATOR"
			+ " (ID,RECORD_ID,TIME,ID_ROOT,ID_EXTENSION,PERSON_GIVEN_NAME,PERSON_LAST_NAME,ORG_NAME"
			+ ",ORG_ID_ROOT) VALUES (?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Unlike its neighbours this field is not final, so any code can replace the statement at run
	 * time. The TIME and WHERE joins have the same shape as the author update above.
	 */
	public static String QRY_UPDATE_LEGAL_AUTHENTICATOR = "UPDATE PAT.LEGAL_AUTHENTICATOR SET RECORD_ID =?,TIME"
			+ ",ID_ROOT =?,ID_EXTENSION =?,PERSON_GIVEN_NAME =?,TPERSON_LAST_NAMEIME =?,ORG_NAME =?,ORG_ID_ROOT =?"
			+ "WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Service Event
	
	public static final String QRY_GET_SERVICE_EVENT = "SELECT * FROM PAT.SERVICE_EVENT WHERE ID =?";
	
	/**
	 * Eight placeholders; TIMELOW and TIMEHIGH are separate columns bound in that order.
	 */
	public static final String QRY_ADD_SERVICE_EVENT = "INSERT INTO PAT.SERVICE_EVENT "
			+ " (ID,RECORD_ID,TIMELOW,TIMEHIGH,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME)"
			+ " VALUES(?,?,?,?,?,?,?,?)";
	
	/**
	 * CODE_SYSTEM_NAME is set by the insert but is not in this SET list, so an update leaves that
	 * column unchanged. There are seven parameters, with ID last.
	 */
	public static final String QRY_UPDATE_SERVICE_EVENT = "UPDATE PAT.SERVICE_EVENT "
			+ " SET RECORD_ID =?,TIMELOW =?,TIMEHIGH =?,CODE =?,CODE_SYSTEM =?,DISPLAY_NAME =? WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Service Event Organization
	
	public static final String QRY_GET_SERVICE_EVENT_ORG = "SELECT * FROM PAT.SERVICE_EVENT_ORGNIZATION WHERE ID = ?";
	
	/**
	 * Selects by the parent service event key and may return several rows.
	 */
	public static final String QRY_GET_SERVICE_EVENT_ORG_BY_FK = "SELECT * FROM PAT.SERVICE_EVENT_ORGNIZATION WHERE SERVICE_EVENT_ID = ?";
	
	/**
	 * The table name is spelled ORGNIZATION; it must match the database object, so keep it as
	 * written.
	 */
	public static final String QRY_ADD_SERVICE_EVENT_ORG = "INSERT INTO PAT.SERVICE_EVENT_ORGNIZATION"
			+ " (ID,SERVICE_EVENT_ID,ID_ROOT,ID_EXTENSION,NAME) VALUES (?,?,?,?,?) ";
	
	public static final String QRY_UPDATE_SERVICE_EVENT_ORG = "UPDATE PAT.SERVICE_EVENT_ORGNIZATION"
			+ " SET SERVICE_EVENT_ID =?,ID_ROOT =?,ID_EXTENSION =?,NAME = ? WHERE ID = ? ";
	
	//***********************************************************************************************************************
	
	// Service Event Performer
	
	public static final String QRY_GET_SERVICE_EVENT_PERFORMER = "SELECT * FROM PAT.SERVICE_EVENT_PERFORMER WHERE ID = ?";
	
	public static final String QRY_GET_SRVEVENT_PERFORMER_BY_FK = "SELECT * FROM PAT.SERVICE_EVENT_PERFORMER WHERE SERVICE_EVENT_ID = ?";
	
	/**
	 * Sixteen columns and sixteen placeholders, bound from ID through FUNCTION_VALUE_SET.
	 */
	public static final String QRY_ADD_SERVICE_EVENT_PERFORMER = "INSERT INTO PAT.SERVICE_EVENT_PERFORMER "
			+ "(ID, SERVICE_EVENT_ID, ID_ROOT, ID_EXTENSION, ENTITY_CODE, ENTITY_CODE_SYSTEM, ENTITY_CODE_SYSTEM_NAME, "
			+ "ENTITY_DISPLAY_NAME, GIVEN_NAME, LAST_NAME, SUFFIX, FUNCTION_CODE, FUNCTION_CODE_SYSTEM, FUNCTION_CODE_SYSTEM_NAME, "
			+ "FUNCTION_DISPLAY_NAME, FUNCTION_VALUE_SET) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
	
	/**
	 * ENTITY_CODE_SYSTEM_NAME is absent from this SET list, so it keeps its inserted value. There
	 * are fifteen parameters, with ID last.
	 */
	public static final String QRY_UPDATE_SERVICE_EVENT_PERFORMER = "UPDATE PAT.SERVICE_EVENT_PERFORMER "
			+ "SET SERVICE_EVENT_ID=?, ID_ROOT=?, ID_EXTENSION=?, ENTITY_CODE=?, ENTITY_CODE_SYSTEM=?, "
			+ "ENTITY_DISPLAY_NAME=?, GIVEN_NAME=?, LAST_NAME=?, SUFFIX=?, FUNCTION_CODE = ?, "
			+ "FUNCTION_CODE_SYSTEM = ?, FUNCTION_CODE_SYSTEM_NAME = ?, FUNCTION_DISPLAY_NAME = ?, FUNCTION_VALUE_SET = ?"
			+ " WHERE ID = ? ";
	
	//***********************************************************************************************************************	
	
	// Payer
	
	public static final String QRY_ADD_PAYER = "INSERT INTO [PAT].[INSURANCE]"
		+ "([ID],[RECORD_ID],[EXTERNAL_RESOURCE_ID],[INSURANCE_TYPE_CODE],"  
		+ "[INSURANCE_TYPE_CODE_SYSTEM],[INSURANCE_TYPE_DISPLAY_NAME],[FINANCIAL_RESP_CODE],"
		+ "[FINANCIAL_RESP_CODE_SYSTEM],[FINANCIAL_RESP_CODE_SYSTEM_NAME],[FINANCIAL_RESP_DISPLAY_NAME],"
		+ "[FINANCIAL_RESP_VALUE_SET],[FINANCIAL_RESP_ADDRESS],[FINANCIAL_RESP_NAME],[SEQUENCE_NUMBER],"
		+ "[COVERAGE_STARTDATE],[COVERAGE_ENDDATE],[COVERAGE_ID],[COVERAGE_TYPE_CODE],"
		+ "[COVERAGE_TYPE_CODE_SYSTEM],[COVERAGE_TYPE_CODE_SYSTEM_NAME],[COVERAGE_TYPE_DISPLAY_NAME],"
		+ "[COVERAGE_TYPE_VALUE_SET],[PATIENT_ADDRESS],[PATIENT_PREFIXNAME],"
		+ "[PATIENT_FIRSTNAME],[PATIENT_LASTNAME],[SUBSCRIBER_ID])"
		+ "    VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Only the head of an UPDATE; callers must append the SET list and a WHERE clause themselves,
	 * and the number of ? they bind depends on what they append.
	 */
	public static final String QRY_UPDATE_PAYER = "UPDATE PAT.INSURANCE SET ";
	

	/**
	 * Five placeholders; RECORDED_DATE is bound before OCCURED_DATE.
	 */
	public static final String QRY_ADD_EVENT_TYPE = "INSERT INTO PAT.EVENT (ID,RECORD_ID,EVENT_TYPE,RECORDED_DATE,OCCURED_DATE) VALUES (?,?,?,?,?)";
	//****************************************************************************************************************************
	
	//Patient Guarantor
	
	public static final String QRY_ADD_PATIENT_GUARANTOR = "PAT.USP_Insert_PATIENT_GUARANTOR " 
	+ "@ID=?,@RECORD_ID=?,@ID_EXTENSION=?,@NAME=?,@SPOUSE_NAME=?,@SSN=?, @GENDER=?,"
	+ "@BIRTH_DATE=?,@TYPE=?,@RELATIONSHIP_CODE=?,@RELATIONSHIP_CODE_SYSTEM=?,"
	+ "@RELATIONSHIP_CODE_SYSTEM_NAME=?, @RELATIONSHIP_DISPLAY_NAME=?,"
	+ "@LOWTIME=?,@HIGHTIME=?,@IS_DECEASED=?,@DECEASED_DATE=?,@CREATE_DATE=? ";
	
	/**
	 * The call passes named @ arguments, so the database matches values by name. The JDBC ? values
	 * are still bound by position in the order written.
	 */
	public static final String QRY_ADD_PATIENT_GUARANTOR_ADDRESS = "PAT.USP_Insert_PATIENT_GUARANTOR_ADDRESS " 
	+ "@ID=?,@GUARANTOR_ID=?,@COUNTRY=?,@STATE=?,"
	+ "@CITY=?,@COUNTY=?, @STREET=?,"
	+ "@POSTALCODE=?,@ADDRESS_1=?,@ADDRESS_2=?,@EMAIL=?,@USE=? ";
	
	/**
	 * GUARANTOR_ID ties each telecom row to a guarantor, so the guarantor row is normally inserted
	 * first.
	 */
	public static final String QRY_ADD_PATIENT_GUARANTOR_TELECOM = "PAT.USP_Insert_PATIENT_GUARANTOR_TELECOM " 
	+ "@ID=?,@GUARANTOR_ID=?,@PHONE=?,@USE=? ";
	
	//****************************************************************************************************************************
	
	public static final String QRY_ADD_PATIENT_CARE_PROVIDER = "PAT.USP_Insert_PATIENT_CARE_PROVIDER " 
			+ "@ID=?,@RECORD_ID=?,@NAME=?,@GENDER=?,@DATE_OF_BIRTH=?, "
			+ "@IS_ORGANIZATION=?,@ORGANIZATION_TYPE=?,@CREATE_DATE=? ";
	
	//****************************************************************************************************************************
		
		// Patient Insurance
		public static final String QRY_ADD_PATIENT_INSURANCE = "PAT.USP_Insert_INSURANCE "
		+ "@ID =?,@RECORD_ID =?,@EXTERNAL_RESOURCE_ID =?,@INSURANCE_TYPE_CODE =?,@INSURANCE_TYPE_CODE_SYSTEM =?,"
		+ "@INSURANCE_TYPE_DISPLAY_NAME =?,@FINANCIAL_RESP_CODE =?,@FINANCIAL_RESP_CODE_SYSTEM =?,"
		+ "@FINANCIAL_RESP_CODE_SYSTEM_NAME =?,@FINANCIAL_RESP_DISPLAY_NAME =?,@FINANCIAL_RESP_VALUE_SET =?,"
		+ "@FINANCIAL_RESP_ADDRESS=?,@FINANCIAL_RESP_NAME =?,@SEQUENCE_NUMBER =?,@COVERAGE_STARTDATE =?,"
		+ "@COVERAGE_ENDDATE =?,@COVERAGE_ID =?,@COVERAGE_TYPE_CODE =?,@COVERAGE_TYPE_CODE_SYSTEM =?,"
		+ "@COVERAGE_TYPE_CODE_SYSTEM_NAME =?,@COVERAGE_TYPE_DISPLAY_NAME =?,@COVERAGE_TYPE_VALUE_SET =?,"
		+ "@PATIENT_ADDRESS=?,@PATIENT_PREFIXNAME =?,@PATIENT_FIRSTNAME =?,"
		+ "@PATIENT_LASTNAME =?,@SUBSCRIBER_ID =?";
		
		//****************************************************************************************************************************
		
			// INSURANCE_ADDRESS
		public static final String QRY_ADD_PATIENT_INSURANCE_ADDRESS = "PAT.USP_Insert_INSURANCE_ADDRESS "
		+ "@ID=?,@COUNTRY =?,@STATE =?,@CITY =?,@COUNTY =?,"
		+ "@STREET =?,@POSTALCODE =?,@ADDRESS_1 =?,@ADDRESS_2 =?,@EMAIL =?,@USE =?";
		
		//****************************************************************************************************************************
			
			// INSURANCE_TELECOM 
		public static final String QRY_ADD_PATIENT_INSURANCE_TELECOM = "PAT.USP_Insert_INSURANCE_TELECOM "
		+ "@ID=?,@PHONE =?,@USE =?, @INSURANCE_ID=?";
		
		/**
		 * An explicit column list rather than *, so result-set reads by name or index stay stable
		 * if the table gains columns.
		 */
		public static final String QRY_GET_PAT_CONTACT_BY_PAT_ID="SELECT ID,PATIENT_ID,ID_EXTENSION,"
				+ "NAME,GENDER,CREATE_DATE,RELATIONSHIP_CODE,RELATIONSHIP_CODE_SYSTEM,RELATIONSHIP_DISPLAY_NAME"
				+ " FROM PAT.PATIENT_CONTACT WHERE PATIENT_ID = ?";
		
		//****************************************************************************************************************************
		// Rule Service
		public static final String QRY_GET_RULE_INFO_BY_ID = "SELECT RULEID, CODE, SCORE,SENSITIVITY, SPECIFICITY, COMMENTS,SEVERITYCODE,SEVERITY, "
				+ "PRECEDENCECODE,PRECEDENCE from dbo.v_D1_Rule_Info where CODE = ?";
		
	//****************************************************************************************************************************
		
		// Clinical sections services
		public static final String QRY_GET_MEDICATIONS_RECORD_ID = "EXEC [PAT].[uspGetFullMedication] @RECORD_ID = ?";
		
		/**
		 * Each EXEC below takes one RECORD_ID and returns all rows for one clinical section of
		 * that record.
		 */
		public static final String QRY_GET_PROBLEM_RECORD_ID = "EXEC [PAT].[uspGetFullProblem] @RECORD_ID = ?";
		
		public static final String QRY_GET_SOCIAL_HISTORY_RECORD_ID = "EXEC [PAT].[uspGetFullSocialHistory] @RECORD_ID = ?";
		
		public static final String QRY_GET_ALLERGIES_RECORD_ID = "EXEC [PAT].[uspGetFullAllergies] @RECORD_ID = ?";
		
		public static final String QRY_GET_SRVEVENT_BY_RECORD_ID = "EXEC [PAT].[uspGetFullServiceEvent] @RECORD_ID = ?";
		
		public static final String QRY_GET_FAMILY_HISTORY_RECORD_ID = "EXEC [PAT].[uspGetFullFamilyHistory] @RECORD_ID = ?";
	
		public static final String QRY_GET_MEDICAL_EQUIPMENT_RECORD_ID = "EXEC [PAT].[uspGetFullMedicalEquipment] @RECORD_ID = ?";
		
		public static final String QRY_GET_FUNCTIONAL_STATUS_RECORD_ID = "EXEC [PAT].[uspGetFullFunctionalStatus] @RECORD_ID = ?";
		
		public static final String QRY_GET_POC_ACT_RECORD_ID = "EXEC [PAT].[uspGetFullPocAct] @RECORD_ID = ?";
		
		public static final String QRY_GET_POC_SUPPLY_RECORD_ID = "EXEC [PAT].[uspGetFullPocSupply] @RECORD_ID = ?";
		
		public static final String QRY_GET_POC_SUBSTANCEADMIN_RECORD_ID = "EXEC [PAT].[uspGetFullPocSubAdmin] @RECORD_ID = ?";
		
		public static final String QRY_GET_POC_PROCEDURE_RECORD_ID = "EXEC [PAT].[uspGetFullPocProcedure] @RECORD_ID = ?";
		
		public static final String QRY_GET_POC_OBSERVATION_RECORD_ID = "EXEC [PAT].[uspGetFullPocObservation] @RECORD_ID = ?";
		
		public static final String QRY_GET_POC_ENCOUNTER_RECORD_ID = "EXEC [PAT].[uspGetFullPocEncounter] @RECORD_ID = ?";
		
		public static final String QRY_GET_RESULTS_RECORD_ID = "EXEC [PAT].[uspGetFullResult] @RECORD_ID = ?";
		
		public static final String QRY_GET_VITALSIGNS_RECORD_ID = "EXEC [PAT].[uspGetFullVitalSigns] @RECORD_ID = ?";
		
		public static final String QRY_GET_ENCOUNTERS_RECORD_ID = "EXEC [PAT].[uspGetFullEncounter] @RECORD_ID = ?";
		
		public static final String QRY_GET_IMMUNIZATION_RECORD_ID = "EXEC [PAT].[uspGetFullImmunization] @RECORD_ID = ?";
		
	//****************************************************************************************************************************
		
		// Patient lookups
		public static final String QRY_GET_ENROLLMENT_LIST = "EXEC dbo.UspGetEnrolmentList ?,?,?,?";
		
		public static final String QRY_GET_PATIENT_BY_ID = "EXEC [PAT].[uspGetPatientById] ?";
		
		/**
		 * There is no EXEC keyword; SQL Server accepts a bare procedure name only when it is the
		 * first statement in the batch. Bind the enterprise value first, then the MRN.
		 */
		public static final String QRY_GET_PATIENT_BY_ENTERPRISE_AND_MRN = "[PAT].[USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN] ?, ?";
		
		/**
		 * The MAX aggregate always yields exactly one row; RECORD_DATE is null when the patient
		 * has no records.
		 */
		public static final String QRY_GET_PATIENT_RECORD_DATE_BY_PPID = "SELECT  MAX(RECORD_DATE) AS RECORD_DATE FROM Pat.RECORD WHERE PATIENT_ID = ?";
		
		public static final String QRY_GET_PATIENT_BY_PPID = "EXEC [PAT].[USP_FIND_PATIENT_BY_PPID] @PPID = ?";
		
		public static final String QRY_GET_ENTID_PRACID_BY_ID = "SELECT ID, ENTERPRISE_ID, PRACTICE_ID FROM PAT.PATIENT WHERE ID  = ?";
		
		public static final String QRY_IS_ENTERPRISE_MERGING = "EXEC [PAT].[USP_CHECK_ENTERPRISE_MERGING] ?";
		
		public static final String QRY_IS_MPI_ENABLED = "EXEC [PAT].[USP_CHECK_MPI_ON_ENTERPRISE] ?";
		
		public static final String QRY_IS_ALL_PRACTICES_ALLOWED = "EXEC [PAT].[USP_CHECK_ALLOWALL_PRACTICE] ?";
		
		/**
		 * SELECT * is used to test for a bypass entry; any returned row means one exists for that
		 * enterprise and group.
		 */
		public static final String QRY_NEED_TO_BY_PASS = "SELECT * FROM PAT.BYPASS_ATTRIBUTED_GROUPS WHERE ENTERPRISE_ID = ? AND GROUP_NAME = ?";
		
		/**
		 * Fifteen positional arguments; the count must match the procedure signature exactly.
		 */
		public static final String QRY_GET_PATIENT_KEY_FROM_CM = "Exec dbo.uspPlatCreatePatient ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_GET_PARENT_PPID_BY_CHILD = "SELECT PARENT_PPID FROM PAT.DISCHARGE_CASE_QUEUE where CHILD_ENT_ID = ? AND CHILD_PRACTICE_ID = ? AND CHILD_PPID = ?";
		
	//****************************************************************************************************************************
		
		// Patient submissions
		public static final String QRY_SAVE_PATIENT_DEMOGRAPHICS = "Exec dbo.uspPlatUpdatePatient ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?";
		
		public static final String QRY_SUBMIT_PAT_LANGUAGES = "Exec dbo.uspPlatSavePatientLanguage ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_SDTC_RACE = "Exec dbo.uspPlatSavePatientRace ?, ?";
		
		public static final String QRY_SUBMIT_PAT_SDTC_ETHNICITY = "Exec dbo.uspPlatSavePatientEthnicity ?, ?";
		
		public static final String QRY_SUBMIT_PAT_MRN_LIST = "Exec dbo.uspPlatSavePatientMRN ?, ?";
		
		/**
		 * No schema prefix, so the procedure resolves through the connection's default schema. The
		 * same holds for the next three statements and the discharged-encounter call.
		 */
		public static final String QRY_COMMIT_PAT_FOR_SCHEDULE = "Exec uspAddRealtimeSchedule ?";
		
		public static final String QRY_PlatDeleteClinicalSections = "Exec uspPlatDeleteClinicalSections ?, ?";
		
		public static final String usp_RemoveAttributedPatientFacility = "Exec dbo.uspRemoveAttributedPatientFacility ?, ?";
		
		public static final String USP_SYNCHRONIZECM_ACCESS_POINTS = "Exec uspSynchronizeCMAccessPoints ?, ?, ?, ?, ?";
		
		public static final String USP_CREATE_PATIENT_ENCOUNTER_DISCHARGED = "Exec uspCreatePatientEncounterDischarged ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_DIAGNOSIS = "Exec dbo.uspPlatSetPatientDiagnosis ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_TRANSLATIONS = "Exec dbo.uspPlatSetPatientDiagnosisTranslation ?, ?, ?, ?, ?, ?, ?";
		
		/**
		 * Both the encounter and the patient key must match, so rows of other patients that share
		 * an encounter value are kept.
		 */
		public static final String QRY_DELETE_PAT_DIAGNOSIS_BY_ENCOUNTER_ID = "DELETE FROM [dbo].[F_PatientProblemList_FactLess] WHERE AssociatedEncounter = ? AND Patient_Key = ?";
		
		public static final String QRY_SUBMIT_PAT_NOTES = "Exec dbo.uspPlatAddPatientNote ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_FACILITIES = "Exec dbo.uspAddPatientFacility ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_APPOINTMENTS = "Exec dbo.uspPlatSaveAppointment ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		/**
		 * Thirty-two positional parameters bound in the procedure's declared order.
		 */
		public static final String QRY_SUBMIT_PAT_PAYERS = "Exec dbo.uspPlatSavePatientInsurance ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
}
