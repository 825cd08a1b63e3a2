package com.altedor.ptf.common.utils;

/**
 * Holds the SQL text for the patient tables as constants. Each value's placeholder order is the
 * contract callers bind against, so reordering columns in any string requires the matching change
 * to the caller's parameter indices.
 */
public class QueryConstants {
    /*
	* POC_ENCOUNTER Queries
    */
    public static final String QRY_ADD_POC_ENCOUNTER = "INSERT INTO PAT.POC_ENCOUNTER " +
            "(ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME , MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET )  " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Binding order is RECORD_ID, CODE, CODE_SYSTEM, DISPLAY_NAME, LOWTIME, HIGHTIME, then the
     * five MOOD columns, with ID last as the twelfth parameter. CODE_SYSTEM_NAME is written by the
     * insert but is not in this SET list, so an update leaves its stored value as it was.
     */
    public static final String QRY_UPDATE_POC_ENCOUNTER = "UPDATE PAT.POC_ENCOUNTER SET " +
            "RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME=?" +
            ", HIGHTIME  = ? , MOOD_CODE = ?, MOOD_CODE_SYSTEM = ?, MOOD_CODE_SYSTEM_NAME = ?, MOOD_DISPLAY_NAME = ?, MOOD_VALUE_SET  = ?" +
            " WHERE  ID  = ?";


    // poc_procedures
    public static final String QRY_GET_POC_PROCEDURE = "SELECT * FROM PAT.POC_PROCEDURE WHERE ID = ? ";

    /**
     * Eighteen placeholders. The NEGATION_IND and REASON_* columns are set only here; the matching
     * update does not touch them.
     */
    public static final String QRY_ADD_POC_PROCEDURE = "INSERT INTO PAT.POC_PROCEDURE (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET, NEGATION_IND,REASON_CODE ,REASON_CODE_SYSTEM,REASON_CODE_SYSTEM_NAME,REASON_DISPLAY_NAME)  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Same twelve-parameter order as the encounter update, with ID last. CODE_SYSTEM_NAME,
     * NEGATION_IND and the REASON_* columns are not in this SET list.
     */
    public static final String QRY_UPDATE_POC_PROCEDURE = "UPDATE PAT.POC_PROCEDURE SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME  = ? , HIGHTIME  = ? , MOOD_CODE = ?, MOOD_CODE_SYSTEM = ?, MOOD_CODE_SYSTEM_NAME = ?, MOOD_DISPLAY_NAME = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";


    //POC_ACTS.

    public static final String QRY_GET_POC_ACT_BY_PK = "SELECT * FROM PAT.POC_ACT WHERE ID = ? ";

    public static final String QRY_ADD_POC_ACT = "INSERT INTO PAT.POC_ACT (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET)  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Twelve parameters with ID last. CODE_SYSTEM_NAME is not in this SET list.
     */
    public static final String QRY_UPDATE_POC_ACT = "UPDATE PAT.POC_ACT SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME  = ? , HIGHTIME  = ? , MOOD_CODE = ?, MOOD_CODE_SYSTEM = ?, MOOD_CODE_SYSTEM_NAME = ?, MOOD_DISPLAY_NAME = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";

    //  POC SUPPLYS
    public static final String QRY_GET_POC_SUPPLY_BY_PK = "SELECT * FROM PAT.POC_SUPPLY WHERE ID = ? ";

    public static final String QRY_ADD_POC_SUPPLY = "INSERT INTO PAT.POC_SUPPLY (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET)  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Twelve parameters with ID last. CODE_SYSTEM_NAME is not in this SET list.
     */
    public static final String QRY_UPDATE_POC_SUPPLY = "UPDATE PAT.POC_SUPPLY SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME  = ? , HIGHTIME  = ? , MOOD_CODE  = ?, MOOD_CODE_SYSTEM  = ?, MOOD_CODE_SYSTEM_NAME  = ?, MOOD_DISPLAY_NAME  = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";


