package com.altedor.ptf.common.utils;

/**
 * Holds SQL text and table descriptors for the PAT schema. Every query uses positional "?"
 * markers, so callers must bind values in the exact order the columns or parameters appear here;
 * reordering a fragment silently shifts every later binding.
 */
public class QueryConstants {
    //**TABLES**********************************************************************************************************
    public static final String[] TABLE_PATIENT_RECORDS =
            new String[]{"PAT.RECORD", "PATIENT_ID"};
    /**
     * Each TABLE_ array is {qualified table name, foreign-key column}, with the name at index 0
     * and the key column at index 1. Code that reads index 1 relies on this pairing, so keep both
     * entries when adding a table.
     */
    public static final String[] TABLE_PROCEDURE_PERFORMER =
            new String[]{"PAT.PROCEDURE_PERFORMER", "PROCEDURE_ID"};
    public static final String[] TABLE_ENCOUNTER_PERFORMER_ADDRESS =
            new String[]{"PAT.ENCOUNTER_PERFORMER_ADDRESS", "ENCOUNTER_PERFORMER_ID"};
    public static final String[] TABLE_ENCOUNTER_PERFORMER_TELECOM =
            new String[]{"PAT.ENCOUNTER_PERFORMER_TELECOM", "ENCOUNTER_PERFORMER_ID"};

    public static final String[] TABLE_MEDICATION_AUTHOR_ADDRESS =
            new String[]{"PAT.MEDICATION_AUTHOR_ADDRESS", "MEDICATION_AUTHOR_ID"};
    public static final String[] TABLE_MEDICATION_AUTHOR_TELECOM =
            new String[]{"PAT.MEDICATION_AUTHOR_TELECOM", "MEDICATION_AUTHOR_ID"};

    public static final String[] TABLE_PATIENT_CONTACT_ADDRESS =
            new String[]{"PAT.PATIENT_CONTACT_ADDRESS", "CONTACT_ID"};
    public static final String[] TABLE_PATIENT_CONTACT_TELECOM =
            new String[]{"PAT.PATIENT_CONTACT_TELECOM", "CONTACT_ID"};
    public static final String[] TABLE_AUTHOR_ADDRESS =
            new String[]{"PAT.AUTHOR_ADDRESS", "AUTHOR_ID"};
    public static final String[] TABLE_CUSTODIAN_ADDRESS =
            new String[]{"PAT.CUSTODIAN_ADDRESS", "CUSTODIAN_ID"};
    public static final String[] TABLE_LEGAL_AUTHENTICATOR_ADDRESS =
            new String[]{"PAT.LEGAL_AUTHENTICATOR_ADDRESS", "LEGAL_AUTHENTICATOR_ID"};
    /**
     * "ORGNIZATION" is spelled as in the table and column names used here; changing the spelling
     * in the string changes the table it points at.
     */
    public static final String[] TABLE_SRVEVENT_ORGNIZATION_ADDRESS =
            new String[]{"PAT.SERVICE_EVENT_ORGNIZATION_ADDRESS", "SERVICE_EVENT_ORGNIZATION_ID"};
    public static final String[] TABLE_SRVEVENT_PERFORMER_ADDRESS =
            new String[]{"PAT.SERVICE_EVENT_PERFORMER_ADDRESS", "SERVICE_EVENT_PERFORMER_ID"};
    /**
     * This entry has only the table name and no key column, so reading index 1 here throws
     * ArrayIndexOutOfBoundsException; TABLE_PAYER_TELECOM below does carry "INSURANCE_ID".
     */
    public static final String[] TABLE_PAYER_ADDRESS =
            new String[]{"PAT.INSURANCE_ADDRESS"};
    public static final String[] TABLE_PROC_PROCEDURE_ADDRESS =
            new String[]{"PAT.PROCEDURE_PERFORMER_ADDRESS", "PROCEDURE_PERFORMER_ID"};