    //------------FUNCTIONAL_STATUS---------------
    public static final String QRY_GET_FUNCTIONAL_STATUS = "SELECT * FROM PAT.FUNCTIONAL_STATUS WHERE ID = ? ";

    /**
     * Eight placeholders, bound in column order starting with ID.
     */
    public static final String QRY_ADD_FUNCTIONAL_STATUS = "INSERT INTO PAT.FUNCTIONAL_STATUS (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME )  VALUES (?,?,?,?,?,?,?,?)";

    /**
     * Seven parameters: six SET values in order, then ID.
     */
    public static final String QRY_UPDATE_FUNCTIONAL_STATUS = "UPDATE PAT.FUNCTIONAL_STATUS SET " +
            "RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME=?" +
            ", HIGHTIME  = ?  WHERE  ID  = ?";

    //--------FUNCTIONAL_STATUS_TRANSLATION------------------
    public static final String QRY_GET_FUNCTIONAL_STATUS_TRANSLATION_FK = "SELECT * FROM PAT.FUNCTIONAL_STATUS_TRANSLATION WHERE FUNCTIONAL_STATUS_ID = ? ";

    public static final String QRY_GET_FUNCTIONAL_STATUS_TRANSLATION = "SELECT * FROM PAT.FUNCTIONAL_STATUS_TRANSLATION WHERE ID = ? ";

    public static final String QRY_ADD_FUNCTIONAL_STATUS_TRANSLATION = "INSERT INTO PAT.FUNCTIONAL_STATUS_TRANSLATION " +
            "(ID, FUNCTIONAL_STATUS_ID ,CODE ,CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * The parent key is bound first and ID fifth. CODE_SYSTEM_NAME is written on insert only.
     */
    public static final String QRY_UPDATE_FUNCTIONAL_STATUS_TRANSLATION = "UPDATE PAT.FUNCTIONAL_STATUS_TRANSLATION SET " +
            "FUNCTIONAL_STATUS_ID = ? ," +
            "CODE = ? ," +
            "CODE_SYSTEM = ? ," +
            "DISPLAY_NAME = ? " +
            "WHERE ID =? ";
    //-----------------------------------------------------

    //------------MEDICAL EQUITMENT-------------------------
    public static final String QRY_GET_MEDICAL_EQUIPMENT = "SELECT * FROM PAT.MEDICAL_EQUIPMENT WHERE ID = ? ";

    /**
     * Nine placeholders, with QUANTITY last.
     */
    public static final String QRY_ADD_MEDICAL_EQUIPMENT = "INSERT INTO PAT.MEDICAL_EQUIPMENT (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, QUANTITY)  VALUES (?,?,?,?,?,?,?,?,?)";

    /**
     * QUANTITY is the seventh parameter and ID the eighth.
     */
    public static final String QRY_UPDATE_MEDICAL_EQUIPMENT = "UPDATE PAT.MEDICAL_EQUIPMENT SET " +
            "RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME=?" +
            ", HIGHTIME  = ? , QUANTITY = ?  WHERE  ID  = ?";

    //------------MEDICAL_EQUIPMENT_TRANSLATION--------------------

    public static final String QRY_GET_MEDICAL_EQUIPMENT_TRANSLATION_FK = "SELECT * FROM PAT.MEDICAL_EQUIPMENT_TRANSLATION WHERE MEDICAL_EQUIPMENT_ID = ? ";

    public static final String QRY_GET_MEDICAL_EQUIPMENT_TRANSLATION = "SELECT * FROM PAT.MEDICAL_EQUIPMENT_TRANSLATION WHERE ID = ? ";

    public static final String QRY_ADD_MEDICAL_EQUIPMENT_TRANSLATION = "INSERT INTO PAT.MEDICAL_EQUIPMENT_TRANSLATION (ID, MEDICAL_EQUIPMENT_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * Five parameters with ID last. CODE_SYSTEM_NAME is written on insert only.
     */
    public static final String QRY_UPDATE_MEDICAL_EQUIPMENT_TRANSLATION = "UPDATE PAT.MEDICAL_EQUIPMENT_TRANSLATION SET " +
            "MEDICAL_EQUIPMENT_ID = ? ," +
            "CODE = ? ," +
            "CODE_SYSTEM = ? ," +
            "DISPLAY_NAME = ? " +
            "WHERE ID =? ";