    public static final String[] TABLE_AUTHOR_TELECOM =
            new String[]{"PAT.AUTHOR_TELECOM", "AUTHOR_ID"};
    public static final String[] TABLE_CUSTODIAN_TELECOM =
            new String[]{"PAT.CUSTODIAN_TELECOM", "CUSTODIAN_ID"};
    public static final String[] TABLE_LEGAL_AUTHENTICATOR_TELECOM =
            new String[]{"PAT.LEGAL_AUTHENTICATOR_TELECOM", "LEGAL_AUTHENTICATOR_ID"};
    public static final String[] TABLE_SRVEVENT_ORGNIZATION_TELECOM =
            new String[]{"PAT.SERVICE_EVENT_ORGNIZATION_TELECOM", "SERVICE_EVENT_ORGNIZATION_ID"};
    public static final String[] TABLE_SRVEVENT_PERFORMER_TELECOM =
            new String[]{"PAT.SERVICE_EVENT_PERFORMER_TELECOM", "SERVICE_EVENT_PERFORMER_ID"};
    public static final String[] TABLE_PAYER_TELECOM =
            new String[]{"PAT.INSURANCE_TELECOM", "INSURANCE_ID"};
    public static final String[] TABLE_PROC_PROCEDURE_TELECOM =
            new String[]{"PAT.PROCEDURE_PERFORMER_TELECOM", "PROCEDURE_PERFORMER_ID"};

    //**END TABLES***************************************************************************************************
    public static final String[] TABLE_SEED_DATA =
            new String[]{
                    "PAT.FINANCIAL_RESPONSIBLE_PARTY", "PAT.ETHNICITY", "PAT.GENDER",
                    "PAT.MARITALSTATUS", "PAT.RELIGIOUSAFFILIATION", "PAT.PARTICIPATION_FUNCTION",
                    "PAT.RACE", "PAT.PROCEDURE_BODY_SITE", "PAT.COVERAGE_TYPE",
                    "PAT.PROBLEM_TYPE", "PAT.RESULT_STATUS", "PAT.SEVERITY",
                    "PAT.ACT_PRIORITY", "PAT.FAMILY_HISTORY_RELATED_SUBJECT", "PAT.IMMUNIZATION_REASON",
                    "PAT.MEDICATION_ADMINISTRATION_UNIT", "PAT.MEDICATION_ROUTE",
                    "PAT.POC_MOOD_CODE", "PAT.PROBLEM_STATUS", "PAT.VITALSIGN_CODE",
                    "PAT.D1_HL7ASSESSMENT", "PAT.D1_HL7ENCOUNTERS", "PAT.D1_HL7_DEVICEAPPLIED"};

    /**
     * Unlike the PAT entries above, these are plain strings in the DBO schema with no key column.
     */
    public static final String TABLE_PATIENT_RACE = "DBO.D1_HL7RACE";
    public static final String TABLE_PATIENT_GENDER = "DBO.D1_HL7GENDER";

    //******************* ENCOUNTER *********************

    public static final String QRY_ADD_ENCOUNTER = "PAT.USP_Insert_ENCOUNTER @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,"
            + "@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_DISPLAY_NAME=?,@CLASS=?,@RE_ADMISSION_INDICATOR=?," +
            "@ADMIT_SOURCE=?,@PATIENT_TYPE=?,@DISCHARGE_DISPOSITION=?,@SERVICING_FACILITY=?," +
            "@BED_STATUS=?," +
            "@ALTERNATE_EXTERNAL_RESOURCE_ID=?,@HOSPITAL_SERVICE=?,@ADMISSION_TYPE=?,@REASON_CODE_SYSTEM_NAME=?";
    /**
     * Five parameters, bound in the order record, section, code, element, load date.
     */
    public static final String ADD_QUARANTINE_ITEM =
            "PAT.USP_Insert_QuarantineItem @pRecordID=?, @pSection=?, " +
                    "@pCode=?, @pElement=?, @pLoaddate=?";

    public static final String QRY_ADD_ENCOUNTER_PERFORMER = "PAT.USP_Insert_ENCOUNTER_PERFORMER @ID=?," +
            "@ENCOUNTER_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@TIME=?,@ID_ROOT=?,@ID_EXTENSION=?," +
            "@PERSON_GIVEN_NAME=?,@PERSON_LAST_NAME=?,@ORG_NAME=?,@ORG_ID_ROOT=?,@ORG_ID_EXTENSION=?";
    public static final String QRY_ADD_ENCOUNTER_INDICATION = "PAT.USP_Insert_ENCOUNTER_INDICATION @ID=?," +
            "@ENCOUNTER_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?," +
            "@PROBLEM_TYPE_CODE=?,@PROBLEM_TYPE_CODE_SYSTEM=?,@PROBLEM_TYPE_CODE_SYSTEM_NAME=?,@PROBLEM_TYPE_DISPLAY_NAME=?,@PROBLEM_TYPE_VALUE_SET=?";
    /**
     * The fragment "\t@LOCATION_TYPE" has a tab inside the string; it sits after a comma between
     * parameters, so the call text remains well formed.
     */
    public static final String QRY_ADD_ENCOUNTER_LOCATION = "PAT.USP_Insert_ENCOUNTER_LOCATION @ID=?," +
            "@ENCOUNTER_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?," +
            "@POINT_OF_CARE=?,@ROOM=?,@BED=?,@FACILITY=?,@LOCATION_STATUS=?," +
            "\t@LOCATION_TYPE=?,@BUILDING=?,@FLOOR=?";
    /**
     * Ends at "VALUES " with no placeholders. Callers must append one "(?,?,?,?,?,?)" group per
     * row, six values each, comma-separated, to build a multi-row insert. Appending nothing leaves
     * an incomplete statement.
     */
    public static final String QRY_ADD_ENCOUNTER_TRANSLATION = "INSERT INTO PAT.ENCOUNTER_TRANSLATION (ID,ENCOUNTER_ID," +
            "CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME) VALUES ";

    /**
     * Covers fewer columns than QRY_ADD_ENCOUNTER; CODE_SYSTEM_NAME and the admission fields are
     * not changed. The final marker is the ID, bound after the ten SET values, making it marker
     * 11.
     */
    public static final String QRY_UPDATE_ENCOUNTER = "UPDATE PAT.ENCOUNTER SET RECORD_ID = ? , CODE = ? , CODE_SYSTEM = ? ," +
            "DISPLAY_NAME = ? ," +
            "LOWTIME = ? ,HIGHTIME = ?, NEGATION_IND = ? , REASON_CODE = ? ," +
            "REASON_CODE_SYSTEM = ? ," +
            "REASON_DISPLAY_NAME = ? WHERE ID =?";
    public static final String QRY_UPDATE_ENCOUNTER_INDICATION = "UPDATE PAT.ENCOUNTER_INDICATION SET ENCOUNTER_ID = ? ," +
            "CODE = ? ," +
            "CODE_SYSTEM = ? ," +
            "CODE_SYSTEM_NAME = ? ," +
            "DISPLAY_NAME = ?," +
            "PROBLEM_TYPE_CODE = ?, " +
            "PROBLEM_TYPE_CODE_SYSTEM = ?, " +
            "PROBLEM_TYPE_CODE_SYSTEM_NAME = ?, " +
            "PROBLEM_TYPE_DISPLAY_NAME = ?, " +
            "PROBLEM_TYPE_VALUE_SET = ? WHERE ID = ? ";
    public static final String QRY_UPDATE_ENCOUNTER_PERFORMER = "UPDATE PAT.ENCOUNTER_PERFORMER SET ENCOUNTER_ID = ? ," +
            "CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ," +
            "DISPLAY_NAME = ?, ID_ROOT =?, ID_EXTENSION =?, PERSON_GIVEN_NAME =?," +
            "PERSON_LAST_NAME =?,ORG_NAME =?,ORG_ID_ROOT=?,ORG_ID_EXTENSION=?  WHERE ID = ? ";
    /**
     * Updates only the code columns. Times, room, bed and the other location fields set by the
     * insert stay unchanged.
     */
    public static final String QRY_UPDATE_ENCOUNTER_LOCATION = "UPDATE PAT.ENCOUNTER_LOCATION SET ENCOUNTER_ID = ? ," +
            "CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ," +
            "DISPLAY_NAME = ? WHERE ID =? ";