    //---------POC_PROCEDURE_TRANSLATION-------------

    public static final String QRY_GET_POC_PROCEDURE_TRANSLATION_FK = "SELECT * FROM PAT.POC_PROCEDURE_TRANSLATION WHERE POC_PROCEDURE_ID =?";

    public static final String QRY_GET_POC_PROCEDURE_TRANSLATION = "SELECT * FROM PAT.POC_PROCEDURE_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_PROCEDURE_TRANSLATION = "INSERT INTO PAT.POC_PROCEDURE_TRANSLATION " +
            "(ID, POC_PROCEDURE_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * Five parameters: parent ID, CODE, CODE_SYSTEM, DISPLAY_NAME, then ID.
     */
    public static final String QRY_UPDATE_POC_PROCEDURE_TRANSLATION = "UPDATE PAT.POC_PROCEDURE_TRANSLATION SET POC_PROCEDURE_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //--------POC_OBSERVATION_TRANSLATION----------

    public static final String QRY_GET_POC_OBS_TRANSLATION_FK = "SELECT * FROM PAT.POC_OBSERVATION_TRANSLATION WHERE POC_OBSERVATION_ID =?";

    public static final String QRY_GET_POC_OBS_TRANSLATION = "SELECT * FROM PAT.POC_OBSERVATION_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_OBS_TRANSLATION = "INSERT INTO PAT.POC_OBSERVATION_TRANSLATION (ID, POC_OBSERVATION_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * Five parameters with ID last, the same shape as the other translation updates.
     */
    public static final String QRY_UPDATE_POC_OBS_TRANSLATION = "UPDATE PAT.POC_OBSERVATION_TRANSLATION SET POC_OBSERVATION_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //-------POC_ENC_TRANSLATION---------------

    public static final String QRY_GET_POC_ENC_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_ENCOUNTER_TRANSLATION WHERE POC_ENCOUNTER_ID =?";

    public static final String QRY_GET_POC_ENC_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_ENCOUNTER_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_ENC_TRANSLATION = "INSERT INTO PAT.POC_ENCOUNTER_TRANSLATION " +
            "(ID, POC_ENCOUNTER_ID ,CODE ,CODE_SYSTEM , CODE_SYSTEM_NAME, DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * Five parameters with ID last, the same shape as the other translation updates.
     */
    public static final String QRY_UPDATE_POC_ENC_TRANSLATION = "UPDATE PAT.POC_ENCOUNTER_TRANSLATION SET POC_ENCOUNTER_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //--------POC_SUPPLY_TRANSLATION-------------

    public static final String QRY_GET_POC_SUPPLY_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_SUPPLY_TRANSLATION WHERE POC_SUPPLY_ID =?";

    public static final String QRY_GET_POC_SUPPLY_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_SUPPLY_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_SUPPLY_TRANSLATION = "INSERT INTO PAT.POC_SUPPLY_TRANSLATION (ID, POC_SUPPLY_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * Five parameters with ID last, the same shape as the other translation updates.
     */
    public static final String QRY_UPDATE_POC_SUPPLY_TRANSLATION = "UPDATE PAT.POC_SUPPLY_TRANSLATION SET POC_SUPPLY_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //-------ACT-TRANS------------

    public static final String QRY_GET_POC_ACT_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_ACT_TRANSLATION WHERE POC_ACT_ID =?";

    public static final String QRY_GET_POC_ACT_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_ACT_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_ACT_TRANSLATION = "INSERT INTO PAT.POC_ACT_TRANSLATION " +
            "(ID, POC_ACT_ID ,CODE ,CODE_SYSTEM , CODE_SYSTEM_NAME, DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * Five parameters with ID last, the same shape as the other translation updates.
     */
    public static final String QRY_UPDATE_POC_ACT_TRANSLATION = "UPDATE PAT.POC_ACT_TRANSLATION SET POC_ACT_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //------------POC-SUBAD-TRANS----------

    public static final String QRY_GET_POC_SUBAD_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION WHERE POC_SUBSTANCE_ADMINISTRATION_ID =?";

    public static final String QRY_GET_POC_SUBAD_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_SUBAD_TRANSLATION = "INSERT INTO PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION (ID, POC_SUBSTANCE_ADMINISTRATION_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    /**
     * Five parameters with ID last, the same shape as the other translation updates.
     */
    public static final String QRY_UPDATE_POC_SUBAD_TRANSLATION = "UPDATE PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION SET POC_SUBSTANCE_ADMINISTRATION_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //----------patient----------------------------
    // by primary key
    public static final String QRY_GET_PATIENT_PK = "SELECT * FROM PAT.PATIENT WHERE ID =?";

    /**
     * Matches on name and birth date alone, so more than one row can come back. Callers get every
     * match, not a single patient.
     */
    public static final String QRY_GET_PATIENT = "SELECT * FROM PAT.PATIENT WHERE GIVEN_NAME =? AND LAST_NAME=? AND DATE_OF_BIRTH=?";

    /**
     * Adds ID_EXTENSION to the name and birth-date match to narrow the result. The extension is
     * bound as the fourth parameter.
     */
    public static final String QRY_GET_PATIENT_MRN = "SELECT * FROM PAT.PATIENT WHERE GIVEN_NAME =? AND LAST_NAME=? AND DATE_OF_BIRTH=? AND ID_EXTENSION = ?";

    /**
     * Nineteen placeholders, bound positionally in the procedure's declared order.
     */
    public static final String USP_FIND_PATIENT = "{CALL PAT.USP_FIND_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)}";

    /**
     * Runs the procedure by bare name with positional arguments, a SQL Server form without the
     * JDBC call escape. The two placeholders are bound in the order the procedure declares them.
     */
    public static final String USP_GET_PATIENT_BY_ENTERPRISE_AND_MRN = "[PAT].[USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN] ?, ?";

    // reference code lookups
    public static final String USP_GET_MEDICATION_INFORMATION = "dbo.uspGetMedicationInformation ?";

    public static final String USP_GET_DIAGNOSIS_INFORMATION = "dbo.uspGetDiagnosisInformation ?";

    public static final String USP_GET_CPT_PROCEDURE_INFORMATION = "dbo.uspGetCPTProcedureInformation ?";

    public static final String USP_GET_HCPCS_PROCEDURE_INFORMATION = "dbo.uspGetHCPCSProcedureInformation ?";

    /**
     * "top 1" is SQL Server syntax. With no ORDER BY, any one matching row may be returned if a
     * code has several, and no rows are returned for an unknown code.
     */
    public static final String QRY_GET_LAB_RESULT_DISPLAYNAME = "select top 1 SHORTNAME as DisplayName from D1_REF_LOINC WHERE LOINCNUM=?";

    public static final String QRY_GET_PATIENT_RECORD_ID = "SELECT * FROM PAT.PATIENT WHERE RECORD_ID =?";

    /**
     * Uses the JDBC call escape, so the driver maps it to the stored procedure. The placeholder
     * count and order must match the procedure's parameter list exactly; a mismatch fails at
     * execution, not at compile time.
     */
    public static final String USP_INSERT_PATIENT = "{CALL PAT.USP_Insert_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

    /**
     * Returns only the modification timestamp, so a caller can compare it before deciding to
     * update.
     */
    public static final String QRY_GET_PATIENT_MODIFIED_DATE_BY_ID = "SELECT MODIFIEDDATE FROM PAT.PATIENT WHERE ID = ?";
    /**
     * Binding order follows the SET list, with the row ID always bound last, after DLN. Any column
     * added here shifts the index of ID, so the caller's setter sequence must change in the same
     * edit.
     */
    public static final String QRY_UPDATE_PATIENT = "UPDATE PAT.PATIENT SET " +
            "ID_ROOT = ? , ID_EXTENSION = ? ," +
            "GIVEN_NAME = ?, LAST_NAME = ? , DATE_OF_BIRTH=?," +
            " GENDER_CODE = ?, GENDER_CODE_SYSTEM = ?, GENDER_CODE_SYSTEM_NAME = ?, GENDER_DISPLAY_NAME = ?, GENDER_VALUE_SET = ? ," +
            "RACE_CODE = ?, RACE_CODE_SYSTEM = ?, RACE_CODE_SYSTEM_NAME = ?, RACE_DISPLAY_NAME = ?, RACE_VALUE_SET = ?," +
            " RELIGION_CODE = ?, RELIGION_CODE_SYSTEM = ?, RELIGION_CODE_SYSTEM_NAME = ?, RELIGION_DISPLAY_NAME = ?, RELIGION_VALUE_SET = ? ," +
            " ETHNICITY_CODE = ?, ETHNICITY_CODE_SYSTEM = ?, ETHNICITY_CODE_SYSTEM_NAME = ?, ETHNICITY_DISPLAY_NAME = ?, ETHNICITY_VALUE_SET = ? ," +
            "MARITALSTATUS_CODE = ?, MARITALSTATUS_CODE_SYSTEM = ?, MARITALSTATUS_CODE_SYSTEM_NAME = ?, MARITALSTATUS_DISPLAY_NAME = ?, MARITALSTATUS_VALUE_SET = ?," +
            " LOAD_DATE = ? , PROCESSED_DATE = ? , MIDDLE_NAME=?, SUFFIX=?, PREFIX=?, PLACE_OF_BIRTH=?, BIRTH_ORDER=?, MULTIPLE_BIRTH=? , DECEASED_DATE=?, IS_DECEASED=?, SSN=?, HIC=?, ITIN=?, DLN=? " +
            " WHERE ID =?";

    /**
     * Updates only LIVING_WILL_CODE, bound first, with ID second.
     */
    public static final String QRY_UPDATE_PATIENT_WILLING_CODE = "UPDATE PAT.PATIENT SET LIVING_WILL_CODE = ? WHERE ID =?";

    public static final String QRY_ADD_RECORD = "[PAT].[USP_Insert_RECORD] " +
            "@ID =?,@PATIENT_ID=?,@ID_ROOT=?,@ID_EXTENSION=?,@SENDING_APPLICATION=?, @SENDING_FACILITY=?,@MESSAGE_TYPE=?,@MESSAGE_VERSIONID=?,@RECORD_DATE=?,@LOADDATE=?,@LANGUAGE_CODE=?,@ENCOUNTER_CODE=?,@ENCOUNTER_ID=?,@ENTERPRISE_ID=?,@PRACTICE_ID=?";


    /**
     * Holds the patient as JSON keyed by both ID and PATIENT_ID. Reads must supply the same pair
     * to find it again.
     */
    public static final String QRY_ADD_TEMP_RECORD = "INSERT INTO [PAT].[TEMP_RECORD] (ID, PATIENT_ID, PATIENT_JSON) VALUES (?, ?, ?)";

    /**
     * Both keys must match, so a record ID paired with the wrong patient returns no row.
     */
    public static final String QRY_GET_PATIENT_JSON = "SELECT PATIENT_JSON FROM [PAT].[TEMP_RECORD] WHERE ID=? AND PATIENT_ID=?";
    /**
     * The columns are bracketed because USE is a reserved word in SQL Server. Eleven parameters,
     * bound in the order listed.
     */
    public static final String QRY_ADD_PATIENT_ADDRESS = "INSERT INTO PAT.PATIENT_ADDRESS ( [ID],[RECORD_ID],[COUNTRY],[STATE],[CITY],[STREET],[POSTALCODE],[ADDRESS_1],[ADDRESS_2],[EMAIL],[USE]) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * The columns are bracketed for the reserved USE column. Four parameters in the order ID,
     * RECORD_ID, PHONE, USE.
     */
    public static final String QRY_ADD_PATIENT_TELECOM = "INSERT INTO PAT.PATIENT_TELECOM ( [ID],[RECORD_ID],[PHONE],[USE]) VALUES (?,?,?,?)";

}