    public static final String QRY_UPDATE_ENCOUNTER_TRANSLATION = "UPDATE PAT.ENCOUNTER_TRANSLATION SET ENCOUNTER_ID = ? ," +
            "CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ," +
            "DISPLAY_NAME = ? WHERE ID =? ";

    /**
     * Has no WHERE clause and returns every encounter row.
     */
    public static final String QRY_GET_ENCOUNTERS = "SELECT * FROM PAT.ENCOUNTER";
    public static final String QRY_GET_ENCOUNTERS_BY_ID = "SELECT * FROM PAT.ENCOUNTER WHERE ID = ? ";
    public static final String QRY_GET_PAYERS_BY_ID = "SELECT * FROM PAT.INSURANCE WHERE ID = ? ";
    public static final String QRY_GET_PAYERS_BY_RECORD_ID = "SELECT * FROM PAT.INSURANCE WHERE RECORD_ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_INDICATION = "SELECT * FROM PAT.ENCOUNTER_INDICATION WHERE ID = ? ";
    /**
     * The _FK variants select children by parent ID and can return several rows, or none. The
     * plain variants select by the row's own ID and return at most one row.
     */
    public static final String QRY_GET_ENCOUNTERS_INDICATION_FK = "SELECT * FROM PAT.ENCOUNTER_INDICATION WHERE ENCOUNTER_ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_PERFORMER = "SELECT * FROM PAT.ENCOUNTER_PERFORMER WHERE ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_PERFORMER_FK = "SELECT * FROM PAT.ENCOUNTER_PERFORMER WHERE ENCOUNTER_ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_LOCATION = "SELECT * FROM PAT.ENCOUNTER_LOCATION WHERE ID = ? ";
    public static final String QRY_GET_ENCOUNTER_TRANSLATION = "SELECT * FROM PAT.ENCOUNTER_TRANSLATION WHERE ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_LOCATION_FK = "SELECT * FROM PAT.ENCOUNTER_LOCATION WHERE ENCOUNTER_ID = ? ";
    public static final String QRY_GET_ENCOUNTER_TRANSLATION_FK = "SELECT * FROM PAT.ENCOUNTER_TRANSLATION WHERE ENCOUNTER_ID = ? ";

    public static final String QRY_GET_MODULE_APPLICATION = "SELECT MODULE_CODE,APPLICATION_ID FROM DBO.MODULE_APPLICATION";
    //******************** END ENCOUNTER'**************************
    //**************************PROBLEM'**************************

    public static final String QRY_ADD_PROBLEM = "PAT.USP_Insert_PROBLEM @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,"
            + "@ENCOUNTER_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?, @CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,"
            + "@ACT_LOWTIME=?,@ACT_HIGHTIME=?,@TYPE_CODE=?,@TYPE_CODE_SYSTEM=?,"
            + " @TYPE_CODE_SYSTEM_NAME=?,@TYPE_DISPLAY_NAME=?,@TYPE_VALUE_SET=?,"
            + "@STATUS_CODE=?,@STATUS_CODE_SYSTEM=?, @STATUS_CODE_SYSTEM_NAME=?,@STATUS_DISPLAY_NAME=?,@STATUS_VALUE_SET=?,"
            + "@PRIORITY_CODE=?,@PRIORITY_CODE_SYSTEM=?, @PRIORITY_CODE_SYSTEM_NAME=?,@PRIORITY_DISPLAY_NAME=?,@PRIORITY_VALUE_SET=?,"
            + "@SEVERITY_CODE=?,@SEVERITY_CODE_SYSTEM=?, @SEVERITY_CODE_SYSTEM_NAME=?,@SEVERITY_DISPLAY_NAME=?,@SEVERITY_VALUE_SET=?,"
            + "@VERIFICATION_CODE=?, @VERIFICATION_CODE_SYSTEM=?,@VERIFICATION_CODE_SYSTEM_NAME=?,@VERIFICATION_DISPLAY_NAME=?,"
            + "@BODYSITE_CODE=?,@BODYSITE_CODE_SYSTEM=?,@BODYSITE_CODE_SYSTEM_NAME=?, @BODYSITE_DISPLAY_NAME=?,@NOTES=? ";
    /**
     * Leaves CODE_SYSTEM_NAME, verification, body site and NOTES unchanged. WHERE ID is marker 29,
     * after 28 SET values.
     */
    public static final String QRY_UPDATE_PROBLEM = "UPDATE PAT.PROBLEM SET RECORD_ID = ? , CODE = ? , CODE_SYSTEM = ? ," +
            "DISPLAY_NAME = ? ,LOWTIME = ?, HIGHTIME=?,"
            + "ACT_LOWTIME = ?, ACT_HIGHTIME=?, TYPE_CODE=?,"
            + " TYPE_CODE_SYSTEM=?, TYPE_CODE_SYSTEM_NAME=?, TYPE_DISPLAY_NAME=?,"
            + " TYPE_VALUE_SET=?, STATUS_CODE=? , STATUS_CODE_SYSTEM=?, STATUS_CODE_SYSTEM_NAME=?,"
            + " STATUS_DISPLAY_NAME=?, STATUS_VALUE_SET=?," +
            " PRIORITY_CODE=?, PRIORITY_CODE_SYSTEM=?, PRIORITY_CODE_SYSTEM_NAME=?, PRIORITY_DISPLAY_NAME=?, PRIORITY_VALUE_SET=?,"
            +
            " SEVERITY_CODE=?, SEVERITY_CODE_SYSTEM=?, SEVERITY_CODE_SYSTEM_NAME=?, SEVERITY_DISPLAY_NAME=?, SEVERITY_VALUE_SET=?" +
            " WHERE ID =?";

    public static final String QRY_GET_PROBLEM = "SELECT * FROM PAT.PROBLEM WHERE ID =?";

    //**************************END PROBLEM'**************************
    // **************************** ALLERGIES*****************************************
    public static final String QRY_GET_ALLERGIES = "SELECT * FROM PAT.ALLERGY WHERE ID = ? ";
    public static final String ALLERGY_REACTION_OBSERVATION = "SELECT * FROM PAT.ALLERGY_REACTION_OBSERVATION WHERE ID = ? ";
    public static final String ALLERGY_TRANSLATION = "SELECT * FROM PAT.ALLERGY_TRANSLATION WHERE ID = ? ";
    public static final String ALLERGY_REACTION_OBSERVATION_FK = "SELECT * FROM PAT.ALLERGY_REACTION_OBSERVATION WHERE ALLERGY_ID = ? ";
    public static final String ALLERGY_TRANSLATION_FK = "SELECT * FROM PAT.ALLERGY_TRANSLATION WHERE ALLERGY_ID = ? ";
    /**
     * Has 25 columns and 25 markers, bound in column order. Adding a column means adding a "?" as
     * well, or the statement fails on a count mismatch.
     */
    public static final String QRY_ADD_ALLERGIES = "INSERT INTO PAT.ALLERGY (ID, RECORD_ID, CODE, CODE_SYSTEM,"
            + "CODE_SYSTEM_NAME, DISPLAY_NAME, ACT_LOWTIME , ACT_HIGHTIME, ACT_STATUS_CODE, ACT_STATUS_CODE_SYSTEM, "
            + "ACT_STATUS_CODE_SYSTEM_NAME, ACT_STATUS_DISPLAY_NAME, ACT_STATUS_VALUE_SET, TYPE_CODE, TYPE_CODE_SYSTEM, "
            + "TYPE_CODE_SYSTEM_NAME  , TYPE_DISPLAY_NAME, ADVERSE_EVENT_LOWTIME, ADVERSE_EVENT_HIGHTIME , STATUS_CODE, "
            + "SEVERITY_CODE, SEVERITY_CODE_SYSTEM, SEVERITY_CODE_SYSTEM_NAME, SEVERITY_DISPLAY_NAME, SEVERITY_VALUE_SET) "
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * The DEVICE_ columns come before ORG_ID_EXTENSION, so ORG_ID_EXTENSION is bound as marker 13,
     * not right after ORG_ID_ROOT.
     */
    public static final String QRY_ADD_MEDICATION_AUTHOR = "INSERT INTO PAT.MEDICATION_AUTHOR (ID "
            + ",MEDICATION_ID "
            + ",EXTERNAL_RESOURCE_ID "
            + ",TIME "
            + ",ID_ROOT "
            + ",ID_EXTENSION "
            + ",PERSON_GIVEN_NAME "
            + ",PERSON_LAST_NAME "
            + ",ORG_NAME "
            + ",ORG_ID_ROOT "
            + ",DEVICE_MODEL_NAME "
            + ",DEVICE_SOFTWARE_NAME "
            + ",ORG_ID_EXTENSION) "
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Omits CODE_SYSTEM_NAME and TYPE_CODE_SYSTEM_NAME, so it has 22 SET markers and the ID is
     * marker 23. Index-based binding code shared with the insert would shift here.
     */
    public static final String QRY_UPDATE_ALLERGIES = "UPDATE PAT.ALLERGY SET RECORD_ID  = ? , "
            + "CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , ACT_LOWTIME  = ? , ACT_HIGHTIME  = ? , ACT_STATUS_CODE = ?, "
            + "ACT_STATUS_CODE_SYSTEM = ?, ACT_STATUS_CODE_SYSTEM_NAME = ?, ACT_STATUS_DISPLAY_NAME = ?, ACT_STATUS_VALUE_SET  = ? , "
            + "TYPE_CODE  = ? , TYPE_CODE_SYSTEM  = ? , TYPE_DISPLAY_NAME  = ? , ADVERSE_EVENT_LOWTIME  = ? , ADVERSE_EVENT_HIGHTIME  = ?"
            + " , STATUS_CODE  = ? , SEVERITY_CODE = ?, SEVERITY_CODE_SYSTEM = ?, SEVERITY_CODE_SYSTEM_NAME = ?, SEVERITY_DISPLAY_NAME = ?,"
            + " SEVERITY_VALUE_SET  = ? WHERE  ID  = ?";
    public static final String QRY_ADD_PROBLEM_TRANSLATION = "PAT.USP_Insert_PROBLEM_TRANSLATION @ID=?, @PROBLEM_ID=? "
            + ",@CODE=? ,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=? ,"
            + "@DISPLAY_NAME=? ";

    public static final String QRY_ADD_ALLERGY_REACTION_OBSERVATION = "INSERT INTO PAT.ALLERGY_REACTION_OBSERVATION (ID,ALLERGY_ID,"
            + "CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME,LOWTIME,HIGHTIME) VALUES (?,?,?,?,?,?,?,?)";
    /**
     * CODE_SYSTEM_NAME is the last column, after DISPLAY_NAME, which is not the order used in the
     * other translation statements. Bind the values to match this column list.
     */
    public static final String QRY_ADD_ALLERGY_TRANSLATION = "INSERT INTO PAT.ALLERGY_TRANSLATION (ID,ALLERGY_ID,CODE,"
            + "CODE_SYSTEM,DISPLAY_NAME,CODE_SYSTEM_NAME) VALUES (?,?,?,?,?,?)";

    /**
     * Leaves CODE_SYSTEM_NAME unchanged. Six SET values are followed by the ID as marker 7.
     */
    public static final String QRY_UPDATE_ALLERGY_REACTION_OBSERVATION = "UPDATE PAT.ALLERGY_REACTION_OBSERVATION SET " +
            " ALLERGY_ID  = ? , CODE  = ? , CODE_SYSTEM  = ?,"
            + " DISPLAY_NAME  = ?, LOWTIME  = ?, HIGHTIME  = ? WHERE ID = ? ";

    /**
     * Five markers: four SET values, then the ID.
     */
    public static final String QRY_UPDATE_ALLERGY_TRANSLATION = "UPDATE PAT.ALLERGY_TRANSLATION SET " +
            " ALLERGY_ID  = ? , CODE  = ? , CODE_SYSTEM  = ?,"
            + " DISPLAY_NAME  = ?  WHERE ID = ? ";
}
