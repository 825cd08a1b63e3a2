/*
 * Holds SQL text for the patient, clinical, claims and monitoring tables as static constants, plus
 * static helpers that build statement text from table and column names. Most constants use ?
 * placeholders that the caller binds by position. Many stored-procedure calls name each parameter
 * (@NAME=?), but the values are still bound by position, so the order of the ? marks in the text
 * is the bind order. Most TABLE_ arrays pair a table name with its foreign-key column. The
 * address, telecom, performer and lookup helpers read index 0 and, when present, index 1, and
 * array length chooses between two statement shapes. The claims helpers build complete statements
 * and put values in as quoted literals through sqlLiteral instead of placeholders.
 */
package com.altedor.ptf.common.utils;
import java.util.Map;
import org.apache.commons.lang.StringUtils;

/**
 * Every member is static, so callers use the class name and never need an instance. Nothing here
 * opens a connection or runs SQL; each member only supplies text. A few String fields are not
 * final, so any code in the program can reassign them.
 */
public class QueryConstants {
    //**TABLES**********************************************************************************************************
    public static final String[] TABLE_PATIENT_RECORDS =
            new String[]{"PAT.RECORD", "PATIENT_ID"};
    /**
     * Read by the helpers that need index 1; passed to getAddPerformerQuery it gives an INSERT
     * whose second column is PROCEDURE_ID.
     */
    public static final String[] TABLE_PROCEDURE_PERFORMER =
            new String[]{"PAT.PROCEDURE_PERFORMER", "PROCEDURE_ID"};
    /**
     * Address and telecom pairs like this one have length two, so getAddAddressQuery and
     * getAddTelecomQuery take their longer branch. That branch also writes the foreign key and the
     * ENTERPRISEID, PRACTICEID and PATIENTID columns.
     */
    public static final String[] TABLE_ENCOUNTER_PERFORMER_ADDRESS =
            new String[]{"PAT.ENCOUNTER_PERFORMER_ADDRESS", "ENCOUNTER_PERFORMER_ID"};
    /**
     * With getUpdateTelecomQuery this pair yields UPDATE PAT.ENCOUNTER_PERFORMER_TELECOM SET
     * ENCOUNTER_PERFORMER_ID=?,PHONE =?,[USE]=? WHERE ID = ?, which binds four values in that
     * order.
     */
    public static final String[] TABLE_ENCOUNTER_PERFORMER_TELECOM =
            new String[]{"PAT.ENCOUNTER_PERFORMER_TELECOM", "ENCOUNTER_PERFORMER_ID"};

    /**
     * The medication author address and telecom pairs share one foreign-key column name, so the
     * same parent ID goes in second position in both inserts.
     */
    public static final String[] TABLE_MEDICATION_AUTHOR_ADDRESS =
            new String[]{"PAT.MEDICATION_AUTHOR_ADDRESS", "MEDICATION_AUTHOR_ID"};
    /**
     * getAddTelecomQuery gives seven placeholders for this pair: ID, MEDICATION_AUTHOR_ID, PHONE,
     * [USE], then the enterprise, practice and patient IDs.
     */
    public static final String[] TABLE_MEDICATION_AUTHOR_TELECOM =
            new String[]{"PAT.MEDICATION_AUTHOR_TELECOM", "MEDICATION_AUTHOR_ID"};

    /**
     * Linked by CONTACT_ID. getUpdateAddressQuery on this pair binds CONTACT_ID first, then the
     * ten address fields from COUNTRY to [USE], then the row ID, twelve values in all.
     */
    public static final String[] TABLE_PATIENT_CONTACT_ADDRESS =
            new String[]{"PAT.PATIENT_CONTACT_ADDRESS", "CONTACT_ID"};
    public static final String[] TABLE_PATIENT_CONTACT_TELECOM =
            new String[]{"PAT.PATIENT_CONTACT_TELECOM", "CONTACT_ID"};
    /**
     * getDataByFKQuery gives SELECT * FROM PAT.AUTHOR_ADDRESS WHERE AUTHOR_ID=?, which returns
     * zero or more address rows for one author.
     */
    public static final String[] TABLE_AUTHOR_ADDRESS =
            new String[]{"PAT.AUTHOR_ADDRESS", "AUTHOR_ID"};
    public static final String[] TABLE_CUSTODIAN_ADDRESS =
            new String[]{"PAT.CUSTODIAN_ADDRESS", "CUSTODIAN_ID"};
    public static final String[] TABLE_LEGAL_AUTHENTICATOR_ADDRESS =
            new String[]{"PAT.LEGAL_AUTHENTICATOR_ADDRESS", "LEGAL_AUTHENTICATOR_ID"};
    /**
     * The table and column names are spelled ORGNIZATION here and in the service event queries.
     * The helpers copy them into the SQL exactly as written.
     */
    public static final String[] TABLE_SRVEVENT_ORGNIZATION_ADDRESS =
            new String[]{"PAT.SERVICE_EVENT_ORGNIZATION_ADDRESS", "SERVICE_EVENT_ORGNIZATION_ID"};
    public static final String[] TABLE_SRVEVENT_PERFORMER_ADDRESS =
            new String[]{"PAT.SERVICE_EVENT_PERFORMER_ADDRESS", "SERVICE_EVENT_PERFORMER_ID"};
    /**
     * Holds only a table name, so the address helpers take their one-column branch.
     * getAddAddressQuery then gives an eleven-value INSERT of ID and the ten address fields, with
     * no foreign key or enterprise columns. getDataByFKQuery and the performer or provider helpers
     * read index 1, so they throw ArrayIndexOutOfBoundsException for this array.
     */
    public static final String[] TABLE_PAYER_ADDRESS =
            new String[]{"PAT.INSURANCE_ADDRESS"};
    /**
     * Procedure performer address rows hang off PROCEDURE_PERFORMER_ID, one level below
     * TABLE_PROCEDURE_PERFORMER, whose own key column is PROCEDURE_ID.
     */
    public static final String[] TABLE_PROC_PROCEDURE_ADDRESS =
            new String[]{"PAT.PROCEDURE_PERFORMER_ADDRESS", "PROCEDURE_PERFORMER_ID"};

    /**
     * Telecom pairs use the same foreign-key columns as the matching address pairs, so one parent
     * ID finds both kinds of rows.
     */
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
    /**
     * Unlike TABLE_PAYER_ADDRESS this array has two elements. Payer telecom rows therefore take
     * the long insert with INSURANCE_ID and the enterprise, practice and patient columns, while
     * payer address rows do not.
     */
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
     * A single table name rather than a pair. It fits the helpers that take one name, such as
     * getSeedDataQuery, or getDataByCodeQuery, which selects VALUE by Code.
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
     * The named parameters sit in bind order: record ID, section, code, element, load date. The
     * text has no EXEC, which T-SQL accepts only when the call is the first statement of the
     * batch, as it is when this string runs alone.
     */
    public static final String ADD_QUARANTINE_ITEM =
            "PAT.USP_Insert_QuarantineItem @pRecordID=?, @pSection=?, " +
                    "@pCode=?, @pElement=?, @pLoaddate=?";

    /**
     * Fourteen values: ID, ENCOUNTER_ID, the four code fields, TIME, the two ID parts, the two
     * person names, then ORG_NAME and the two organisation ID parts.
     */
    public static final String QRY_ADD_ENCOUNTER_PERFORMER = "PAT.USP_Insert_ENCOUNTER_PERFORMER @ID=?," +
            "@ENCOUNTER_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@TIME=?,@ID_ROOT=?,@ID_EXTENSION=?," +
            "@PERSON_GIVEN_NAME=?,@PERSON_LAST_NAME=?,@ORG_NAME=?,@ORG_ID_ROOT=?,@ORG_ID_EXTENSION=?";
    /**
     * Eleven values: ID, ENCOUNTER_ID, four code fields, then five problem-type fields ending with
     * PROBLEM_TYPE_VALUE_SET.
     */
    public static final String QRY_ADD_ENCOUNTER_INDICATION = "PAT.USP_Insert_ENCOUNTER_INDICATION @ID=?," +
            "@ENCOUNTER_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?," +
            "@PROBLEM_TYPE_CODE=?,@PROBLEM_TYPE_CODE_SYSTEM=?,@PROBLEM_TYPE_CODE_SYSTEM_NAME=?,@PROBLEM_TYPE_DISPLAY_NAME=?,@PROBLEM_TYPE_VALUE_SET=?";
    public static final String QRY_ADD_ENCOUNTER_LOCATION = "PAT.USP_Insert_ENCOUNTER_LOCATION @ID=?," +
            "@ENCOUNTER_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?," +
            "@POINT_OF_CARE=?,@ROOM=?,@BED=?,@FACILITY=?,@LOCATION_STATUS=?," +
            "\t@LOCATION_TYPE=?,@BUILDING=?,@FLOOR=?";
    /**
     * Ends at VALUES with no tuple, so it cannot run as it stands. The caller must append one or
     * more six-value groups in parentheses, for example (?,?,?,?,?,?),(?,?,?,?,?,?) for two
     * translations. For each group it binds ID, ENCOUNTER_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME
     * and DISPLAY_NAME, so several rows go in with one statement.
     */
    public static final String QRY_ADD_ENCOUNTER_TRANSLATION = "INSERT INTO PAT.ENCOUNTER_TRANSLATION (ID,ENCOUNTER_ID," +
            "CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME) VALUES ";

    /**
     * Eleven values, with ID last for the WHERE clause. Only the code, time, negation and reason
     * columns are rewritten. CODE_SYSTEM_NAME, REASON_CODE_SYSTEM_NAME and the admission columns
     * written by QRY_ADD_ENCOUNTER keep their stored values.
     */
    public static final String QRY_UPDATE_ENCOUNTER = "UPDATE PAT.ENCOUNTER SET RECORD_ID = ? , CODE = ? , CODE_SYSTEM = ? ," +
            "DISPLAY_NAME = ? ," +
            "LOWTIME = ? ,HIGHTIME = ?, NEGATION_IND = ? , REASON_CODE = ? ," +
            "REASON_CODE_SYSTEM = ? ," +
            "REASON_DISPLAY_NAME = ? WHERE ID =?";
    /**
     * Ten SET values then ID, eleven in all. Unlike the plain encounter update, this one also
     * rewrites CODE_SYSTEM_NAME and every problem-type field.
     */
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
    /**
     * Thirteen values with ID last. TIME, which QRY_ADD_ENCOUNTER_PERFORMER writes, is not in the
     * SET list, so an update leaves the stored time as it was.
     */
    public static final String QRY_UPDATE_ENCOUNTER_PERFORMER = "UPDATE PAT.ENCOUNTER_PERFORMER SET ENCOUNTER_ID = ? ," +
            "CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ," +
            "DISPLAY_NAME = ?, ID_ROOT =?, ID_EXTENSION =?, PERSON_GIVEN_NAME =?," +
            "PERSON_LAST_NAME =?,ORG_NAME =?,ORG_ID_ROOT=?,ORG_ID_EXTENSION=?  WHERE ID = ? ";
    /**
     * Six values; only the parent and code columns change. The times and the point-of-care, room,
     * bed, building and floor fields keep what the insert stored.
     */
    public static final String QRY_UPDATE_ENCOUNTER_LOCATION = "UPDATE PAT.ENCOUNTER_LOCATION SET ENCOUNTER_ID = ? ," +
            "CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ," +
            "DISPLAY_NAME = ? WHERE ID =? ";

    /**
     * Six values with ID last, the same shape as the location update.
     */
    public static final String QRY_UPDATE_ENCOUNTER_TRANSLATION = "UPDATE PAT.ENCOUNTER_TRANSLATION SET ENCOUNTER_ID = ? ," +
            "CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ," +
            "DISPLAY_NAME = ? WHERE ID =? ";

    /**
     * Has no WHERE clause, so it returns every encounter row in the table.
     */
    public static final String QRY_GET_ENCOUNTERS = "SELECT * FROM PAT.ENCOUNTER";
    /**
     * Matches on ID, so an unknown ID gives an empty result rather than an error.
     */
    public static final String QRY_GET_ENCOUNTERS_BY_ID = "SELECT * FROM PAT.ENCOUNTER WHERE ID = ? ";
    /**
     * Reads one insurance row by its own ID; QRY_GET_PAYERS_BY_RECORD_ID returns every payer tied
     * to one record instead.
     */
    public static final String QRY_GET_PAYERS_BY_ID = "SELECT * FROM PAT.INSURANCE WHERE ID = ? ";
    public static final String QRY_GET_PAYERS_BY_RECORD_ID = "SELECT * FROM PAT.INSURANCE WHERE RECORD_ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_INDICATION = "SELECT * FROM PAT.ENCOUNTER_INDICATION WHERE ID = ? ";
    /**
     * Constants with an _FK suffix select child rows by their parent's ID and may return any
     * number of rows, including none. The same name without the suffix selects by the row's own
     * ID.
     */
    public static final String QRY_GET_ENCOUNTERS_INDICATION_FK = "SELECT * FROM PAT.ENCOUNTER_INDICATION WHERE ENCOUNTER_ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_PERFORMER = "SELECT * FROM PAT.ENCOUNTER_PERFORMER WHERE ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_PERFORMER_FK = "SELECT * FROM PAT.ENCOUNTER_PERFORMER WHERE ENCOUNTER_ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_LOCATION = "SELECT * FROM PAT.ENCOUNTER_LOCATION WHERE ID = ? ";
    /**
     * Translations are read in the same pair as the other child tables: by their own ID here, and
     * by ENCOUNTER_ID in QRY_GET_ENCOUNTER_TRANSLATION_FK.
     */
    public static final String QRY_GET_ENCOUNTER_TRANSLATION = "SELECT * FROM PAT.ENCOUNTER_TRANSLATION WHERE ID = ? ";
    public static final String QRY_GET_ENCOUNTERS_LOCATION_FK = "SELECT * FROM PAT.ENCOUNTER_LOCATION WHERE ENCOUNTER_ID = ? ";
    public static final String QRY_GET_ENCOUNTER_TRANSLATION_FK = "SELECT * FROM PAT.ENCOUNTER_TRANSLATION WHERE ENCOUNTER_ID = ? ";

    /**
     * Takes no parameters and reads the whole table, one module code and application ID per row.
     */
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
     * Twenty-nine values: twenty-eight SET values in the order listed, then ID. It leaves out the
     * verification, body site and notes fields that QRY_ADD_PROBLEM passes, as well as
     * CODE_SYSTEM_NAME, so those keep their inserted values.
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
    /**
     * Reaction observations are children of an allergy. This constant reads one by its own ID;
     * ALLERGY_REACTION_OBSERVATION_FK reads all of them for one allergy.
     */
    public static final String ALLERGY_REACTION_OBSERVATION = "SELECT * FROM PAT.ALLERGY_REACTION_OBSERVATION WHERE ID = ? ";
    public static final String ALLERGY_TRANSLATION = "SELECT * FROM PAT.ALLERGY_TRANSLATION WHERE ID = ? ";
    public static final String ALLERGY_REACTION_OBSERVATION_FK = "SELECT * FROM PAT.ALLERGY_REACTION_OBSERVATION WHERE ALLERGY_ID = ? ";
    public static final String ALLERGY_TRANSLATION_FK = "SELECT * FROM PAT.ALLERGY_TRANSLATION WHERE ALLERGY_ID = ? ";
    /**
     * Values are bound in the order of the column list, starting with ID and RECORD_ID and ending
     * with the five severity fields. This is a direct INSERT rather than a stored-procedure call
     * like the problem and encounter adds.
     */
    public static final String QRY_ADD_ALLERGIES = "INSERT INTO PAT.ALLERGY (ID, RECORD_ID, CODE, CODE_SYSTEM,"
            + "CODE_SYSTEM_NAME, DISPLAY_NAME, ACT_LOWTIME , ACT_HIGHTIME, ACT_STATUS_CODE, ACT_STATUS_CODE_SYSTEM, "
            + "ACT_STATUS_CODE_SYSTEM_NAME, ACT_STATUS_DISPLAY_NAME, ACT_STATUS_VALUE_SET, TYPE_CODE, TYPE_CODE_SYSTEM, "
            + "TYPE_CODE_SYSTEM_NAME  , TYPE_DISPLAY_NAME, ADVERSE_EVENT_LOWTIME, ADVERSE_EVENT_HIGHTIME , STATUS_CODE, "
            + "SEVERITY_CODE, SEVERITY_CODE_SYSTEM, SEVERITY_CODE_SYSTEM_NAME, SEVERITY_DISPLAY_NAME, SEVERITY_VALUE_SET) "
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Values follow the column list. ORG_ID_EXTENSION is bound last, after the two device columns,
     * rather than next to ORG_ID_ROOT.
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
     * Twenty-three values with ID last. CODE_SYSTEM_NAME and TYPE_CODE_SYSTEM_NAME, which the
     * insert writes, are not updated.
     */
    public static final String QRY_UPDATE_ALLERGIES = "UPDATE PAT.ALLERGY SET RECORD_ID  = ? , "
            + "CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , ACT_LOWTIME  = ? , ACT_HIGHTIME  = ? , ACT_STATUS_CODE = ?, "
            + "ACT_STATUS_CODE_SYSTEM = ?, ACT_STATUS_CODE_SYSTEM_NAME = ?, ACT_STATUS_DISPLAY_NAME = ?, ACT_STATUS_VALUE_SET  = ? , "
            + "TYPE_CODE  = ? , TYPE_CODE_SYSTEM  = ? , TYPE_DISPLAY_NAME  = ? , ADVERSE_EVENT_LOWTIME  = ? , ADVERSE_EVENT_HIGHTIME  = ?"
            + " , STATUS_CODE  = ? , SEVERITY_CODE = ?, SEVERITY_CODE_SYSTEM = ?, SEVERITY_CODE_SYSTEM_NAME = ?, SEVERITY_DISPLAY_NAME = ?,"
            + " SEVERITY_VALUE_SET  = ? WHERE  ID  = ?";
    /**
     * Six named values: ID, PROBLEM_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME. The
     * update and read constants for this table appear under the problem translation comment.
     */
    public static final String QRY_ADD_PROBLEM_TRANSLATION = "PAT.USP_Insert_PROBLEM_TRANSLATION @ID=?, @PROBLEM_ID=? "
            + ",@CODE=? ,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=? ,"
            + "@DISPLAY_NAME=? ";

    /**
     * Eight values in column order, with LOWTIME and HIGHTIME last.
     */
    public static final String QRY_ADD_ALLERGY_REACTION_OBSERVATION = "INSERT INTO PAT.ALLERGY_REACTION_OBSERVATION (ID,ALLERGY_ID,"
            + "CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME,LOWTIME,HIGHTIME) VALUES (?,?,?,?,?,?,?,?)";
    /**
     * The column order differs from the other translation inserts: DISPLAY_NAME is fifth and
     * CODE_SYSTEM_NAME sixth. A binder shared with those tables would swap these two values here.
     */
    public static final String QRY_ADD_ALLERGY_TRANSLATION = "INSERT INTO PAT.ALLERGY_TRANSLATION (ID,ALLERGY_ID,CODE,"
            + "CODE_SYSTEM,DISPLAY_NAME,CODE_SYSTEM_NAME) VALUES (?,?,?,?,?,?)";

    /**
     * Seven values with ID last; CODE_SYSTEM_NAME is not updated.
     */
    public static final String QRY_UPDATE_ALLERGY_REACTION_OBSERVATION = "UPDATE PAT.ALLERGY_REACTION_OBSERVATION SET " +
            " ALLERGY_ID  = ? , CODE  = ? , CODE_SYSTEM  = ?,"
            + " DISPLAY_NAME  = ?, LOWTIME  = ?, HIGHTIME  = ? WHERE ID = ? ";

    /**
     * Five values: ALLERGY_ID, CODE, CODE_SYSTEM, DISPLAY_NAME, then ID.
     */
    public static final String QRY_UPDATE_ALLERGY_TRANSLATION = "UPDATE PAT.ALLERGY_TRANSLATION SET " +
            " ALLERGY_ID  = ? , CODE  = ? , CODE_SYSTEM  = ?,"
            + " DISPLAY_NAME  = ?  WHERE ID = ? ";

	/*
	 * SQL query string constants for the problem translation, medication, immunization and result tables.
	 */


    public static final String QRY_UPDATE_PROBLEM_TRANSLATION = "UPDATE PAT.PROBLEM_TRANSLATION SET PROBLEM_ID = ? , CODE = ? , CODE_SYSTEM = ? , CODE_SYSTEM_NAME = ? ,DISPLAY_NAME = ?"
            + "WHERE ID =?";
    public static final String QRY_GET_PROBLEM_TRANSLATION = "SELECT * FROM PAT.PROBLEM_TRANSLATION WHERE ID =?";
    public static final String QRY_GET_PROBLEM_TRANSLATION_FK = "SELECT * FROM PAT.PROBLEM_TRANSLATION WHERE PROBLEM_ID =?";

    /**
     * Thirty-four values with ID last. INSRTUCTION_CODE_SYSTEM is spelled the same way as the
     * matching parameter in QRY_ADD_MEDICATION. The instruction, drug vehicle and reason
     * code-system names, EXTERNAL_RESOURCE_ID and EP_MEDICATION_ORDER are not in the SET list, so
     * they keep their inserted values.
     */
    public static final String QRY_UPDATE_MEDICATION = "UPDATE PAT.MEDICATION SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , CODE_SYSTEM_NAME  = ?, "
            + "DISPLAY_NAME  = ? , LOWTIME  = ?, HIGHTIME  = ? , ROUTE_CODE  = ?, ROUTE_CODE_SYSTEM  = ?, ROUTE_CODE_SYSTEM_NAME  = ?, "
            + "ROUTE_DISPLAY_NAME  = ?, ROUTE_VALUE_SET  = ? , DOSE_VALUE  = ? , DOSE_UNIT  = ? , "
            + "ADMINISTRATION_CODE = ?, ADMINISTRATION_CODE_SYSTEM = ?, ADMINISTRATION_CODE_SYSTEM_NAME = ?, ADMINISTRATION_DISPLAY_NAME = ?, ADMINISTRATION_VALUE_SET  = ?, "
            + "RATE_VALUE  = ?, RATE_UNIT  = ?, INSTRUCTION_CODE  = ? , INSRTUCTION_CODE_SYSTEM  = ?, INSTRUCTION_DISPLAY_NAME  = ? , "
            + "DRUG_VEHICLE_CODE  = ?, DRUG_VEHICLE_CODE_SYSTEM  = ?, DRUG_VEHICLE_DISPLAY_NAME  = ?, NEGATION_IND  = ? , "
            + "REASON_CODE  = ?, REASON_CODE_SYSTEM  = ?, REASON_DISPLAY_NAME  = ?, MEDICATION_STATUS  = ?, ADMINISTERED =? "
            + "WHERE ID  = ? ";

    public static final String QRY_GET_MEDICATIONS = "SELECT * FROM PAT.MEDICATION  WHERE ID = ?";

    public static final String QRY_ADD_MEDICATION = "PAT.USP_Insert_MEDICATION @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?," +
            "@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@ROUTE_CODE=?,@ROUTE_CODE_SYSTEM=?," +
            "@ROUTE_CODE_SYSTEM_NAME=?,@ROUTE_DISPLAY_NAME=?,@ROUTE_VALUE_SET=?,@DOSE_VALUE=?,@DOSE_UNIT=?," +
            "@ADMINISTRATION_CODE=?,@ADMINISTRATION_CODE_SYSTEM=?,@ADMINISTRATION_CODE_SYSTEM_NAME=?,@ADMINISTRATION_DISPLAY_NAME=?,@ADMINISTRATION_VALUE_SET=?," +
            "@RATE_VALUE=?,@RATE_UNIT=?,@INSTRUCTION_CODE=?,@INSRTUCTION_CODE_SYSTEM=?," +
            "@INSRTUCTION_CODE_SYSTEM_NAME=?,@INSTRUCTION_DISPLAY_NAME=?,@DRUG_VEHICLE_CODE=?,@DRUG_VEHICLE_CODE_SYSTEM=?,@DRUG_VEHICLE_CODE_SYSTEM_NAME=?," +
            "@DRUG_VEHICLE_DISPLAY_NAME=?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?," +
            "@MEDICATION_STATUS=?, @ADMINISTERED = ?, @EP_MEDICATION_ORDER = ?";

    public static final String QRY_GET_IMMUNIZATION = "SELECT * FROM PAT.IMMUNIZATION WHERE ID = ?";

    /**
     * Values follow the thirty-four columns in order, from ID through the refusal, instruction and
     * drug vehicle groups to NEGATION_IND.
     */
    public static final String QRY_ADD_IMMUNIZATION = "INSERT INTO PAT.IMMUNIZATION (ID,RECORD_ID,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME,LOWTIME,"
            + " HIGHTIME,ROUTE_CODE, ROUTE_CODE_SYSTEM, ROUTE_CODE_SYSTEM_NAME, ROUTE_DISPLAY_NAME,"
            + " ROUTE_VALUE_SET ,DOSE_VALUE,DOSE_UNIT,ADMINISTRATION_CODE, ADMINISTRATION_CODE_SYSTEM,"
            + " ADMINISTRATION_CODE_SYSTEM_NAME, ADMINISTRATION_DISPLAY_NAME, ADMINISTRATION_VALUE_SET,"
            + "REFUSAL_CODE, REFUSAL_CODE_SYSTEM, REFUSAL_CODE_SYSTEM_NAME, REFUSAL_DISPLAY_NAME, REFUSAL_VALUE_SET ,"
            + "INSTRUCTION_CODE,INSTRUCTION_CODE_SYSTEM, INSTRUCTION_CODE_SYSTEM_NAME,INSTRUCTION_DISPLAY_NAME ,"
            + "DRUG_VEHICLE_CODE,DRUG_VEHICLE_CODE_SYSTEM, DRUG_VEHICLE_CODE_SYSTEM_NAME,"
            + "DRUG_VEHICLE_DISPLAY_NAME,NEGATION_IND) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * ID appears twice, first as a SET value and last in the WHERE clause. Callers bind the row's
     * ID at position 1 and again at position 29; a different first value would change the row's
     * key.
     */
    public static final String QRY_UPDATE_IMMUNIZATION = "UPDATE PAT.IMMUNIZATION SET ID = ? ,RECORD_ID = ? ,CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ,DISPLAY_NAME = ? ,LOWTIME = ?, HIGHTIME=? ,"
            + "ROUTE_CODE = ?, ROUTE_CODE_SYSTEM = ?, ROUTE_CODE_SYSTEM_NAME = ?, ROUTE_DISPLAY_NAME = ?, ROUTE_VALUE_SET = ? ,"
            + "DOSE_VALUE = ? ,DOSE_UNIT = ? ,ADMINISTRATION_CODE = ?, ADMINISTRATION_CODE_SYSTEM = ?,"
            + " ADMINISTRATION_CODE_SYSTEM_NAME = ?, ADMINISTRATION_DISPLAY_NAME = ?, ADMINISTRATION_VALUE_SET = ? ,"
            + "REFUSAL_CODE = ?, REFUSAL_CODE_SYSTEM = ?, REFUSAL_CODE_SYSTEM_NAME = ?, REFUSAL_DISPLAY_NAME = ?, REFUSAL_VALUE_SET = ?,"
            + "INSTRUCTION_CODE = ? ,INSTRUCTION_CODE_SYSTEM = ?,INSTRUCTION_DISPLAY_NAME = ?  WHERE ID = ?";

    /**
     * Seven values. Bracketed schema and procedure names mean the same as the unbracketed form
     * used elsewhere. Only PROBLEM_TYPE_CODE is passed from the problem-type group.
     */
    public static final String QRY_ADD_MEDICATION_INDICATION = "[PAT].[USP_Insert_MEDICATION_INDICATION] @ID =?,@MEDICATION_ID =?,@CODE =?," +
            "@CODE_SYSTEM =?,@CODE_SYSTEM_NAME =?,@DISPLAY_NAME=? ,@PROBLEM_TYPE_CODE =?";

    /**
     * Seven values from ID through REFILL_DISPENSED.
     */
    public static final String QRY_ADD_MEDICATION_DISPENSE = "PAT.USP_Insert_MEDICATION_DISPENSE @ID=?,@MEDICATION_ID=?,@DISPENSE_DATE=?,@REPEAT_NUMBER=?,@QUANTITY=?,@REFILL_REMAINS=?," +
            "@REFILL_DISPENSED=?";

    public static final String QRY_ADD_MEDICATION_TRANSLATION = "PAT.USP_Insert_MEDICATION_TRANSLATION @ID=?,@MEDICATION_ID=?,@CODE=?," +
            "@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?";

    /**
     * Fourteen values. LOWTIME is bound last, after EXTERNAL_RESOURCE_ID, even though HIGHTIME is
     * fifth.
     */
    public static final String QRY_ADD_MEDICATION_ORDER = "PAT.USP_Insert_MEDICATION_ORDER @ID=?,@MEDICATION_ID=?,@WIDTH_VALUE=?,@WIDTH_UNIT=?,@HIGHTIME=?,@REPEAT_NUMBER=?," +
            "@QUANTITY=?,@PRESCRIPTION_DATE=?,@STATUS_CODE=?,@STATUS_CODE_SYSTEM=?,@STATUS_CODE_SYSTEM_NAME=?,@STATUS_DISPLAY_NAME=?," +
            "@EXTERNAL_RESOURCE_ID=?, @LOWTIME=?";

    /**
     * Same seven-value shape as the medication indication call, with IMMUNIZATION_ID in second
     * place.
     */
    public static final String QRY_ADD_IMMUNIZATION_INDICATION = "[PAT].[USP_Insert_IMMUNIZATION_INDICATION]"
            + " @ID=?,@IMMUNIZATION_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?," +
            "@DISPLAY_NAME=?,@PROBLEM_TYPE_CODE =?";

    /**
     * Five values. This table has no DISPENSE_DATE or refill columns, unlike the medication
     * dispense call.
     */
    public static final String QRY_ADD_IMMUNIZATION_DISPENSE = "INSERT INTO PAT.IMMUNIZATION_DISPENSE (ID,IMMUNIZATION_ID,HIGHTIME,REPEAT_NUMBER,QUANTITY)" + " VALUES (?,?,?,?,?)";

    public static final String QRY_ADD_IMMUNIZATION_TRANSLATION = "INSERT INTO PAT.IMMUNIZATION_TRANSLATION (ID,IMMUNIZATION_ID,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME) VALUES (?,?,?,?,?,?) ";

    /**
     * Nine values. As with the medication order, LOWTIME comes last, and there are no status or
     * external resource columns.
     */
    public static final String QRY_ADD_IMMUNIZATION_ORDER = "INSERT INTO PAT.IMMUNIZATION_ORDER (ID,IMMUNIZATION_ID,WIDTH_VALUE,WIDTH_UNIT,HIGHTIME,REPEAT_NUMBER,"
            + "QUANTITY,PRESCRIPTION_DATE,LOWTIME)" + " VALUES (?,?,?,?,?,?,?,?,?)";

    /**
     * Six values: MEDICATION_ID, CODE, CODE_SYSTEM, DISPLAY_NAME, PROBLEM_TYPE_CODE, then ID.
     * CODE_SYSTEM_NAME is not updated.
     */
    public static final String QRY_UPDATE_MEDICATION_INDICATION = "UPDATE PAT.MEDICATION_INDICATION SET MEDICATION_ID = ? ,CODE = ? ,CODE_SYSTEM = ? ,DISPLAY_NAME = ? ,"
            + "PROBLEM_TYPE_CODE = ? WHERE ID=?";

    /**
     * Five values; REFILL_REMAINS and REFILL_DISPENSED keep their inserted values.
     */
    public static final String QRY_UPDATE_MEDICATION_DISPENSE = "UPDATE PAT.MEDICATION_DISPENSE SET MEDICATION_ID = ? ,DISPENSE_DATE = ?,REPEAT_NUMBER = ? ,"
            + "QUANTITY = ? WHERE ID = ?";

    public static final String QRY_UPDATE_MEDICATION_TRANSLATION = "UPDATE PAT.MEDICATION_TRANSLATION SET MEDICATION_ID = ?,CODE = ?,CODE_SYSTEM = ?,"
            + "DISPLAY_NAME = ? WHERE ID = ? ";

    /**
     * Eight values with ID last. The status fields, EXTERNAL_RESOURCE_ID and LOWTIME written by
     * the order insert are not part of this update.
     */
    public static final String QRY_UPDATE_MEDICATION_ORDER = "UPDATE PAT.MEDICATION_ORDER SET MEDICATION_ID = ?,WIDTH_VALUE = ?,WIDTH_UNIT = ?,"
            + "HIGHTIME = ? ,REPEAT_NUMBER = ?,QUANTITY = ?,PRESCRIPTION_DATE = ? WHERE ID = ?";

    public static final String QRY_UPDATE_IMMUNIZATION_INDICATION = "UPDATE PAT.IMMUNIZATION_INDICATION SET IMMUNIZATION_ID = ?,CODE = ?,CODE_SYSTEM = ?,"
            + "DISPLAY_NAME = ?,PROBLEM_TYPE_CODE = ? WHERE ID=?";

    public static final String QRY_UPDATE_IMMUNIZATION_DISPENSE = "UPDATE PAT.IMMUNIZATION_DISPENSE SET IMMUNIZATION_ID = ?,HIGHTIME = ?,REPEAT_NUMBER = ?,"
            + "QUANTITY = ? WHERE ID = ?";

    /**
     * Six values. Unlike the medication translation update, this one also rewrites
     * CODE_SYSTEM_NAME.
     */
    public static final String QRY_UPDATE_IMMUNIZATION_TRANSLATION = "UPDATE PAT.IMMUNIZATION_TRANSLATION SET IMMUNIZATION_ID = ?,CODE = ?,CODE_SYSTEM = ?,"
            + "CODE_SYSTEM_NAME = ?,DISPLAY_NAME = ? WHERE ID = ? ";

    /**
     * Eight values with ID last; LOWTIME is not updated.
     */
    public static final String QRY_UPDATE_IMMUNIZATION_ORDER = "UPDATE PAT.IMMUNIZATION_ORDER SET IMMUNIZATION_ID = ?,WIDTH_VALUE = ?,WIDTH_UNIT = ?,"
            + "HIGHTIME = ?,REPEAT_NUMBER = ? ,QUANTITY = ?,PRESCRIPTION_DATE = ? WHERE ID = ?";

    public static final String QRY_GET_MEDICATIONS_INDICATION = "SELECT * FROM PAT.MEDICATION_INDICATION WHERE ID = ?";
    public static final String QRY_GET_MEDICATIONS_INDICATION_FK = "SELECT * FROM PAT.MEDICATION_INDICATION WHERE MEDICATION_ID = ?";

    public static final String QRY_GET_MEDICATIONS_DISPENSE = "SELECT * FROM PAT.MEDICATION_DISPENSE WHERE ID = ?";

    /**
     * The with(NOLOCK) hint makes SQL Server read without taking shared locks. The rows returned
     * can therefore include changes that other transactions have not committed yet. The other
     * medication reads take normal locks.
     */
    public static final String QRY_GET_MEDICATIONS_DISPENSE_FK = "SELECT * FROM PAT.MEDICATION_DISPENSE with(NOLOCK)  WHERE MEDICATION_ID = ?";

    public static final String QRY_GET_MEDICATIONS_ORDER = "SELECT * FROM PAT.MEDICATION_ORDER WHERE ID = ?";

    public static final String QRY_GET_MEDICATIONS_ORDER_FK = "SELECT * FROM PAT.MEDICATION_ORDER WHERE MEDICATION_ID = ?";

    public static final String QRY_GET_MEDICATIONS_TRANSLATION = "SELECT * FROM PAT.MEDICATION_TRANSLATION WHERE ID = ?";

    public static final String QRY_GET_MEDICATIONS_TRANSLATION_FK = "SELECT * FROM PAT.MEDICATION_TRANSLATION WHERE MEDICATION_ID = ?";

    public static final String QRY_GET_IMMUNIZATION_INDICATION = "SELECT * FROM PAT.IMMUNIZATION_INDICATION WHERE ID = ?";

    public static final String QRY_GET_IMMUNIZATION_INDICATION_FK = "SELECT * FROM PAT.IMMUNIZATION_INDICATION WHERE IMMUNIZATION_ID = ?";

    public static final String QRY_GET_IMMUNIZATION_DISPENSE = "SELECT * FROM PAT.IMMUNIZATION_DISPENSE WHERE ID = ?";

    public static final String QRY_GET_IMMUNIZATION_DISPENSE_FK = "SELECT * FROM PAT.IMMUNIZATION_DISPENSE WHERE IMMUNIZATION_ID = ?";

    public static final String QRY_GET_IMMUNIZATION_ORDER = "SELECT * FROM PAT.IMMUNIZATION_ORDER WHERE ID = ?";

    public static final String QRY_GET_IMMUNIZATION_ORDER_FK = "SELECT * FROM PAT.IMMUNIZATION_ORDER WHERE IMMUNIZATION_ID = ?";

    public static final String QRY_GET_IMMUNIZATION_TRANSLATION = "SELECT * FROM PAT.IMMUNIZATION_TRANSLATION WHERE ID = ?";

    public static final String QRY_GET_IMMUNIZATION_TRANSLATION_FK = "SELECT * FROM PAT.IMMUNIZATION_TRANSLATION WHERE IMMUNIZATION_ID = ?";

    /**
     * Twelve named values: ID, RECORD_ID, EXTERNAL_RESOURCE_ID, four code fields, then five status
     * fields.
     */
    public static final String QRY_ADD_RESULTS = "PAT.USP_Insert_RESULT @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,"
            + "@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@STATUS_CODE=?,@STATUS_CODE_SYSTEM=?,@STATUS_CODE_SYSTEM_NAME=?,@STATUS_DISPLAY_NAME=?,@STATUS_VALUE_SET=?";

    /**
     * Ten values with ID last; CODE_SYSTEM_NAME is not updated.
     */
    public static final String QRY_UPDATE_RESULTS = "UPDATE PAT.RESULT SET RECORD_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?, STATUS_CODE=?,"
            + " STATUS_CODE_SYSTEM=?, STATUS_CODE_SYSTEM_NAME=?, STATUS_DISPLAY_NAME=?, STATUS_VALUE_SET=?"
            + " WHERE ID =?";
    public static final String QRY_GET_RESULTS = "SELECT * FROM PAT.RESULT WHERE ID =?";

    /**
     * The parent column is RESULT_OBS_ID, so interpretations hang off result observations, not
     * results. QRY_GET_RESULTS_INTERPRETATION_FK reads them back by that column.
     */
    public static final String QRY_ADD_RESULTS_INTERPRETATION = "PAT.USP_Insert_RESULT_INTERPRETATION @ID=?, @RESULT_OBS_ID=? ,@CODE =?,@CODE_SYSTEM =?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?";
    public static final String QRY_UPDATE_RESULTS_INTERPRETATION = "UPDATE PAT.RESULT_INTERPRETATION SET RESULT_OBS_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?"
            + "WHERE ID =?";
    public static final String QRY_GET_RESULTS_INTERPRETATION = "SELECT * FROM PAT.RESULT_INTERPRETATION WHERE ID =?";
    public static final String QRY_GET_RESULTS_INTERPRETATION_FK = "SELECT * FROM PAT.RESULT_INTERPRETATION WHERE RESULT_OBS_ID =?";

    /**
     * Six values in column order; RESULT_ID links each translation to a result row.
     */
    public static final String QRY_ADD_RESULTS_TRANSLATION = "INSERT INTO PAT.RESULT_TRANSLATION"
            + " (ID, RESULT_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) "
            + "VALUES (?,?,?,?,?,?)";
    public static final String QRY_UPDATE_RESULTS_TRANSLATION = "UPDATE PAT.RESULT_TRANSLATION SET RESULT_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?"
            + "WHERE ID =?";
    public static final String QRY_GET_RESULTS_TRANSLATION = "SELECT * FROM PAT.RESULT_TRANSLATION WHERE ID =?";
    public static final String QRY_GET_RESULTS_TRANSLATION_FK = "SELECT * FROM PAT.RESULT_TRANSLATION WHERE RESULT_ID =?";
    /**
     * Result observations have their own translation table keyed by RESULT_OBSERVATION_ID,
     * separate from the result-level translations.
     */
    public static final String QRY_GET_RESULT_OBSERVATION_TRANSLATION_FK = "SELECT * FROM PAT.RESULT_OBSERVATION_TRANSLATION WHERE RESULT_OBSERVATION_ID =?";
    public static final String QRY_GET_RESULT_OBSERVATION_TRANSLATION = "SELECT * FROM PAT.RESULT_OBSERVATION_TRANSLATION WHERE ID =?";
    public static final String QRY_ADD_RESULT_OBSERVATION_TRANSLATION = "INSERT INTO PAT.RESULT_OBSERVATION_TRANSLATION"
            + " (ID, RESULT_OBSERVATION_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) "
            + "VALUES (?,?,?,?,?,?)";
    public static final String QRY_UPDATE_RESULT_OBSERVATION_TRANSLATION = "UPDATE PAT.RESULT_OBSERVATION_TRANSLATION SET RESULT_OBSERVATION_ID = ? , CODE = ? , CODE_SYSTEM = ?"
            + " ,DISPLAY_NAME = ?WHERE ID =?";

    /**
     * Twenty-nine named values. After the codes come LOWTIME, HIGHTIME and the result value group.
     * Then come body site, method, reference range, DATE_LAST_NORMAL_VALUE and the reason group,
     * with NEGATION_IND last.
     */
    public static final String QRY_ADD_RESULTS_OBSERVATION = "PAT.USP_Insert_RESULT_OBSERVATION @ID=?,@RESULT_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?," +
            "@LOWTIME=?,@HIGHTIME=?,@RESULT_TYPE=?,@RESULT_VALUE=?,@RESULT_UNIT=?,@RESULT_TEXT=?,@RESULT_CODE=?," +
            "@RESULT_CODE_SYSTEM=?,@RESULT_CODE_SYSTEM_NAME=?,@RESULT_DISPLAY_NAME=?,@RESULT_STATUS_CODE=?,@BODY_SITE_CODE=?,@METHOD_CODE=?," +
            "@METHOD_CODE_SYSTEM=?,@METHOD_CODE_SYSTEM_NAME=?,@METHOD_DISPLAY_NAME=?,@REFERENCE_RANGE=?,@DATE_LAST_NORMAL_VALUE=?," +
            "@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?,@NEGATION_IND=?";

    /**
     * Eighteen values with ID last. RESULT_TEXT, the reason fields, REFERENCE_RANGE,
     * DATE_LAST_NORMAL_VALUE and NEGATION_IND, which the insert passes, are not updated.
     */
    public static final String QRY_UPDATE_RESULTS_OBSERVATION = "UPDATE PAT.RESULT_OBSERVATION SET RESULT_ID = ? , CODE = ? , CODE_SYSTEM = ? ,"
            + "DISPLAY_NAME = ? ,LOWTIME=?,HIGHTIME=?,RESULT_TYPE=?,RESULT_VALUE=?,RESULT_UNIT=?,RESULT_CODE=?,RESULT_CODE_SYSTEM=?,"
            + "RESULT_DISPLAY_NAME=?,RESULT_STATUS_CODE=?,BODY_SITE_CODE=?,METHOD_CODE=?,METHOD_CODE_SYSTEM=?,METHOD_DISPLAY_NAME =? WHERE ID =?";



	public static final String QRY_GET_RESULTS_OBSERVATION = "SELECT * FROM PAT.RESULT_OBSERVATION WHERE ID =?";
	public static final String QRY_GET_RESULTS_OBSERVATION_FK = "SELECT * FROM PAT.RESULT_OBSERVATION WHERE RESULT_ID =?";

	//PROCEDURE
	public static final String QRY_ADD_PROCEDURE = "PAT.USP_Insert_PROCEDURE @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=? ,@CODE=? ,@CODE_SYSTEM=? ,@CODE_SYSTEM_NAME=? ,@DISPLAY_NAME=? ,@LOWTIME=? ,@HIGHTIME=? ,@PROCEDURE_TYPE=? ,@PRIORITY_CODE=? ,@PRIORITY_CODE_SYSTEM=? ,@PRIORITY_CODE_SYSTEM_NAME=? ,@PRIORITY_DISPLAY_NAME=? ,@PRIORITY_VALUE_SET=? ,@METHOD_CODE=? ,@METHOD_CODE_SYSTEM=? ,@METHOD_CODE_SYSTEM_NAME=? ,@METHOD_DISPLAY_NAME=? ,@BODYSITE_CODE=? ,@BODYSITE_CODE_SYSTEM=? ,@BODYSITE_CODE_SYSTEM_NAME=? ,@BODYSITE_DISPLAY_NAME=? ,@BODYSITE_VALUE_SET=? ,@INSTRUCTION_CODE=? ,@INSTRUCTION_CODE_SYSTEM=? ,@INSTRUCTION_CODE_SYSTEM_NAME=? ,@INSTRUCTION_DISPLAY_NAME=? ,@NEGATION_IND=? ,@REASON_CODE=? ,@REASON_CODE_SYSTEM=? ,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=? ,@STATUS_CODE =? ,@STATUS_CODE_SYSTEM =? ,@STATUS_CODE_SYSTEM_NAME =? ,@STATUS_DISPLAY_NAME =?  ,@VALUE=?,@VALUE_TYPE=?,@VALUE_UNIT=?,@VALUE_TEXT=?, @VALUE_CODE=?, @VALUE_CODE_SYSTEM=?,@VALUE_CODE_SYSTEM_NAME=?,@VALUE_DISPLAY_NAME =? ";
	/**
	 * Twenty-nine values with ID last. QRY_ADD_PROCEDURE also passes the value group, the status
	 * group and several code-system names; none of those are updated here.
	 */
	public static final String QRY_UPDATE_PROCEDURE = "UPDATE PAT.PROCEDURE SET RECORD_ID = ? , CODE =?,CODE_SYSTEM =?, CODE_SYSTEM_NAME =?,DISPLAY_NAME =?,LOWTIME=?, HIGHTIME=?, PROCEDURE_TYPE=? , PRIORITY_CODE=? , PRIORITY_CODE_SYSTEM=? , PRIORITY_CODE_SYSTEM_NAME=? , PRIORITY_DISPLAY_NAME=? , PRIORITY_VALUE_SET=?,METHOD_CODE =?,METHOD_CODE_SYSTEM =?,METHOD_DISPLAY_NAME=?,BODYSITE_CODE=? , BODYSITE_CODE_SYSTEM=? , BODYSITE_CODE_SYSTEM_NAME=? , BODYSITE_DISPLAY_NAME=? , BODYSITE_VALUE_SET=?,INSTRUCTION_CODE=?,INSTRUCTION_CODE_SYSTEM=?,INSTRUCTION_DISPLAY_NAME=?, NEGATION_IND=?, REASON_CODE=?, REASON_CODE_SYSTEM=?, REASON_DISPLAY_NAME=?WHERE ID =?";
	/**
	 * Brackets delimit PROCEDURE, a T-SQL reserved word, so the parser reads it as a table name.
	 */
	public static final String QRY_GET_PROCEDURE = "SELECT * FROM [PAT].[PROCEDURE] WHERE ID =?";
	/**
	 * A procedure call with the record ID as its only value. The shape of the returned result sets
	 * is defined by the procedure, not here.
	 */
	public static final String QRY_GET_PROCEDURE_RECORD_ID = "[PAT].[uspGetFullProcedure] @RECORD_ID =?";

	//PROCEDURE_PRODUCT
	public static final String QRY_ADD_PROCEDURE_PRODUCT = "[PAT].[USP_Insert_PROCEDURE_PRODUCT] @ID =? ,@PROCEDURE_ID =? ,@CODE =? ,@CODE_SYSTEM =? ,@CODE_SYSTEM_NAME =? ,@DISPLAY_NAME =? ";
	/**
	 * Five values: PROCEDURE_ID, CODE, CODE_SYSTEM, DISPLAY_NAME, then ID.
	 */
	public static final String QRY_UPDATE_PROCEDURE_PRODUCT = "UPDATE PAT.PROCEDURE_PRODUCT SET PROCEDURE_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";
	public static final String QRY_GET_PROCEDURE_PRODUCT = "SELECT * FROM PAT.PROCEDURE_PRODUCT WHERE ID =?";
	public static final String QRY_GET_PROCEDURE_PRODUCT_FK = "SELECT * FROM PAT.PROCEDURE_PRODUCT WHERE PROCEDURE_ID =?";

	//PROCEDURE_LOCATION
	public static final String QRY_ADD_PROCEDURE_LOCATION = "[PAT].[USP_Insert_PROCEDURE_LOCATION] @ID =? ,@PROCEDURE_ID =? ,@CODE =? ,@CODE_SYSTEM =? ,@CODE_SYSTEM_NAME =? ,@DISPLAY_NAME =? ";
	public static final String QRY_UPDATE_PROCEDURE_LOCATION = "UPDATE PAT.PROCEDURE_LOCATION SET PROCEDURE_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";
	public static final String QRY_GET_PROCEDURE_LOCATION = "SELECT * FROM PAT.PROCEDURE_LOCATION WHERE ID =?";
	public static final String QRY_GET_PROCEDURE_LOCATION_FK = "SELECT * FROM PAT.PROCEDURE_LOCATION WHERE PROCEDURE_ID =?";

	//PROCEDURE_INDICATION
	public static final String QRY_ADD_PROCEDURE_INDICATION = "[PAT].[USP_Insert_PROCEDURE_INDICATION] @ID =? ,@PROCEDURE_ID =? ,@CODE =? ,@CODE_SYSTEM =? ,@CODE_SYSTEM_NAME =? ,@DISPLAY_NAME =? ,@PROBLEM_TYPE_CODE =? ";
	/**
	 * Six values: PROCEDURE_ID, CODE, CODE_SYSTEM, DISPLAY_NAME, PROBLEM_TYPE_CODE, then ID.
	 */
	public static final String QRY_UPDATE_PROCEDURE_INDICATION  = "UPDATE PAT.PROCEDURE_INDICATION SET PROCEDURE_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?, PROBLEM_TYPE_CODE=?WHERE ID =?";
	public static final String QRY_GET_PROCEDURE_INDICATION  = "SELECT * FROM PAT.PROCEDURE_INDICATION WHERE ID =?";
	public static final String QRY_GET_PROCEDURE_INDICATION_FK  = "SELECT * FROM PAT.PROCEDURE_INDICATION WHERE PROCEDURE_ID =?";

	//PROCEDURE_TRANSLATION
	public static final String QRY_ADD_PROCEDURE_TRANSLATION = "[PAT].[USP_Insert_PROCEDURE_TRANSLATION] @ID =? ,@PROCEDURE_ID =? ,@CODE =? ,@CODE_SYSTEM =? ,@CODE_SYSTEM_NAME =? ,@DISPLAY_NAME =?";
	public static final String QRY_UPDATE_PROCEDURE_TRANSLATION = "UPDATE PAT.PROCEDURE_TRANSLATION SET PROCEDURE_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

	public static final String QRY_GET_SOCIAL_HISTORY_ID ="SELECT * FROM PAT.SOCIAL_HISTORY WHERE ID = ? ";
	/**
	 * Twenty named values. SOCIAL_HISTORY_TYPE is fourth, before the code fields, and EXPECTED_DOD
	 * is last.
	 */
	public static final String QRY_ADD_SOCIAL_HISTORY = "[PAT].[USP_Insert_SOCIAL_HISTORY]  @ID = ?,@RECORD_ID = ?,@EXTERNAL_RESOURCE_ID  = ?,@SOCIAL_HISTORY_TYPE  = ?,@CODE  = ?,@CODE_SYSTEM  = ?,@CODE_SYSTEM_NAME  = ?,@DISPLAY_NAME = ?,@LOWTIME = ?,@HIGHTIME = ?,@RESULT_TYPE = ?,@RESULT_VALUE  = ?,@RESULT_UNIT  = ?,@RESULT_TEXT  = ?,@RESULT_CODE  = ?,@RESULT_CODE_SYSTEM  = ?,@RESULT_CODE_SYSTEM_NAME  = ?,@RESULT_DISPLAY_NAME  = ?,@NEGATION_IND =?, @EXPECTED_DOD=?";
	/**
	 * Fourteen values with ID last. CODE_SYSTEM_NAME, RESULT_TEXT, the result code-system name,
	 * NEGATION_IND and EXPECTED_DOD are not updated.
	 */
	public static final String QRY_UPDATE_SOCIAL_HISTORY = "UPDATE PAT.SOCIAL_HISTORY SET RECORD_ID = ? ,SOCIAL_HISTORY_TYPE = ? ,CODE = ? ,CODE_SYSTEM = ? ,DISPLAY_NAME = ? ,LOWTIME = ? ,HIGHTIME = ? ,RESULT_TYPE = ? ,RESULT_VALUE = ? ,RESULT_UNIT = ? ,RESULT_CODE = ? ,RESULT_CODE_SYSTEM = ? ,RESULT_DISPLAY_NAME = ? WHERE ID = ?";
	public static final String QRY_GET_SOCIAL_HISTORY_TRANSLATION_FK = "SELECT * FROM PAT.SOCIAL_HISTORY_TRANSLATION WHERE SOCIAL_HISTORY_ID = ?";
	public static final String QRY_GET_SOCIAL_HISTORY_TRANSLATION = "SELECT * FROM PAT.SOCIAL_HISTORY_TRANSLATION WHERE ID = ?";
	public static final String QRY_ADD_SOCIAL_HISTORY_TRANSLATION = "[PAT].[USP_Insert_SOCIAL_HISTORY_TRANSLATION] @ID =? ,@SOCIAL_HISTORY_ID =? ,@CODE =? ,@CODE_SYSTEM =? ,@CODE_SYSTEM_NAME =? ,@DISPLAY_NAME =? ";
	public static final String QRY_UPDATE_SOCIAL_HISTORY_TRANSLATION = "UPDATE PAT.SOCIAL_HISTORY_TRANSLATION SET SOCIAL_HISTORY_ID = ?,CODE = ?,CODE_SYSTEM = ?,DISPLAY_NAME = ? WHERE ID = ? ";

	public static final String QRY_GET_FAMILY_HISTORY_ID ="SELECT * FROM PAT.FAMILY_HISTORY WHERE ID = ? ";
	/**
	 * Fifteen values in column order: ID, RECORD_ID, five subject fields, five subject gender
	 * fields, BIRTHTIME, DECEASED_TIME, IS_DECEASED.
	 */
	public static final String QRY_ADD_FAMILY_HISTORY = "INSERT INTO PAT.FAMILY_HISTORY (ID,RECORD_ID,SUBJECT_CODE, SUBJECT_CODE_SYSTEM, SUBJECT_CODE_SYSTEM_NAME, SUBJECT_DISPLAY_NAME, SUBJECT_VALUE_SET,SUBJECT_GENDER_CODE, SUBJECT_GENDER_CODE_SYSTEM, SUBJECT_GENDER_CODE_SYSTEM_NAME, SUBJECT_GENDER_DISPLAY_NAME, SUBJECT_GENDER_VALUE_SET,BIRTHTIME,DECEASED_TIME,IS_DECEASED) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * ID is both the first SET value and the WHERE key, so it is bound at positions 1 and 15.
	 * IS_DECEASED is not updated.
	 */
	public static final String QRY_UPDATE_FAMILY_HISTORY = "UPDATE PAT.FAMILY_HISTORY SET ID = ? ,RECORD_ID = ? ,SUBJECT_CODE = ?, SUBJECT_CODE_SYSTEM = ?, SUBJECT_CODE_SYSTEM_NAME = ?, SUBJECT_DISPLAY_NAME = ?, SUBJECT_VALUE_SET = ? ,SUBJECT_GENDER_CODE = ?, SUBJECT_GENDER_CODE_SYSTEM = ?," +
			" SUBJECT_GENDER_CODE_SYSTEM_NAME = ?, SUBJECT_GENDER_DISPLAY_NAME = ?, SUBJECT_GENDER_VALUE_SET = ? ,BIRTHTIME = ? ,DECEASED_TIME = ? WHERE ID = ?";
	public static final String QRY_GET_FAMILY_HISTORY_OBSERVATION_FK = "SELECT * FROM PAT.FAMILY_HISTORY_OBSERVATION WHERE FAMILY_HISTORY_ID = ?";
	public static final String QRY_GET_FAMILY_HISTORY_OBSERVATION = "SELECT * FROM PAT.FAMILY_HISTORY_OBSERVATION WHERE ID = ?";
	/**
	 * Fourteen named values. The leading space is ignored. The call is a bare procedure name
	 * without EXEC, which T-SQL allows because it is the first statement in the batch.
	 */
	public static final String QRY_ADD_FAMILY_HISTORY_OBSERVATION = " [PAT].[USP_Insert_FAMILY_HISTORY_OBSERVATION] @ID =? ,@FAMILY_HISTORY_ID =? ,@CODE =? ,@CODE_SYSTEM =? ," +
			"@CODE_SYSTEM_NAME =? ,@DISPLAY_NAME =? ,@PROBLEM_TYPE_CODE =? ,@PROBLEM_TYPE_CODE_SYSTEM =? ,@PROBLEM_TYPE_CODE_SYSTEM_NAME =? ,@PROBLEM_TYPE_DISPLAY_NAME =? ,@PROBLEM_TYPE_VALUE_SET =? ,@LOWTIME =? ,@HIGHTIME =?,@NEGATION_IND =?";
	/**
	 * Twelve values with ID last; CODE_SYSTEM_NAME and NEGATION_IND are not updated.
	 */
	public static final String QRY_UPDATE_FAMILY_HISTORY_OBSERVATION = "UPDATE PAT.FAMILY_HISTORY_OBSERVATION SET FAMILY_HISTORY_ID = ? ,CODE = ? ,CODE_SYSTEM = ? ,DISPLAY_NAME = ? ,PROBLEM_TYPE_CODE = ?, PROBLEM_TYPE_CODE_SYSTEM = ?, PROBLEM_TYPE_CODE_SYSTEM_NAME = ?, PROBLEM_TYPE_DISPLAY_NAME = ?, PROBLEM_TYPE_VALUE_SET = ? ,LOWTIME=?, HIGHTIME = ? WHERE ID = ?";

	/**
	 * Family history translations hang off observations. The parent column is
	 * FAMILY_HISTORY_OBSERVATION_ID, so this reads the translations of one observation, not of a
	 * whole family history row.
	 */
	public static final String QRY_GET_FAMILY_HISTORY_TRANSLATION_FK = "SELECT * FROM PAT.FAMILY_HISTORY_TRANSLATION WHERE FAMILY_HISTORY_OBSERVATION_ID = ?";
	public static final String QRY_GET_FAMILY_HISTORY_TRANSLATION = "SELECT * FROM PAT.FAMILY_HISTORY_TRANSLATION WHERE ID = ?";
	public static final String QRY_ADD_FAMILY_HISTORY_TRANSLATION = "[PAT].[USP_Insert_FAMILY_HISTORY_TRANSLATION] @ID =? ,@FAMILY_HISTORY_OBSERVATION_ID =? ,@CODE =? ,@CODE_SYSTEM =? ,@CODE_SYSTEM_NAME =? ,@DISPLAY_NAME =?";
	public static final String QRY_UPDATE_FAMILY_HISTORY_TRANSLATION = "UPDATE PAT.FAMILY_HISTORY_TRANSLATION SET FAMILY_HISTORY_OBSERVATION_ID = ?,CODE = ?,CODE_SYSTEM = ?,DISPLAY_NAME = ? WHERE ID = ? ";
	/**
	 * Procedure translation reads, one by the row's own ID and one by PROCEDURE_ID, to go with the
	 * procedure translation insert and update above.
	 */
	public static final String QRY_GET_PROCEDURE_TRANSLATION         = "SELECT * FROM PAT.PROCEDURE_TRANSLATION WHERE ID =?";
	public static final String QRY_GET_PROCEDURE_TRANSLATION_FK      = "SELECT * FROM PAT.PROCEDURE_TRANSLATION WHERE PROCEDURE_ID =?";

	//VITALSIGN_TRANSLATION
	public static final String QRY_GET_VITALSIGNS_TRANSLATION = "SELECT * FROM PAT.VITALSIGN_TRANSLATION WHERE ID = ?";
	public static final String QRY_GET_VITALSIGNS_TRANSLATION_FK = "SELECT * FROM PAT.VITALSIGN_TRANSLATION WHERE VITALSIGN_ID = ?";
	public static final String QRY_ADD_VITALSIGNS_TRANSLATION = "[PAT].[USP_Insert_VITALSIGN_TRANSLATION] @ID=?,@VITALSIGN_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME =?";
	public static final String QRY_UPDATE_VITALSIGNS_TRANSLATION = "UPDATE PAT.VITALSIGN_TRANSLATION SET VITALSIGN_ID = ?,CODE = ?,CODE_SYSTEM = ?,DISPLAY_NAME = ? WHERE ID = ? ";

	//VITALSIGN_INTERPRETATION
	public static final String QRY_GET_VITALSIGNS_INTERPRETATION = "SELECT * FROM PAT.VITALSIGN_INTERPRETATION WHERE ID = ?";
	public static final String QRY_GET_VITALSIGNS_INTERPRETATION_FK = "SELECT * FROM PAT.VITALSIGN_INTERPRETATION WHERE VITALSIGN_ID = ?";
	/**
	 * Six values in column order. This is a direct INSERT, whereas vital sign translations go
	 * through a stored procedure.
	 */
	public static final String QRY_ADD_VITALSIGNS_INTERPRETATION = "INSERT INTO PAT.VITALSIGN_INTERPRETATION (ID,VITALSIGN_ID,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME) VALUES (?,?,?,?,?,?) ";
	public static final String QRY_UPDATE_VITALSIGNS_INTERPRETATION = "UPDATE PAT.VITALSIGN_INTERPRETATION SET VITALSIGN_ID = ?,CODE = ?,CODE_SYSTEM = ?,DISPLAY_NAME = ? WHERE ID = ? ";

	//VITALSIGN
	public static final String QRY_GET_VITALSIGNS = "SELECT * FROM PAT.VITALSIGN WHERE ID = ? ";
	/**
	 * Seventeen named values. After the type group come two time pairs, LOWTIME/HIGHTIME and
	 * VITALS_LOWTIME/VITALS_HIGHTIME. Then come VALUE, UNIT, NEGATION_IND and the reason fields.
	 */
	public static final String QRY_ADD_VITALSIGNS = "[PAT].[USP_Insert_VITALSIGN] @ID =?,@RECORD_ID =? ,@TYPE_CODE =?,@TYPE_CODE_SYSTEM =?,@TYPE_CODE_SYSTEM_NAME =?,@TYPE_DISPLAY_NAME =?,@TYPE_VALUE_SET=?,@LOWTIME =?,@HIGHTIME =?,@VITALS_LOWTIME=?,@VITALS_HIGHTIME=?,@VALUE=? ,@UNIT =?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_DISPLAY_NAME=?";
	/**
	 * Eleven values with ID last. The VITALS time pair, NEGATION_IND and the reason fields keep
	 * their inserted values.
	 */
	public static final String QRY_UPDATE_VITALSIGNS = "UPDATE PAT.VITALSIGN SET RECORD_ID  = ? , TYPE_CODE = ?, TYPE_CODE_SYSTEM = ?, TYPE_CODE_SYSTEM_NAME = ?, TYPE_DISPLAY_NAME = ?, TYPE_VALUE_SET  = ? , LOWTIME  = ? , HIGHTIME  = ? , VALUE  = ? , UNIT  = ?  WHERE  ID  = ?";

	//POC_SUBSTANCE_ADMINISTRATION
	public static final String QRY_GET_POC_SUBSTANCEADMIN = "SELECT * FROM PAT.POC_SUBSTANCE_ADMINISTRATION WHERE ID = ? ";
	/**
	 * Thirteen values in column order; the five MOOD fields follow the times.
	 */
	public static final String QRY_ADD_POC_SUBSTANCEADMIN = "INSERT INTO PAT.POC_SUBSTANCE_ADMINISTRATION (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME " +
			", MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET)  " +
			"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Twelve values with ID last; CODE_SYSTEM_NAME is not updated. The other POC updates below
	 * have exactly the same shape, so one bind order fits them all.
	 */
	public static final String QRY_UPDATE_POC_SUBSTANCEADMIN = "UPDATE PAT.POC_SUBSTANCE_ADMINISTRATION SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , " +
			"LOWTIME  = ?, HIGHTIME  = ? , MOOD_CODE  = ?, MOOD_CODE_SYSTEM  = ?, MOOD_CODE_SYSTEM_NAME  = ?, MOOD_DISPLAY_NAME  = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";

	//POC_OBSERVATION
	public static final String QRY_GET_POC_OBSERVATION = "SELECT * FROM PAT.POC_OBSERVATION WHERE ID = ? ";
	/**
	 * Eighteen values: the thirteen-column POC shape, then NEGATION_IND and four reason fields.
	 */
	public static final String QRY_ADD_POC_OBSERVATION = "INSERT INTO PAT.POC_OBSERVATION (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, MOOD_CODE" +
			", MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET,NEGATION_IND" +
			",REASON_CODE ,REASON_CODE_SYSTEM,REASON_CODE_SYSTEM_NAME,REASON_DISPLAY_NAME" +
			")  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Same twelve-value order as the other POC updates. NEGATION_IND and the reason fields are not
	 * updated.
	 */
	public static final String QRY_UPDATE_POC_OBSERVATION = "UPDATE PAT.POC_OBSERVATION SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME  = ? , " +
			"HIGHTIME  = ? , MOOD_CODE = ?, MOOD_CODE_SYSTEM = ?, MOOD_CODE_SYSTEM_NAME = ?, MOOD_DISPLAY_NAME = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";
	public static final String QRY_GET_POC_ENCOUNTER = "SELECT * FROM PAT.POC_ENCOUNTER WHERE ID = ? ";


    /*
	* POC_ENCOUNTER Queries
    */
    public static final String QRY_ADD_POC_ENCOUNTER = "INSERT INTO PAT.POC_ENCOUNTER " +
            "(ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME , MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET )  " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_ENCOUNTER = "UPDATE PAT.POC_ENCOUNTER SET " +
            "RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME=?" +
            ", HIGHTIME  = ? , MOOD_CODE = ?, MOOD_CODE_SYSTEM = ?, MOOD_CODE_SYSTEM_NAME = ?, MOOD_DISPLAY_NAME = ?, MOOD_VALUE_SET  = ?" +
            " WHERE  ID  = ?";


    // poc_procedures
    public static final String QRY_GET_POC_PROCEDURE = "SELECT * FROM PAT.POC_PROCEDURE WHERE ID = ? ";

    /**
     * Eighteen values, in the same column order as QRY_ADD_POC_OBSERVATION.
     */
    public static final String QRY_ADD_POC_PROCEDURE = "INSERT INTO PAT.POC_PROCEDURE (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET, NEGATION_IND,REASON_CODE ,REASON_CODE_SYSTEM,REASON_CODE_SYSTEM_NAME,REASON_DISPLAY_NAME)  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_PROCEDURE = "UPDATE PAT.POC_PROCEDURE SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME  = ? , HIGHTIME  = ? , MOOD_CODE = ?, MOOD_CODE_SYSTEM = ?, MOOD_CODE_SYSTEM_NAME = ?, MOOD_DISPLAY_NAME = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";


    //POC_ACTS.

    public static final String QRY_GET_POC_ACT_BY_PK = "SELECT * FROM PAT.POC_ACT WHERE ID = ? ";

    /**
     * Thirteen values, in the same column order as QRY_ADD_POC_SUBSTANCEADMIN.
     */
    public static final String QRY_ADD_POC_ACT = "INSERT INTO PAT.POC_ACT (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET)  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_ACT = "UPDATE PAT.POC_ACT SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME  = ? , HIGHTIME  = ? , MOOD_CODE = ?, MOOD_CODE_SYSTEM = ?, MOOD_CODE_SYSTEM_NAME = ?, MOOD_DISPLAY_NAME = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";

    //  POC SUPPLYS
    public static final String QRY_GET_POC_SUPPLY_BY_PK = "SELECT * FROM PAT.POC_SUPPLY WHERE ID = ? ";

    public static final String QRY_ADD_POC_SUPPLY = "INSERT INTO PAT.POC_SUPPLY (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, MOOD_CODE, MOOD_CODE_SYSTEM, MOOD_CODE_SYSTEM_NAME, MOOD_DISPLAY_NAME, MOOD_VALUE_SET)  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_SUPPLY = "UPDATE PAT.POC_SUPPLY SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME  = ? , HIGHTIME  = ? , MOOD_CODE  = ?, MOOD_CODE_SYSTEM  = ?, MOOD_CODE_SYSTEM_NAME  = ?, MOOD_DISPLAY_NAME  = ?, MOOD_VALUE_SET  = ? WHERE  ID  = ?";


    //------------FUNCTIONAL_STATUS---------------
    public static final String QRY_GET_FUNCTIONAL_STATUS = "SELECT * FROM PAT.FUNCTIONAL_STATUS WHERE ID = ? ";

    /**
     * Eight values; functional status rows have no mood or reason fields.
     */
    public static final String QRY_ADD_FUNCTIONAL_STATUS = "INSERT INTO PAT.FUNCTIONAL_STATUS (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME )  VALUES (?,?,?,?,?,?,?,?)";

    /**
     * Seven values with ID last; CODE_SYSTEM_NAME is not updated.
     */
    public static final String QRY_UPDATE_FUNCTIONAL_STATUS = "UPDATE PAT.FUNCTIONAL_STATUS SET " +
            "RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME=?" +
            ", HIGHTIME  = ?  WHERE  ID  = ?";

    //--------FUNCTIONAL_STATUS_TRANSLATION------------------
    public static final String QRY_GET_FUNCTIONAL_STATUS_TRANSLATION_FK = "SELECT * FROM PAT.FUNCTIONAL_STATUS_TRANSLATION WHERE FUNCTIONAL_STATUS_ID = ? ";

    public static final String QRY_GET_FUNCTIONAL_STATUS_TRANSLATION = "SELECT * FROM PAT.FUNCTIONAL_STATUS_TRANSLATION WHERE ID = ? ";

    public static final String QRY_ADD_FUNCTIONAL_STATUS_TRANSLATION = "INSERT INTO PAT.FUNCTIONAL_STATUS_TRANSLATION " +
            "(ID, FUNCTIONAL_STATUS_ID ,CODE ,CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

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
     * Nine values, with QUANTITY last.
     */
    public static final String QRY_ADD_MEDICAL_EQUIPMENT = "INSERT INTO PAT.MEDICAL_EQUIPMENT (ID, RECORD_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME, HIGHTIME, QUANTITY)  VALUES (?,?,?,?,?,?,?,?,?)";

    /**
     * Eight values: the six of the functional status update, then QUANTITY, then ID.
     */
    public static final String QRY_UPDATE_MEDICAL_EQUIPMENT = "UPDATE PAT.MEDICAL_EQUIPMENT SET " +
            "RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , DISPLAY_NAME  = ? , LOWTIME=?" +
            ", HIGHTIME  = ? , QUANTITY = ?  WHERE  ID  = ?";

    //------------MEDICAL_EQUIPMENT_TRANSLATION--------------------

    public static final String QRY_GET_MEDICAL_EQUIPMENT_TRANSLATION_FK = "SELECT * FROM PAT.MEDICAL_EQUIPMENT_TRANSLATION WHERE MEDICAL_EQUIPMENT_ID = ? ";

    public static final String QRY_GET_MEDICAL_EQUIPMENT_TRANSLATION = "SELECT * FROM PAT.MEDICAL_EQUIPMENT_TRANSLATION WHERE ID = ? ";

    public static final String QRY_ADD_MEDICAL_EQUIPMENT_TRANSLATION = "INSERT INTO PAT.MEDICAL_EQUIPMENT_TRANSLATION (ID, MEDICAL_EQUIPMENT_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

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
     * Five values: POC_PROCEDURE_ID, CODE, CODE_SYSTEM, DISPLAY_NAME, then ID. Every POC
     * translation update follows this five-value order, with its own parent column first.
     */
    public static final String QRY_UPDATE_POC_PROCEDURE_TRANSLATION = "UPDATE PAT.POC_PROCEDURE_TRANSLATION SET POC_PROCEDURE_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //--------POC_OBSERVATION_TRANSLATION----------

    public static final String QRY_GET_POC_OBS_TRANSLATION_FK = "SELECT * FROM PAT.POC_OBSERVATION_TRANSLATION WHERE POC_OBSERVATION_ID =?";

    public static final String QRY_GET_POC_OBS_TRANSLATION = "SELECT * FROM PAT.POC_OBSERVATION_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_OBS_TRANSLATION = "INSERT INTO PAT.POC_OBSERVATION_TRANSLATION (ID, POC_OBSERVATION_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_OBS_TRANSLATION = "UPDATE PAT.POC_OBSERVATION_TRANSLATION SET POC_OBSERVATION_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //-------POC_ENC_TRANSLATION---------------

    public static final String QRY_GET_POC_ENC_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_ENCOUNTER_TRANSLATION WHERE POC_ENCOUNTER_ID =?";

    public static final String QRY_GET_POC_ENC_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_ENCOUNTER_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_ENC_TRANSLATION = "INSERT INTO PAT.POC_ENCOUNTER_TRANSLATION " +
            "(ID, POC_ENCOUNTER_ID ,CODE ,CODE_SYSTEM , CODE_SYSTEM_NAME, DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_ENC_TRANSLATION = "UPDATE PAT.POC_ENCOUNTER_TRANSLATION SET POC_ENCOUNTER_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //--------POC_SUPPLY_TRANSLATION-------------

    public static final String QRY_GET_POC_SUPPLY_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_SUPPLY_TRANSLATION WHERE POC_SUPPLY_ID =?";

    public static final String QRY_GET_POC_SUPPLY_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_SUPPLY_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_SUPPLY_TRANSLATION = "INSERT INTO PAT.POC_SUPPLY_TRANSLATION (ID, POC_SUPPLY_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_SUPPLY_TRANSLATION = "UPDATE PAT.POC_SUPPLY_TRANSLATION SET POC_SUPPLY_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //-------ACT-TRANS------------

    public static final String QRY_GET_POC_ACT_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_ACT_TRANSLATION WHERE POC_ACT_ID =?";

    public static final String QRY_GET_POC_ACT_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_ACT_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_ACT_TRANSLATION = "INSERT INTO PAT.POC_ACT_TRANSLATION " +
            "(ID, POC_ACT_ID ,CODE ,CODE_SYSTEM , CODE_SYSTEM_NAME, DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_ACT_TRANSLATION = "UPDATE PAT.POC_ACT_TRANSLATION SET POC_ACT_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //------------POC-SUBAD-TRANS----------

    public static final String QRY_GET_POC_SUBAD_TRANSLATION_BY_FK = "SELECT * FROM PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION WHERE POC_SUBSTANCE_ADMINISTRATION_ID =?";

    /**
     * Reads one translation by its own ID; the _BY_FK form above reads every translation of one
     * substance administration.
     */
    public static final String QRY_GET_POC_SUBAD_TRANSLATION_BY_PK = "SELECT * FROM PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION WHERE ID =?";

    public static final String QRY_ADD_POC_SUBAD_TRANSLATION = "INSERT INTO PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION (ID, POC_SUBSTANCE_ADMINISTRATION_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) VALUES (?,?,?,?,?,?)";

    public static final String QRY_UPDATE_POC_SUBAD_TRANSLATION = "UPDATE PAT.POC_SUBSTANCE_ADMINISTRATION_TRANSLATION SET POC_SUBSTANCE_ADMINISTRATION_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?WHERE ID =?";

    //----------patient----------------------------
    // by primary key
    public static final String QRY_GET_PATIENT_PK = "SELECT * FROM PAT.PATIENT WHERE ID =?";

    /**
     * Binds given name, last name and date of birth in that order. Several patients can share
     * these, so the result can hold more than one row.
     */
    public static final String QRY_GET_PATIENT = "SELECT * FROM PAT.PATIENT WHERE GIVEN_NAME =? AND LAST_NAME=? AND DATE_OF_BIRTH=?";

    /**
     * Takes the same three values as QRY_GET_PATIENT, plus ID_EXTENSION fourth to narrow the
     * match.
     */
    public static final String QRY_GET_PATIENT_MRN = "SELECT * FROM PAT.PATIENT WHERE GIVEN_NAME =? AND LAST_NAME=? AND DATE_OF_BIRTH=? AND ID_EXTENSION = ?";

    /**
     * Uses JDBC call escape syntax, meant for a CallableStatement. The driver rewrites {CALL ...}
     * into the server's call form and binds the arguments by position.
     */
    public static final String USP_FIND_PATIENT = "{CALL PAT.USP_FIND_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)}";

    /**
     * Two positional values. The text is identical to QRY_GET_PATIENT_BY_ENTERPRISE_AND_MRN, so a
     * change to one does not carry over to the other.
     */
    public static final String USP_GET_PATIENT_BY_ENTERPRISE_AND_MRN = "[PAT].[USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN] ?, ?";

    // reference code lookups
    public static final String USP_GET_MEDICATION_INFORMATION = "dbo.uspGetMedicationInformation ?";

    /**
     * One positional value. Like its neighbours it names a dbo procedure without EXEC, which works
     * because the call is the whole batch.
     */
    public static final String USP_GET_DIAGNOSIS_INFORMATION = "dbo.uspGetDiagnosisInformation ?";

    public static final String USP_GET_CPT_PROCEDURE_INFORMATION = "dbo.uspGetCPTProcedureInformation ?";

    public static final String USP_GET_HCPCS_PROCEDURE_INFORMATION = "dbo.uspGetHCPCSProcedureInformation ?";

    /**
     * TOP 1 caps the result at one row, and SHORTNAME comes back under the alias DisplayName. The
     * table has no schema prefix, so it is resolved through the connection user's default schema,
     * then dbo.
     */
    public static final String QRY_GET_LAB_RESULT_DISPLAYNAME = "select top 1 SHORTNAME as DisplayName from D1_REF_LOINC WHERE LOINCNUM=?";

    public static final String QRY_GET_PATIENT_RECORD_ID = "SELECT * FROM PAT.PATIENT WHERE RECORD_ID =?";

    public static final String USP_INSERT_PATIENT = "{CALL PAT.USP_Insert_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

    /**
     * Returns only MODIFIEDDATE for one patient ID; an unknown ID yields no rows.
     */
    public static final String QRY_GET_PATIENT_MODIFIED_DATE_BY_ID = "SELECT MODIFIEDDATE FROM PAT.PATIENT WHERE ID = ?";
    /**
     * Forty-five values with ID last. They are: two ID parts; three name and birth fields;
     * five-field groups for gender, race, religion, ethnicity and marital status; then fourteen
     * single columns from LOAD_DATE to DLN.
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
     * Two values: the code first, then the patient ID.
     */
    public static final String QRY_UPDATE_PATIENT_WILLING_CODE = "UPDATE PAT.PATIENT SET LIVING_WILL_CODE = ? WHERE ID =?";

    /**
     * Fifteen named values; ENTERPRISE_ID and PRACTICE_ID are the last two.
     */
    public static final String QRY_ADD_RECORD = "[PAT].[USP_Insert_RECORD] " +
            "@ID =?,@PATIENT_ID=?,@ID_ROOT=?,@ID_EXTENSION=?,@SENDING_APPLICATION=?, @SENDING_FACILITY=?,@MESSAGE_TYPE=?,@MESSAGE_VERSIONID=?,@RECORD_DATE=?,@LOADDATE=?,@LANGUAGE_CODE=?,@ENCOUNTER_CODE=?,@ENCOUNTER_ID=?,@ENTERPRISE_ID=?,@PRACTICE_ID=?";


    /**
     * Three values: record ID, patient ID and the JSON text. QRY_GET_PATIENT_JSON reads the JSON
     * back by the same two IDs.
     */
    public static final String QRY_ADD_TEMP_RECORD = "INSERT INTO [PAT].[TEMP_RECORD] (ID, PATIENT_ID, PATIENT_JSON) VALUES (?, ?, ?)";

    /**
     * Both IDs must match, so JSON stored under one patient is not returned for another patient's
     * ID with the same record ID.
     */
    public static final String QRY_GET_PATIENT_JSON = "SELECT PATIENT_JSON FROM [PAT].[TEMP_RECORD] WHERE ID=? AND PATIENT_ID=?";
    /**
     * Eleven values. Brackets around the column names are only delimiters; they are needed for
     * USE, a T-SQL reserved word.
     */
    public static final String QRY_ADD_PATIENT_ADDRESS = "INSERT INTO PAT.PATIENT_ADDRESS ( [ID],[RECORD_ID],[COUNTRY],[STATE],[CITY],[STREET],[POSTALCODE],[ADDRESS_1],[ADDRESS_2],[EMAIL],[USE]) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Four values: ID, RECORD_ID, PHONE, [USE].
     */
    public static final String QRY_ADD_PATIENT_TELECOM = "INSERT INTO PAT.PATIENT_TELECOM ( [ID],[RECORD_ID],[PHONE],[USE]) VALUES (?,?,?,?)";


	// Author
	
	public static final String QRY_GET_AUTHOR = "SELECT * FROM PAT.AUTHOR WHERE ID =?";
	
	/**
	 * Returns every author row for one record, zero or more.
	 */
	public static final String QRY_GET_AUTHOR_BY_RECORD_ID = "SELECT * FROM PAT.AUTHOR WHERE RECORD_ID =?";
	
	/**
	 * Twelve values in column order, ending with the two device columns.
	 */
	public static final String QRY_ADD_AUTHOR = "INSERT INTO PAT.AUTHOR "
			+ "(ID,RECORD_ID,TIME,ID_ROOT,ID_EXTENSION,PERSON_GIVEN_NAME,PERSON_LAST_NAME,ORG_NAME"
			+ ",ORG_ID_ROOT,ORG_ID_EXTENSION,DEVICE_MODEL_NAME,DEVICE_SOFTWARE_NAME)"
			+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Twelve placeholders: the eleven SET values in the order listed, then ID last for the WHERE
	 * clause.
	 */
	public static final String QRY_UPDATE_AUTHOR = "UPDATE PAT.AUTHOR SET RECORD_ID =?,TIME =?"
			+ ",ID_ROOT =?,ID_EXTENSION =?,PERSON_GIVEN_NAME =?,PERSON_LAST_NAME =?,ORG_NAME =?,"
			+ "ORG_ID_ROOT =?, ORG_ID_EXTENSION=?, DEVICE_MODEL_NAME =?,DEVICE_SOFTWARE_NAME =?"
			+ " WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Custodian
	
	public static final String QRY_GET_CUSTODIAN = "SELECT * FROM PAT.CUSTODIAN WHERE ID =?";
	
	public static final String QRY_GET_CUSTODIAN_BY_RECORD_ID = "SELECT * FROM PAT.CUSTODIAN WHERE RECORD_ID =?";
	
	/**
	 * Four values: ID, RECORD_ID, TIME, NAME.
	 */
	public static final String QRY_ADD_CUSTODIAN = "INSERT INTO PAT.CUSTODIAN (ID,RECORD_ID,TIME,NAME)"
			+ " VALUES (?,?,?,?)";
	
	/**
	 * Four values: RECORD_ID, TIME, NAME, then ID.
	 */
	public static final String QRY_UPDATE_CUSTODIAN = "UPDATE PAT.CUSTODIAN SET RECORD_ID =?,TIME =?, "
			+ "NAME =? WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Legal Authenticator 
	
	public static final String QRY_GET_LEGAL_AUTHENTICATOR = "SELECT * FROM PAT.LEGAL_AUTHENTICATOR WHERE ID =?";
	
	public static final String QRY_GET_LEGALAUTH_BY_RECORD_ID =  "SELECT * FROM PAT.LEGAL_AUTHENTICATOR WHERE RECORD_ID =?";
	
	/**
	 * Nine values. Legal authenticator rows carry ORG_ID_ROOT but have no ORG_ID_EXTENSION or
	 * device columns.
	 */
	public static final String QRY_ADD_LEGAL_AUTHENTICATOR = "INSERT INTO PAT.LEGAL_AUTHENTICATOR"
			+ " (ID,RECORD_ID,TIME,ID_ROOT,ID_EXTENSION,PERSON_GIVEN_NAME,PERSON_LAST_NAME,ORG_NAME"
			+ ",ORG_ID_ROOT) VALUES (?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Unlike its neighbours this field is not final, so any code can replace the statement at run
	 * time. Nine placeholders: the eight SET values in the order listed, then ID last.
	 */
	public static String QRY_UPDATE_LEGAL_AUTHENTICATOR = "UPDATE PAT.LEGAL_AUTHENTICATOR SET RECORD_ID =?,TIME =?"
			+ ",ID_ROOT =?,ID_EXTENSION =?,PERSON_GIVEN_NAME =?,PERSON_LAST_NAME =?,ORG_NAME =?,ORG_ID_ROOT =?"
			+ " WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Service Event
	
	public static final String QRY_GET_SERVICE_EVENT = "SELECT * FROM PAT.SERVICE_EVENT WHERE ID =?";
	
	/**
	 * Eight values. This table names its times TIMELOW and TIMEHIGH rather than LOWTIME and
	 * HIGHTIME.
	 */
	public static final String QRY_ADD_SERVICE_EVENT = "INSERT INTO PAT.SERVICE_EVENT "
			+ " (ID,RECORD_ID,TIMELOW,TIMEHIGH,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME)"
			+ " VALUES(?,?,?,?,?,?,?,?)";
	
	/**
	 * Seven values with ID last; CODE_SYSTEM_NAME is not updated.
	 */
	public static final String QRY_UPDATE_SERVICE_EVENT = "UPDATE PAT.SERVICE_EVENT "
			+ " SET RECORD_ID =?,TIMELOW =?,TIMEHIGH =?,CODE =?,CODE_SYSTEM =?,DISPLAY_NAME =? WHERE ID =?";
	
	//***********************************************************************************************************************
	
	// Service Event Organization
	
	public static final String QRY_GET_SERVICE_EVENT_ORG = "SELECT * FROM PAT.SERVICE_EVENT_ORGNIZATION WHERE ID = ?";
	
	public static final String QRY_GET_SERVICE_EVENT_ORG_BY_FK = "SELECT * FROM PAT.SERVICE_EVENT_ORGNIZATION WHERE SERVICE_EVENT_ID = ?";
	
	/**
	 * Five values: ID, SERVICE_EVENT_ID, ID_ROOT, ID_EXTENSION, NAME.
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
	 * Sixteen values in column order: the IDs, four entity code fields, three name fields, then
	 * five function fields.
	 */
	public static final String QRY_ADD_SERVICE_EVENT_PERFORMER = "INSERT INTO PAT.SERVICE_EVENT_PERFORMER "
			+ "(ID, SERVICE_EVENT_ID, ID_ROOT, ID_EXTENSION, ENTITY_CODE, ENTITY_CODE_SYSTEM, ENTITY_CODE_SYSTEM_NAME, "
			+ "ENTITY_DISPLAY_NAME, GIVEN_NAME, LAST_NAME, SUFFIX, FUNCTION_CODE, FUNCTION_CODE_SYSTEM, FUNCTION_CODE_SYSTEM_NAME, "
			+ "FUNCTION_DISPLAY_NAME, FUNCTION_VALUE_SET) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
	
	/**
	 * Fifteen values with ID last; ENTITY_CODE_SYSTEM_NAME is not updated.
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
	 * Holds only the start of a statement. Callers must append the column assignments and a WHERE
	 * clause before running it, for example RECORD_ID = ? WHERE ID = ?.
	 */
	public static final String QRY_UPDATE_PAYER = "UPDATE PAT.INSURANCE SET ";
	

	/**
	 * Five values: ID, RECORD_ID, EVENT_TYPE, RECORDED_DATE, OCCURED_DATE.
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
	 * Twelve named values. GUARANTOR_ID, in second place, links the address to a guarantor, and
	 * COUNTY sits between CITY and STREET.
	 */
	public static final String QRY_ADD_PATIENT_GUARANTOR_ADDRESS = "PAT.USP_Insert_PATIENT_GUARANTOR_ADDRESS " 
	+ "@ID=?,@GUARANTOR_ID=?,@COUNTRY=?,@STATE=?,"
	+ "@CITY=?,@COUNTY=?, @STREET=?,"
	+ "@POSTALCODE=?,@ADDRESS_1=?,@ADDRESS_2=?,@EMAIL=?,@USE=? ";
	
	/**
	 * Four named values: ID, GUARANTOR_ID, PHONE, USE.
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
		 * Lists its columns instead of using *, so result readers get exactly these nine, in this
		 * order, for every contact of one patient.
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
		
		/**
		 * One positional value, the patient ID.
		 */
		public static final String QRY_GET_PATIENT_BY_ID = "EXEC [PAT].[uspGetPatientById] ?";
		
		public static final String QRY_GET_PATIENT_BY_ENTERPRISE_AND_MRN = "[PAT].[USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN] ?, ?";
		
		/**
		 * An aggregate with no GROUP BY, so it always returns exactly one row. When the patient
		 * has no records, RECORD_DATE in that row is NULL.
		 */
		public static final String QRY_GET_PATIENT_RECORD_DATE_BY_PPID = "SELECT  MAX(RECORD_DATE) AS RECORD_DATE FROM Pat.RECORD WHERE PATIENT_ID = ?";
		
		public static final String QRY_GET_PATIENT_BY_PPID = "EXEC [PAT].[USP_FIND_PATIENT_BY_PPID] @PPID = ?";
		
		/**
		 * Returns ID, ENTERPRISE_ID and PRACTICE_ID for the bound patient ID; an unknown ID yields
		 * no rows.
		 */
		public static final String QRY_GET_ENTID_PRACID_BY_ID = "SELECT ID, ENTERPRISE_ID, PRACTICE_ID FROM PAT.PATIENT WHERE ID  = ?";
		
		public static final String QRY_IS_ENTERPRISE_MERGING = "EXEC [PAT].[USP_CHECK_ENTERPRISE_MERGING] ?";
		
		public static final String QRY_IS_MPI_ENABLED = "EXEC [PAT].[USP_CHECK_MPI_ON_ENTERPRISE] ?";
		
		public static final String QRY_IS_ALL_PRACTICES_ALLOWED = "EXEC [PAT].[USP_CHECK_ALLOWALL_PRACTICE] ?";
		
		/**
		 * Binds the enterprise ID, then the group name. Any returned row means a match, and an
		 * empty result means none.
		 */
		public static final String QRY_NEED_TO_BY_PASS = "SELECT * FROM PAT.BYPASS_ATTRIBUTED_GROUPS WHERE ENTERPRISE_ID = ? AND GROUP_NAME = ?";
		
		/**
		 * Fifteen positional values for dbo.uspPlatCreatePatient.
		 */
		public static final String QRY_GET_PATIENT_KEY_FROM_CM = "Exec dbo.uspPlatCreatePatient ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		/**
		 * Three values: child enterprise, child practice and child PPID, in that order.
		 */
		public static final String QRY_GET_PARENT_PPID_BY_CHILD = "SELECT PARENT_PPID FROM PAT.DISCHARGE_CASE_QUEUE where CHILD_ENT_ID = ? AND CHILD_PRACTICE_ID = ? AND CHILD_PPID = ?";
		
	//****************************************************************************************************************************
		
		// Patient submissions
		public static final String QRY_SAVE_PATIENT_DEMOGRAPHICS = "Exec dbo.uspPlatUpdatePatient ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?";
		
		public static final String QRY_SUBMIT_PAT_LANGUAGES = "Exec dbo.uspPlatSavePatientLanguage ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_SDTC_RACE = "Exec dbo.uspPlatSavePatientRace ?, ?";
		
		public static final String QRY_SUBMIT_PAT_SDTC_ETHNICITY = "Exec dbo.uspPlatSavePatientEthnicity ?, ?";
		
		public static final String QRY_SUBMIT_PAT_MRN_LIST = "Exec dbo.uspPlatSavePatientMRN ?, ?";
		
		/**
		 * The procedure name has no schema, so SQL Server resolves it through the caller's default
		 * schema, then dbo.
		 */
		public static final String QRY_COMMIT_PAT_FOR_SCHEDULE = "Exec uspAddRealtimeSchedule ?";
		
		/**
		 * Two positional values. Like the other calls without a schema, it relies on
		 * default-schema resolution.
		 */
		public static final String QRY_PlatDeleteClinicalSections = "Exec uspPlatDeleteClinicalSections ?, ?";
		
		public static final String usp_RemoveAttributedPatientFacility = "Exec dbo.uspRemoveAttributedPatientFacility ?, ?";
		
		public static final String USP_SYNCHRONIZECM_ACCESS_POINTS = "Exec uspSynchronizeCMAccessPoints ?, ?, ?, ?, ?";
		
		public static final String USP_CREATE_PATIENT_ENCOUNTER_DISCHARGED = "Exec uspCreatePatientEncounterDischarged ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_DIAGNOSIS = "Exec dbo.uspPlatSetPatientDiagnosis ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_TRANSLATIONS = "Exec dbo.uspPlatSetPatientDiagnosisTranslation ?, ?, ?, ?, ?, ?, ?";
		
		/**
		 * Binds the encounter ID, then the patient key. It removes every diagnosis row for that
		 * pair, with no ResourceId filter.
		 */
		public static final String QRY_DELETE_PAT_DIAGNOSIS_BY_ENCOUNTER_ID = "DELETE FROM [dbo].[F_PatientProblemList_FactLess] WHERE AssociatedEncounter = ? AND Patient_Key = ?";
		
		/**
		 * Eleven positional values. QRY_SUBMIT_PAT_INSTRUCTIONS calls the same procedure with
		 * four.
		 */
		public static final String QRY_SUBMIT_PAT_NOTES = "Exec dbo.uspPlatAddPatientNote ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_FACILITIES = "Exec dbo.uspAddPatientFacility ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_APPOINTMENTS = "Exec dbo.uspPlatSaveAppointment ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		
		public static final String QRY_SUBMIT_PAT_PAYERS = "Exec dbo.uspPlatSavePatientInsurance ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";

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
	/**
	 * Calls the same dbo.uspPlatAddPatientNote as QRY_SUBMIT_PAT_NOTES, but passes four positional
	 * values instead of eleven.
	 */
	public static final String QRY_SUBMIT_PAT_INSTRUCTIONS = "Exec dbo.uspPlatAddPatientNote ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_FUNC_STATUS = "Exec dbo.uspPlatSavePatientFunctionalStatus ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_MENTAL_STATUS_OBS = "Exec dbo.uspPlatSavePatientMentalStatus ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_PERFORMERS = "Exec dbo.uspPlatSavePatientProvider ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SAVE_PAT_ENC_PERFORMERS = "Exec dbo.uspPlatSavePatientEncounterProvider ?, ?, ?, ?, ?";
	/**
	 * Uses the named form: the patient key first, then the resource ID.
	 */
	public static final String QRY_DEL_PAT_ENC_PERFORMERS = "Exec dbo.uspPlatDeletePatientEncounterProvider @Patient_Key=?,@ResourceId= ?";
	public static final String QRY_SUBMIT_PAT_MEDICAL_EQUIPMENTS = "Exec dbo.uspPlatSavePatientImplant ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_RESULTS = "Exec dbo.uspPlatSetClinicalLabResult ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_MEDICATIONS = "Exec dbo.uspPlatSaveMedicationHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_ASSESSMENT_AND_PLAN = "Exec dbo.uspPlatAddPatientAssessmentAndPlan ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_CLINICAL_SECTION_DOCUMENTS = "Exec dbo.uspPlatSavePatientClinicalSectionDocument ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	/**
	 * The WHERE clause uses PATIENT_ID, not ID, so every contact row of that patient gets the same
	 * seven values. PATIENT_ID is the eighth value bound.
	 */
	public static final String QRY_UPD_CONTACT = "UPDATE PAT.PATIENT_CONTACT SET ID_EXTENSION = ?, NAME = ?, GENDER = ?, RELATIONSHIP_CODE = ?, RELATIONSHIP_CODE_SYSTEM = ?, RELATIONSHIP_DISPLAY_NAME = ?, CREATE_DATE = ? WHERE PATIENT_ID = ?";
	public static final String QRY_SUBMIT_PAT_ASSESSMENT = "Exec dbo.uspPlatAddPatientAssessment ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_GOALS_OBS = "Exec dbo.uspPlatAddPatientGoal ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	
	public static final String ADD_SIU_EVENT_LOGS = "Exec SIU.USP_Insert_SIU_Event_Log ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";

	/**
	 * Twelve positional values.
	 */
	public static final String QRY_UPSERT_PATIENT_ATTRIBUTED = "EXEC [PAT].[USP_UPSERT_ATTRIBUTED_PATIENT] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SUBMIT_PAT_PAYER_ENCOUNTERS = "Exec dbo.uspPlatSavePatientPayerEncounterInfo ?,?,?,?,?,?";

	
	/**
	 * Returns select * from followed by the given name, with nothing quoted. For example,
	 * PAT.GENDER from TABLE_SEED_DATA gives select * from PAT.GENDER.
	 */
	public static String getSeedDataQuery(String tableName) {
		String query = "select * from " + tableName;
		return query;
	}

	/**
	 * Reads metaData[0] as the table and metaData[1] as the column. TABLE_CUSTODIAN_ADDRESS gives
	 * SELECT * FROM PAT.CUSTODIAN_ADDRESS WHERE CUSTODIAN_ID=?. A one-element array such as
	 * TABLE_PAYER_ADDRESS throws ArrayIndexOutOfBoundsException.
	 */
	public static String getDataByFKQuery(String[] metaData) {
		String query = "SELECT * FROM " + metaData[0] + " WHERE " + metaData[1] + "=?";
		return query;
	}

	/**
	 * Uses only metaData[0], so it works for one-element and two-element arrays alike. The key
	 * column is always ID.
	 */
	public static String getDataByPKQuery(String[] metaData) {
		String query = "SELECT * FROM " + metaData[0] + " WHERE ID = ?";
		return query;
	}
	
	/**
	 * Selects only the VALUE column for one Code; the table name goes in as given.
	 */
	public static String getDataByCodeQuery(String tableName) {
		String query = "SELECT VALUE FROM " + tableName + " WHERE Code = ?";
		return query;
	}

	/**
	 * Lists twelve columns rather than *, including DOCUMENT_ID, which QRY_ADD_RECORD does not
	 * pass.
	 */
	public static String getRecordById() {
		String query = "SELECT ID,PATIENT_ID,LOADDATE,ID_ROOT,ID_EXTENSION,RECORD_DATE,"
				+ "DOCUMENT_ID,SENDING_APPLICATION,SENDING_FACILITY,MESSAGE_TYPE,MESSAGE_VERSIONID,LANGUAGE_CODE FROM PAT.RECORD WHERE ID = ?";
		return query;
	}

	/**
	 * Array length picks the shape. Two elements (table, foreign key) give fifteen placeholders:
	 * ID, the foreign key, ten address fields from COUNTRY to [USE], then ENTERPRISEID, PRACTICEID
	 * and PATIENTID. One element gives eleven: ID and the ten address fields. For
	 * TABLE_AUTHOR_ADDRESS the text starts INSERT INTO PAT.AUTHOR_ADDRESS( ID, AUTHOR_ID,COUNTRY.
	 */
	public static String getAddAddressQuery(String metaData[]) {
		String query;
		// Any length above one takes this branch; elements beyond index 1 are ignored.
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

	/**
	 * Uses the same length test as getAddAddressQuery. Two elements give twelve values: the
	 * foreign key, the ten address fields, then ID. One element gives eleven: the address fields,
	 * then ID. The enterprise, practice and patient columns written by the insert are never
	 * updated here.
	 */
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

	/**
	 * Two elements give seven values: ID, foreign key, PHONE, [USE], ENTERPRISEID, PRACTICEID,
	 * PATIENTID. One element gives three: ID, PHONE, [USE]. For TABLE_PAYER_TELECOM the text
	 * starts INSERT INTO PAT.INSURANCE_TELECOM( ID, INSURANCE_ID,PHONE.
	 */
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

	/**
	 * Two elements give four values: foreign key, PHONE, [USE], ID. One element gives three:
	 * PHONE, [USE], ID.
	 */
	public static String getUpdateTelecomQuery(String metaData[]) {
		String query;
		if (metaData.length > 1) {
			query = "UPDATE " + metaData[0] + " SET " + metaData[1] + "=?,PHONE =?,[USE]=? WHERE ID = ?";
		} else {
			query = "UPDATE " + metaData[0] + " SET PHONE =?,[USE]=? WHERE ID = ?";
		}
		return query;
	}

	/**
	 * Has no length check and always reads metaData[1], so it needs a two-element array. Twelve
	 * values: ID, the foreign key, the seven practice, enterprise and date columns, then
	 * ENTERPRISE_ID, PRACTICE_ID and PATIENTID.
	 */
	public static String getAddProviderOrgQuery(String metaData[]) {
		String query = "INSERT INTO "
				+ metaData[0]
						+ "( ID, "
						+ metaData[1]
								+ ",PRACTICE_ROOT, PRACTICE_EXTENSION, PRACTICE_NAME, ENTERPRISE_ROOT, ENTERPRISE_EXTENSION, ENTERPRISE_NAME, CREATE_DATE,ENTERPRISE_ID, PRACTICE_ID,PATIENTID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
		return query;
	}

	/**
	 * Eight values: the foreign key, the six practice and enterprise columns, then ID. CREATE_DATE
	 * and the trailing ID columns written on insert are not changed.
	 */
	public static String getUpdateProviderOrgQuery(String metaData[]) {
		String query = "UPDATE " + metaData[0] + " SET " + metaData[1]
				+ "=?, PRACTICE_ROOT=?, PRACTICE_EXTENSION=?, PRACTICE_NAME=?, ENTERPRISE_ROOT=?, ENTERPRISE_EXTENSION=?, ENTERPRISE_NAME=? WHERE ID = ?";
		return query;
	}

	/**
	 * Needs two elements. Thirteen values: ID, the foreign key, four code fields, two ID parts,
	 * two person names, ORG_NAME and the two organisation ID parts. With TABLE_PROCEDURE_PERFORMER
	 * the foreign key column is PROCEDURE_ID.
	 */
	public static String getAddPerformerQuery(String metaData[]) {
		String query = "INSERT INTO " + metaData[0]
				+ "( ID, " + metaData[1]
						+ ",CODE, CODE_SYSTEM,CODE_SYSTEM_NAME, DISPLAY_NAME, ID_ROOT, ID_EXTENSION, PERSON_GIVEN_NAME,PERSON_LAST_NAME,ORG_NAME,ORG_ID_ROOT,ORG_ID_EXTENSION) "
						+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return query;
	}

	/**
	 * Twelve values with ID last. CODE_SYSTEM_NAME is not in the SET list, so it keeps its
	 * inserted value.
	 */
	public static String getUpdatePerformerQuery(String metaData[]) {
		String query = "UPDATE " 
				+ metaData[0]
				+ " SET "
				+ metaData[1]
						+ "=?, CODE =?, CODE_SYSTEM =?, DISPLAY_NAME =?, ID_ROOT =?, ID_EXTENSION =?, PERSON_GIVEN_NAME =?,PERSON_LAST_NAME =?,ORG_NAME =?,ORG_ID_ROOT=?,ORG_ID_EXTENSION=? WHERE ID = ?";
		return query;
	}

	/**
	 * Both names are inserted unquoted, and only the value is a placeholder. ("T", "C") gives
	 * SELECT * FROM T WHERE C = ?.
	 */
	public static String QUERY_CLAIMS_GET(String table, String column) {
		return "SELECT * FROM " + table + " WHERE " + column + " = ?";
	}

	/**
	 * Same as QUERY_CLAIMS_GET plus ISPROCESSED = 0, so rows already set to 1 by
	 * QUERY_CLAIMS_UPDATE stop matching.
	 */
	public static String GET_UNPROCESSED_CLAIMS_QRY(String table, String column ) {
		return "SELECT * FROM " + table + " WHERE " + column + " = ?  AND ISPROCESSED = 0";
	}
	
	/**
	 * The second argument is a whole condition, not a list of columns: ("T", "A = ? AND B = ?")
	 * gives SELECT * FROM T WHERE A = ? AND B = ?. A blank condition leaves out WHERE and reads
	 * the whole table. The text is still appended, so a blank of spaces stays at the end.
	 */
	public static String QUERY_CLAIMS_GET_MULTIPLE_COLUMNS(String table, String columnNames){
		StringBuilder query = new StringBuilder("SELECT * FROM ").append(table);
		if(!StringUtils.isBlank(columnNames)){
			query.append(" WHERE ");
		}
		query.append(columnNames);
		return query.toString();
	}

	/**
	 * Turns a value into SQL literal text. Null becomes the keyword NULL; anything else becomes
	 * its toString() with every single quote doubled, wrapped in quotes. So O'Neil becomes
	 * 'O''Neil', and the number 5 becomes the string '5', which the database has to convert.
	 */
	private static String sqlLiteral(Object value) {
		return value == null ? "NULL" : "'" + value.toString().replace("'", "''") + "'";
	}

	/**
	 * Builds DELETE T WHERE C = literal, with the value put in by sqlLiteral rather than bound;
	 * T-SQL accepts DELETE without FROM. A null value gives WHERE C = NULL.
	 */
	public static String QUERY_CLAIMS_DELETE(String table, String column, String value) {
		return "DELETE " + table + " WHERE " + column + " = " + sqlLiteral(value);
	}

	/**
	 * Has no WHERE clause, so it reads every row of the table.
	 */
	public static String QUERY_CLAIMS_GET_ALL(String table) {
		return "SELECT * FROM " + table;
	}

	/**
	 * TOP 1 without ORDER BY: SQL Server returns one row but does not promise which one when the
	 * table holds several.
	 */
	public static String QUERY_CLAIMS_GET_ENTERPRISE(String table) {
		return "SELECT TOP 1 * FROM " + table;
	}

	/**
	 * Returns a statement with one placeholder for ISPROCESSED, which the caller binds when
	 * running it.
	 */
	public static String QUERY_CLAIMS_GET_ALL(String table, boolean isProcessed) {
		return "SELECT * FROM " + table + " WHERE ISPROCESSED = ?";
	}


	/**
	 * Puts every value in through sqlLiteral instead of binding it. Columns and literals are
	 * joined by position, so the two arrays must have the same length. ("T", {"A","B"}, {7, null})
	 * gives INSERT INTO T(A,B) VALUES( '7',NULL).
	 */
	public static String QUERY_CLAIMS_SAVE(String table, final String[] columnNames, final Object[] columnValues) {
		String[] literals = new String[columnValues.length];
		for (int i = 0; i < columnValues.length; i++) {
			literals[i] = sqlLiteral(columnValues[i]);
		}
		return "INSERT INTO " + table + "(" + StringUtils.join(columnNames, ',') + ") VALUES( " + StringUtils.join(literals, ',') + ")";
	}

	/**
	 * Writes one ? per column name for a prepared statement; three names give VALUES(?,?,?). The
	 * loop leaves a trailing comma, which the substring removes. With zero columns the builder
	 * stays empty and the text ends in VALUES().
	 */
	public static String QUERY_CLAIMS_SAVE_ALL(String table, final String[] columnNames) {

		StringBuilder valuesBuilder = new StringBuilder();
		for(int i=0; i < columnNames.length; i++){
			valuesBuilder.append("?,");
		}
		// Cuts the last character, the comma after the final ?. The length check keeps substring
		// from getting an end index of -1 when there are no columns.
		String valuesStr = (valuesBuilder.length() > 0) ? valuesBuilder.substring(0, valuesBuilder.length()-1) : "";
		return "INSERT INTO " + table + "(" + StringUtils.join(columnNames, ',') + ") VALUES(" + valuesStr + ")";
	}

	/**
	 * Sets isProcessed = 1 and appends the condition text as given: ("T", "ID = 4") gives UPDATE T
	 * SET isProcessed = 1  WHERE ID = 4. A blank condition leaves out WHERE, so every row in the
	 * table is flagged.
	 */
	public static String QUERY_CLAIMS_UPDATE(String table, String criteriaColumnNames) {
		StringBuilder query =  new StringBuilder("UPDATE ").append(table).append(" SET isProcessed = 1 ");
		if(!StringUtils.isBlank(criteriaColumnNames)){
			query.append(" WHERE ");
		}
		query.append(criteriaColumnNames);
		return query.toString();
	}

	/**
	 * Builds one UPDATE with literals taken from the map. Each entry except the primary key
	 * becomes col = literal , and the key's value goes in WHERE. For table T, key ID and map
	 * {ID=5, NAME=O'Neil} the builder holds UPDATE T SET NAME = 'O''Neil' ,  WHERE ID = '5'.
	 * Removing the last comma gives UPDATE T SET NAME = 'O''Neil'   WHERE ID = '5'. Column order
	 * follows the map's key iteration order.
	 */
	public static String QUERY_CLAIMS_PROCESS_UPDATE(String table, Map<String, Object> colValueMap, String primaryKey) {
		StringBuilder updateQuery = new StringBuilder("UPDATE ").append(table).append(" SET ");
		for(String columnName : colValueMap.keySet()) {
			// This comparison ignores case, but get(primaryKey) does not. The map must therefore
			// hold the key column under exactly the primaryKey spelling for its value to reach
			// WHERE.
			if(!primaryKey.equalsIgnoreCase(columnName)) {
				updateQuery.append(columnName).append(" = ");
				updateQuery.append(sqlLiteral(colValueMap.get(columnName))).append(" , ");
			}
		}
		updateQuery.append(" WHERE ").append(primaryKey).append(" = ").append(sqlLiteral(colValueMap.get(primaryKey)));
		String ret = updateQuery.toString();
		// Removes the comma left after the last SET pair. The index > 0 test skips the removal
		// when no comma is found.
		int index =  ret.lastIndexOf(",");
		if (index > 0)
			ret = new StringBuilder(ret).replace(index, index + 1, "").toString();
		return ret;
	}

	/**
	 * Sorted by DateArchived, newest first, so the first row read is the latest archive entry for
	 * the matching value.
	 */
	public static String QUERY_PROCESS_STATUS_GET(String table, String column) {
		return "SELECT ID, IsArchived, IsProcessed, DateArchived, DateProcessed, LAST_PROCESSED_ROW_ID FROM " + table + " WHERE " + column
				+ " = ? ORDER BY DateArchived DESC";
	}
	
	/**
	 * Binds the rule's ID, then the provider ID. Financial rows join on the rule's firstversionid,
	 * so every version of a rule gets the figures stored for its first version.
	 */
	public static String getFinancialInfo() {
		String query = "select F.payerid, F.providerid, F.cost, F.savings, F.revenue FROM d1_rule_financial F join D1_rule R on F.ruleid = R.firstversionid where R.id= ? AND F.providerid = ?";
		return query;
	}

	/**
	 * Selects twenty settings columns for one consumer by ConsumerCode.
	 */
	public static String getConsumerConfigQry() {
		String query="SELECT ConsumerCode,ConsumerGroupId,TopicName,BootstrapServer,MaxFetchMessage,MinBatchSize,AutoOffsetReset,"
				+ "NoOfConsumer,TopicPartition,AutoCommitInterval,IsAutoCommitEnable,OffsetStorage,BatchCommitSize,PartitionStrategy,"
				+ "SessionTimeout,MaxPartitionFetchBytes,ZookeeperConnect,ExecutorThreads,CriticalRetry,ThreadSleepTime FROM [PAT].[Consumer_Configuration] WHERE ConsumerCode = ?";
		return query;
	}

	/**
	 * Not final, unlike most query constants, so it can be reassigned at run time. It binds the
	 * topic name.
	 */
	public static String GET_PARTITION_THREADS_QRY="SELECT TopicName,TopicPartition,ExecutorThreads FROM PAT.Partition_Configuration WHERE TopicName = ?";
	
	//D1_REQ_CD_PAT_Platform table query
	public static final String QRY_D1_REQ_CD_PAT_INSERT = "[dbo].[D1_SecureInsert_Bin_BatchPlatform] @Key = 'D1_Sym_Key', @Certificate = 'D1_Cert', @ID = ?, @TableName = 'D1_REQ_CD_PAT_Platform', @BatchId = '', @UserId = 'platform', @Data = ?, @PatientID = ?, @PracticeID = ?, @ProviderID = ?,  @EnterpriseRoot = ?,@EnterpriseExtension = ?,@PracticeRoot = ?, @ProviderRoot = ?, @PatientRoot = ?, @IngestedByPTF = 1, @PPID = ?";
	
	//Patient Referral Document table query
	public static final String QRY_INSERT_PATIENT_REFERRAL_DOCUMENT="\t[dbo].[uspSavePatientReferralDocument] @DocumentSetId = ?, "
			+ " @DocumentVersion = ?, @PPID = ?,@SenderEmail = ?,@SenderName = ?,@ReceiverEmail = ?," 
			+ "@ReceiverName = ?,@Document = ?,@DocumentTypeCode = ?,@TypeName = ?,@StatusName = ?, @SourceName = ?," 
			+ "@RecordDate = ?,@CreatedByID = ?,@IsLatestVersion = ?,@IsElectronicallySubmitted = ? ";

	/**
	 * One named value, the notification ID.
	 */
	public static final String QRY_GET_MAIL_NOTIFICATION_BY_ID="EXEC [dbo].[uspGetReferralNotification] @ReferralNotificationId = ?";
	
	/**
	 * Reads one service configuration by Code, including MAX_FILE_SIZE_KB and
	 * LARGE_SIZE_FILE_PATH. GET_ALL_GENERAL_CONFIG_QRY reads every row but without those two
	 * columns.
	 */
	public static final String GET_GENERAL_CONFIG_QRY="SELECT Code,URL,HOST,PORT,UserName,Password,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER,MAX_FILE_SIZE_KB,LARGE_SIZE_FILE_PATH FROM [PAT].[Service_Configuration] WHERE Code = ?";
	public static final String GET_ALL_GENERAL_CONFIG_QRY="SELECT CODE,URL,HOST,PORT,USERNAME,PASSWORD,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER FROM [PAT].[Service_Configuration] ";
	
	//Enterprise hierarchy stored procedure & View related queries
	
	public static final String GET_ENTERPRISE_HIERARCHY_BY_ID_SP = "EXEC [dbo].[uspGetEnterpriseHierarchyById]  ?";
	
	/**
	 * Same call as GET_ENTERPRISE_HIERARCHY_BY_ID_SP, but in the CLAIMS schema.
	 */
	public static final String GET_CLAIMS_ENTERPRISE_HIERARCHY_BY_ID_SP = "EXEC [CLAIMS].[uspGetEnterpriseHierarchyById]  ?";
	
	/**
	 * Binds the parent hierarchy ID first, then the level. Name is bracketed as a delimited
	 * identifier.
	 */
	public static final String GET_PRAC_OR_PROV_BY_ENTERPRISE_ID_QRY = " SELECT  HierarchyId, [Name], ParentHierarchyId," +
		"HierarchyLevel,HierarchyName FROM DBO.Enterprise_Hierarchy " +
		"WHERE ParentHierarchyId = ? AND HierarchyLevel = ?";
	
	/**
	 * Takes no parameters.
	 */
	public static final String QRY_GET_ALL_MEMBER_ELGIBILITY_IDS = "EXEC [CLAIMS].[UspGetAllMemberEligibilityIDs]";

	// Holds SQL query string constants and small accessor methods that return query strings
	// for patient, claims, discharge, notification and file generation work.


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
	/**
	 * Each CLAIMS lookup here takes one positional value, the member ID.
	 */
	public static final String QRY_GET_MEDICAL_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetMedicalByMemberId] ?";
	public static final String QRY_GET_PRESCRIPTIONS_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetPrescriptionByMemberId] ?";
	public static final String QRY_GET_PROCEDURES_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetProceduresByMemberId] ?";
	public static final String QRY_GET_DIAGNOSIS_BY_MEMBER_ID = "EXEC [CLAIMS].[UspGetDiagnosisByMemberId] ?";
	/**
	 * Uses the JDBC call escape with one argument, unlike its EXEC neighbours, so it fits a
	 * CallableStatement.
	 */
	public static final String QRY_GET_PATIENT_BY_MEMBER_ID = "{CALL [CLAIMS].[UspGetPatientByMemberId] (?)}";
	/**
	 * Fifteen named values: ID, PATIENT_ID, four language fields, four proficiency fields,
	 * PREFERENCE_IND, then four mode fields. The leading space has no effect.
	 */
	public static final String QRY_ADD_PAT_LANG_COMMUNICATION = " [PAT].[USP_Insert_Update_Pat_Language] @ID =? ,@PATIENT_ID =? ,@LANG_CODE =? ,@LANG_CODE_SYSTEM =? ,@LANG_CODE_SYSTEM_NAME =? ,@LANG_DISPLAY_NAME =? ,@PROF_LEVEL_CODE =? ,@PROF_LEVEL_CODE_SYSTEM =? ,@PROF_LEVEL_CODE_SYSTEM_NAME =? ,@PROF_LEVEL_DISPLAY_NAME =? ,@PREFERENCE_IND =? ,@MODE_CODE =? ,@MODE_CODE_SYSTEM =? ,@MODE_CODE_SYSTEM_NAME =? ,@MODE_DISPLAY_NAME =? ";
	/**
	 * Three named values: ID_ROOT, ID_EXTENSION, PATIENT_ID.
	 */
	public static final String QRY_ADD_PAT_MRN_LIST = " [PAT].[USP_INSERT_UPDATE_MRN_LIST] @ID_ROOT = ?, @ID_EXTENSION = ?, @PATIENT_ID = ?";
	public static final String QRY_GET_PAT_MRN_LIST = "EXEC [PAT].[USP_GET_PATIENT_MRN_LIST] ?";
	/**
	 * Has no WHERE clause, so it returns every status row, processed or not.
	 */
	public static final String QRY_GET_RISK_PROCESS_STATUS = "SELECT * FROM [CLAIMS].[RiskProcessStatus]";
	/**
	 * GETDATE() stamps MODIFIEDDATE with the database server's clock, not the application's.
	 */
	public static final String QRY_UPDATE_RISK_PROCESS_STATUS = "UPDATE [CLAIMS].[RiskProcessStatus] SET ISPROCESSED = 1, MODIFIEDDATE = GETDATE() WHERE ID=?";
	/**
	 * Takes no parameters. The inner joins keep only members that have an analytic history, a
	 * model and a total risk factor, one row per combination.
	 */
	public static final String QRY_GET_NPM_RISK_SCORE = "SELECT m.SSN, m.ID, TR.PostNormalizeScore AS RiskScore, MD.[Year] AS [Year], MD.PeriodType FROM dbo.D_MEMBERDim AS m INNER JOIN [hcc].D_ANALYTICHISTORYDim ANH ON M.Member_Key = ANH.Member_Key INNER JOIN [hcc].D_MODELDim MD ON MD.Model_Key = ANH.Model_Key INNER JOIN [hcc].F_TotalRiskFactor_Fact TR ON TR.AnalyticHistory_Key = ANH.AnalyticHistory_Key";
	/**
	 * Five values: SSN, MemberID, RiskScore, Year, PeriodType. This matches the column order of
	 * QRY_GET_NPM_RISK_SCORE, with its ID going into MemberID.
	 */
	public static final String QRY_INSERT_PLATFORM_RISK_SCORE = "INSERT INTO [CLAIMS].[RiskScore] ([SSN], [MemberID], [RiskScore], [Year], [PeriodType]) VALUES (?, ?, ?, ?, ?)";
	public static final String QRY_INSERT_CM_RISK_SCORE = "Exec [dbo].[svc_PushPatientHCCScore] ?,?,?";
	/**
	 * Two named values each for this and the patient-list delete; both procedures are called
	 * without EXEC.
	 */
	public static final String USP_DELETE_BY_ENTERPRISE_PRACTICE = "PAT.USP_DeleteByEnterprisePractice @ENTERPRISE_ID=?, @PRACTICE_ID=?";
	public static final String USP_DELETE_BY_PATIENT_LIST = "PAT.USP_DeleteByPatient @PatientList=?,@DeleteUsingDB=?";
	/**
	 * Binds the practice ID first and the enterprise ID second. PRACTICE_ID and a comma go to
	 * dbo.split, and a patient matches when its items column equals the practice. Because WHERE
	 * filters on sp.items, the OUTER APPLY returns only matching rows. The patient id comes back
	 * under the alias PracticeID.
	 */
	public static final String QRY_GET_PATIENTID_BY_ENT_PRAC = "SELECT id AS PracticeID FROM pat.PATIENT p OUTER APPLY dbo.split (p.PRACTICE_ID, ',') sp WHERE sp.items=? and p.ENTERPRISE_ID = ?";
	//</editor-fold>

	//<editor-fold desc="Patient Enrollment"

	public static final String QRY_GET_PAC_ENROLLMENT = "EXEC [uspGetPACEnterpriseByPactice]  @EnterpriseID =?, @PracticeId  =?, @PACPracticeId  =?";
	/**
	 * Three named values: enterprise, practice and provider.
	 */
	public static final String QRY_IS_ENTERPRISE_PRACTICE = "EXEC [uspGetParentIdByInternalId]  @EnterpriseId =?, @PracticeId  =?, @ProviderId  =?";
	public static final String QRY_GET_PracticeId_BY_INTERNAL_ID = "EXEC [uspGetPracticeIdByInternalId] @PracticeId  =?";


	//</editor-fold>

	//<editor-fold desc="Purging Tool"
	public static final String QRY_GET_Transit_Data = "SELECT * FROM [COREO].[TransitData]";
	/**
	 * Deletes every row for the enterprise and practice pair; the enterprise ID is bound first.
	 */
	public static final String QRY_DELETE_ActivePatient = "DELETE FROM [COREO].[ActivePatients] where EnterpriseId=? AND PracticeId=?";
	/**
	 * Looks up Patient_key for one platform patient ID; an unknown ID returns nothing.
	 */
	public static final String QRY_GET_PatientKey_CM_Side = "SELECT Patient_key FROM D_PATIENT_CURRENTDim WHERE AltedorPatientID= ?";
	/**
	 * Has no column list, so the five values must follow the table's column order exactly.
	 */
	public static final String QRY_INSERT_Transit_Data = "INSERT INTO COREO.ActivePatients values(?, ?, ?, ?,?)";
	public static final String QRY_GET_Patient_To_Delete = "Select EnterpriseId, PracticeId,PatientId, SectionNames, ResourceId  from PAT.PatientsToDelete";
	/**
	 * Unlike the delete list above, this read has no SectionNames column, so it returns four
	 * columns.
	 */
	public static final String QRY_GET_Patient_To_Update = "Select EnterpriseId, PracticeId,PatientId, ResourceId  from PAT.PatientsToUpdate";

	//</editor-fold>
	public static String getProducerConfigQry() {
		// Returns a fixed statement that binds one ProducerCode.
		return "SELECT ProducerCode,BootstrapServer,KeySerializer,ValueSerializer,MaxRequestSize,IsStandAlone FROM [PAT].[Producer_Configuration] WHERE ProducerCode = ?";
	}

	//<editor-fold desc="HL7 Importer/Exporter"
	public static String getFeedConfigurations() {
		// The LEFT JOIN keeps feed configurations whose FTID has no feed type; for those rows
		// FEED_TYPE comes back NULL. Takes no parameters.
		return "SELECT fc.ENTERPRISE_ID, fc.PRACTICE_ID, fc.PARTITION, fc.INPUT_TYPE, fc.SERVING_PRACTICE_ID, ft.FEED_TYPE From PAT.Feed_Configuration fc LEFT JOIN PAT.Feed_Type ft on fc.FTID=ft.ID";
	}

	public static String getPPSPartitionConfig() {
		// Takes no parameters and reads the whole partition table.
		return "SELECT PARTITION, PSS_DISABLED FROM [PAT].[PSS_Partition_Configuration]";
	}

	public static String getHL7v2WorkFlowWithAction() {
		// LEFT JOIN on the action's WFID. A workflow with no actions gives one row with NULL
		// action columns. A workflow with several actions repeats its workflow columns once per
		// action.
		return "SELECT W.SERVICE, W.WORKFLOWTYPE, W.ENTERPRISEID, W.PRACTICEID, W.SERVINGFACILITY, W.EVENTTYPE, W.ISELIGIBLEFORPSS, W.ISELIGIBLEFORTCM, W.ISELIGIBLEFORPQRS, A.ID, A.WFID, A.ENCOUNTERTYPE, A.ELIGIBLE, A.LACE FROM [PAT].[HL7V2_WORKFLOW] W LEFT JOIN [PAT].HL7V2_TCM_ACTION A ON W.ID = A.WFID";
	}

	//</editor-fold>

	//<editor-fold desc="PAT Service Add-ins"
	public static String getRulesByCatalogCodeQry() {
		// Binds the category code. Rules link to categories through firstversionid, so every
		// D1_RULE row whose firstversionid matches a linked rule is returned.
		return "SELECT R.ID,R.code,R.Name FROM D1_RULE R JOIN D1_CATEGORY_RULE CR ON (R.firstversionid = CR.ruleId) JOIN D1_RULE_CATEGORY RC ON (CR.categoryId = RC.id) WHERE RC.code = ? ";
	}

	public static String getRulesByCatalogIDQry() {
		// Same join as getRulesByCatalogCodeQry, but it filters on the category's CATALOGID, so
		// one call can cover several categories.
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
	 * Index 0 holds an empty string, so the first section is at index 1. The entries match
	 * SECTION_NAME_ARRAY up to serviceEvent at index 25. Here planAndAssessmentList follows at
	 * index 26, where the other array has five notes entries before it at index 31. An index past
	 * 25 therefore names different sections in the two arrays.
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
	 * Also starts with an empty entry at index 0. resultObs sits at index 7, so vitalsigns moves
	 * to 8 and every later entry is shifted compared with the other section arrays. Its nineteen
	 * entries end at serviceEvent.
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
	 * Eleven entries with the empty one at index 0. This list uses "results" where the others use
	 * "lab", and places notes at index 9.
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

	public static final String ADD_CCDA_VALIDATOR_LOG = "[LOG].[USP_Insert_Validator_Log] @ccdaDocumentType=?, @ccdaVersion=?, @objectiveProvided=?, @serviceError=?, @serviceErrorMessage=?, @ccdaFileName=?, @ccdaFileContents=?, @ErrorType=?, @CreatedDate=?";
	public static final String ADD_CCDA_VALIDATOR_DETAIL_LOG = "[LOG].[USP_Insert_Log_Detail] @ValidatorLogId=?, @Description=?, @ErrorType=?, @ErrorTypeId=?, @xPath=?, @validatorConfiguredXpath=?, @documentLineNumber=?, @actualCode=?, @actualCodeSystem=?,@actualCodeSystemName=?, @actualDisplayName=?, @schemaError=?, @muissue=?, @ds4PIssue=?, @igissue=?, @dataTypeSchemaError=?, @CreatedDate=?";

	/**
	 * This query is used to get PTF web service user credentials
	 */
	public static final String GET_USER_CREDENTIALS = "EXEC [PAT].[USP_Get_Ptf_Web_Service_User_Pass]";
	/**
	 * No bind values; the IN list fixes the four property names, and the tab is whitespace. Each
	 * row is a property and value pair.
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
	 * One value and no column list, so the value fills the table's columns in order and must line
	 * up with them.
	 */
	public static final String QRY_INSERT_DUMMY_COREO_PATIENT = "INSERT INTO [COREO].[DummyCoreoPatients] values(?)";
	/**
	 * TRUNCATE removes every row at once, with no WHERE and without firing per-row delete
	 * triggers.
	 */
	public static final String QRY_DELETE_DUMMY_COREO_PATIENT = "truncate table [COREO].[DummyCoreoPatients]";

	/**
	 * Each resource-ID query binds a Patient_Key and, except for the notes query, keeps only rows
	 * with IsLatest_Key=1.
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
	 * Has no IsLatest_Key filter, so every note row of the patient is returned.
	 */
	public static final String QRY_GET_Notes_RESOURCE_ID = "select ResourceId from DR.PatientNotes where Patient_Key=?";

	/**
	 * Seven values: enterprise, practice, patient, section name, resources to insert, created
	 * date, sync status.
	 */
	public static final String QRY_SAVE_SECTION_RESOURCE_GAP = "insert into [PAT].[SectionResourceGap] (EnterpriseId,PracticeId,PatientId,SectionName,ResourcesToInsert,createdDate,SyncStatus) values (?,?,?,?,?,?,?)";
	/**
	 * Has no schema prefix, so SectionResourceGap is resolved through the connection user's
	 * default schema, whereas the insert above names [PAT].
	 */
	public static final String QRY_TRUNCATE_SECTION_RESOURCE_GAP = "truncate table SectionResourceGap";

	public static final String QRY_SAVE_Patient_DISCHARGE_EVENTS = "EXEC [dbo].[uspPlatAddPatientDischargeEvents] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	public static final String QRY_SAVE_Patient_DISCHARGE_EVENT_DIAGNOSIS = "EXEC [dbo].[uspPlatAddPatientDischargeEventDiagnosis] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	/**
	 * Two positional values.
	 */
	public static final String QRY_SAVE_LACE_SCORE_SCHEDULER_QUEUE = "EXEC [dbo].[uspAddLaceScoreSchedulerQueue] ?, ?";

	/**
	 * Returns a single 1 when the enterprise is listed; an empty result means it is not.
	 */
	public static final String QRY_IS_ATTRIBUTED_ENTERPRISE = "SELECT 1 FROM [PAT].[ENTERPRISE_ATTRIBUTED] WHERE enterpriseId = ?";

	/**
	 * JDBC call escape with seven positional values.
	 */
	public static final String USP_FIND_ATTRIBUTED_PATIENT = "{CALL PAT.USP_FIND_PATIENT_ATTRIBUTED (?, ?, ?, ?, ?, ?, ?)}";

	public static final String QRY_IS_BPCI_PRACTICE = "EXEC [PAT].[USP_GET_ALLOWED_PRACTICE] ?, ?";

	//<editor-fold desc="PQRS FeedGenerator"
	public static final String QRY_TO_UPDATE_RECORD_OF_GENERATEDFILE = "update [UTIL].[PQRSFileGeneration] set IsFileGenerated=1,createdDate=? where EnterpriseId=? and PracticeId=? and PatientId=?";
	public static final String QRY_TO_TRUNCATE_AND_LOAD_FILE_GENERATION="EXEC [UTIL].[uspTruncAndLoadData] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	/**
	 * Returns up to 500 rows still flagged IsFileGenerated = 0, in no set order. Rows set to 1 by
	 * QRY_TO_UPDATE_RECORD_OF_GENERATEDFILE stop matching, so repeated calls move on to the next
	 * batch. If nothing gets flagged, repeated calls can return the same rows.
	 */
	public static final String QRY_GET_FIXED_NUMBER_RECORDS="SELECT top 500 * from [UTIL].[PQRSFileGeneration] WHERE IsFileGenerated= 0 ";
	/**
	 * Four values: createdDate first, then enterprise, practice and patient to pick the row. The
	 * PQRS and Json versions use the same order.
	 */
	public static final String QRY_TO_UPDATE_RECORD_OF_GENERATEDCCDAFILE="update [UTIL].[CCDAFileGeneration] set IsFileGenerated=1,createdDate=? where EnterpriseId=? and PracticeId=? and PatientId=?";
	public static final String QRY_TO_TRUNCATE_AND_LOAD_CCDA_FILE_GENERATION="EXEC [UTIL].[uspTruncAndLoadCCDAData] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	public static final String QRY_GET_FIXED_NUMBER_RECORDS_CCDA="SELECT top 500 * from [UTIL].[CCDAFileGeneration] WHERE IsFileGenerated= 0 ";
	public static final String QRY_TO_UPDATE_RECORD_OF_GENERATEDJsonFILE="update [UTIL].[JsonFileGeneration] set IsFileGenerated=1,createdDate=? where EnterpriseId=? and PracticeId=? and PatientId=?";
	public static final String QRY_TO_TRUNCATE_AND_LOAD_Json_FILE_GENERATION="EXEC [UTIL].[uspTruncAndLoadJsonData] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	//</editor-fold>



    public static final String QRY_GET_FIXED_NUMBER_RECORDS_Json = "SELECT top 500 * from [UTIL].[JsonFileGeneration] WHERE IsFileGenerated= 0 ";
    /**
     * Each CAST pair turns the stored value into a whole number and back to text, so a value such
     * as '000123' comes back as '123'. A value that cannot convert to bigint makes the query fail.
     * VARCHAR with no length in CAST defaults to 30 characters. Binds the enterprise ID, then
     * ID_EXTENSION.
     */
    public static final String QRY_GET_PATIENT_ATTRIBUTED = "SELECT CAST(CAST(MHPN_TIN AS bigint) AS VARCHAR) AS MHPN_TIN , MHPN_TIN_NAME, CAST(CAST(ATTRIBUTED_PROVIDER_ID AS bigint) AS VARCHAR) AS ATTRIBUTED_PROVIDER_ID, ATTRIBUTED_PROVIDER_NAME, ATTRIBUTED_GROUP, ATTRIBUTED_PROVIDER__EMPSTATUS FROM [PAT].[Patient_Attributed] WHERE ENTERPRISE_ID = ? AND ID_EXTENSION = ?";
	/**
	 * Four named values: enterprise, practice, event type, encounter type.
	 */
	public static final String QRY_GET_HL7v2_WorkFlow_TCM_Action = "PAT.uspGetHL7v2WorkFlowWithTCMAction @EnterpriseID=?,@PracticeID=?,@EventType=?,@EncounterType=?";
	/**
	 * One value, the patient ID. Returns the stored MPI fields, including the _SC and _WEIGHTAGE
	 * columns, for every row with that PATIENT_ID.
	 */
	public static final String QRY_GET_MPI_PATINET_BY_ID = "select PATIENT_ID ,SECOND_PATIENT_ID ,ENTERPRISE_ID ,PRACTICE_ID ,GIVEN_NAME ,GIVEN_NAME_SC ,MIDDLE_NAME ,MIDDLE_NAME_SC ,LAST_NAME ,LAST_NAME_SC ,GENDER_CODE ,GENDER_CODE_SC ,DATE_OF_BIRTH ,DATE_OF_BIRTH_SC ,COUNTRY ,STATE ,CITY ,STREET ,POSTAL_CODE ,COUNTY ,PHONE ,CREATED_ON ,MRN ,status ,GIVEN_NAME_WEIGHTAGE ,LAST_NAME_WEIGHTAGE ,DOB_WEIGHTAGE ,GENDER_WEIGHTAGE ,PROFILE_WEIGHTAGE ,ADDRESSES FROM PAT.MPI_DATA WHERE PATIENT_ID = ?";
	public static final String QRY_GET_TRANSIT_DATA_MPI_CASE_RES = "SELECT * FROM [UTIL].[AUTO_RESOLVE_MPI_DATA] WHERE ISPROCESSED = 0";
	/**
	 * DISTINCT with one fixed patient ID returns at most one row. It is empty unless a row for
	 * that patient has STATUS 'generated'.
	 */
	public static final String QRY_GET_MPI_PATIENT_BY_ID = "SELECT distinct PATIENT_ID FROM PAT.MPI_DATA WHERE  STATUS='generated' and PATIENT_ID= ?";
	/**
	 * COUNT always returns one row, and MRN_COUNT is 0 when the patient lacks that MRN, so callers
	 * test the number rather than whether a row exists.
	 */
	public static final String QRY_IS_MRN_EXIST_IN_MRNLIST = "SELECT COUNT(ID_EXTENSION) MRN_COUNT FROM PAT.PATIENT_MRN_LIST WHERE PATIENT_ID = ? AND ID_EXTENSION=?";
	/**
	 * Flags one row by ID. QRY_GET_TRANSIT_DATA_MPI_CASE_RES then stops returning it, because it
	 * reads only ISPROCESSED = 0.
	 */
	public static final String QRY_MARK_PROCESSED_AUTOMERGE = "UPDATE UTIL.AUTO_RESOLVE_MPI_DATA SET isProcessed =1  WHERE ID =?";
	public static final String QRY_GET_ATTRIBUTED_ENTERPRISE_LIST = "SELECT ENTERPRISEID FROM PAT.ENTERPRISE_ATTRIBUTED";
	public static final String QRY_GET_HL7V2_EVENTS_CONFIGURATIONS = "SELECT * FROM PAT.HL7v2_EVENTS_CONFIGURATION";
	/**
	 * Three positional values.
	 */
	public static final String QRY_SAVE_MPI_CONS_NOT_MATCHED = "EXEC [UTIL].[USP_V1_NOT_FOUND_PATIENT] ?, ?, ?";

	public static final String QRY_DATA_TO_PROCESS_USP = "EXEC [UTIL].[DATA_TO_PROCESS_USP] @ENTERPRISE_ID = ? ,@PRACTICE_ID=?";
	/**
	 * Marks one row as processed, by ID.
	 */
	public static final String QRY_UPDATE_DATA_TO_PROCESS = "UPDATE [UTIL].[DATA_TO_PROCESS] SET [isProcessed] = 1 WHERE [ID] = ?";

	/**
	 * JDBC call escape with two positional values.
	 */
	public static final String QRY_UPDATE_PAT_MODIFIED_DATE = "{CALL [PAT].[UPDATE_PAT_MODIFIED_DATE_USP] (?,?)}";
	/**
	 * Binds enterprise, practice, then patient ID. A row comes back only when all three match, so
	 * an empty result means no such patient.
	 */
	public static final String QRY_TO_CHECK_IF_PATIENT_EXISTS = "SELECT GIVEN_NAME FROM PAT.PATIENT WHERE ENTERPRISE_ID = ? AND PRACTICE_ID = ? AND ID = ?";
	/**
	 * Four values; the last one names the table where the mismatch was found.
	 */
	public static final String QRY_TO_INSERT_UNMATCHED_PATIENTS = "Insert into UTIL.MisMatched_Patients(EnterpriseID,PracticeID,PatientID,Mismatched_Data_From_Table) values (?,?,?,?)";
	public static final String QRY_TO_CHECK_IF_ENTERPRISE_MERGING_EXISTS = "select MergingLevel from PAT.ENTERPRISEMERGING where EnterpriseId = ?";
	/**
	 * The subquery finds the enterprise of one patient ID. If no patient has that ID it yields
	 * NULL, and no row matches.
	 */
	public static final String QRY_TO_CHECK_IF_ENTERPRISE_MERGING_EXISTS_AGAINST_PATIENTIDS = "select MergingLevel from PAT.ENTERPRISEMERGING where EnterpriseId = (select ENTERPRISE_ID from PAT.PATIENT where ID= ?)";
	/**
	 * TOP 1 without ORDER BY returns one matching row, but which one is not fixed if several share
	 * the labSystemId.
	 */
	public static final String GET_USMM_ENTERPRISE_PRACTICE  = "SELECT TOP 1 * FROM [USMM].[Config]  WHERE labSystemId = ?";
	public static final String GET_ALL_USMM_ENTERPRISE_PRACTICE = "SELECT  * FROM [USMM].[Config]";
	/**
	 * Three values: the generation date, the file name, then the labSystemId that picks the row.
	 */
	public static final String QRY_TO_UPDATE_USMM_CONFIG = "UPDATE [USMM].[Config] SET lastFileGenerationDate = ?, fileName= ? WHERE labSystemId = ?";

	/**
	 * Three positional values.
	 */
	public static final String QRY_INSERT_TEMP_PROCESSED_CLAIM_TABLE = "exec [CLAIMS].[uspSaveTempProcessedClaimRecord] ?,?,?";
	/**
	 * Has no WHERE clause, so the bound row ID is written to every row of ClaimProcessStatus.
	 */
	public static final String QRY_UPDATE_LAST_PROCESSED_ROW_ID = "UPDATE [Platform].[CLAIMS].[ClaimProcessStatus] SET [LAST_PROCESSED_ROW_ID] = ?";

	// NCQA SP's and Queries
	public static final String QRY_NCQA_PATIENT_EXIST = "SELECT * FROM NCQA.PATIENT WHERE MRN = ?";
	/**
	 * Pages through the table ordered by MRN. The first value is the number of rows to skip and
	 * the second is the page size; for page 3 at 100 rows per page, bind 200 then 100. OFFSET
	 * requires the ORDER BY that is present here.
	 */
	public static final String QRY_NCQA_GET_PATIENTS = "SELECT [MRN],[GIVEN_NAME],[LAST_NAME],[MIDDLE_NAME],[GENDER_CODE],[DATE_OF_BIRTH],[STREET1],[STREET2],[CITY],[STATE],[COUNTY],[COUNTRY],[POSTAL_CODE],[HOME_PHONE],[SUBSCRIBER_ID],[ENTERPRISE_ID],[PRACTICE_ID] FROM NCQA.PATIENT ORDER BY MRN ASC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	/**
	 * Empties the NCQA patient table in one statement.
	 */
	public static final String QRY_NCQA_TRUNCATE_PATIENT_TABLE = "TRUNCATE TABLE NCQA.PATIENT";
	/**
	 * Not final, so it can be reassigned at run time. Sixteen values in column order;
	 * SUBSCRIBER_ID, which QRY_NCQA_GET_PATIENTS reads, is not among them.
	 */
	public static String QRY_NCQA_SAVE_PATIENT = "INSERT INTO [NCQA].[PATIENT] ([MRN],[GIVEN_NAME],[LAST_NAME],[MIDDLE_NAME],[GENDER_CODE],[DATE_OF_BIRTH],[STREET1],[STREET2],[CITY],[STATE],[COUNTY],[COUNTRY],[POSTAL_CODE],[HOME_PHONE],[ENTERPRISE_ID],[PRACTICE_ID]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	// Portal SP
	public static final String USP_GET_SECTION_LOG = "EXEC  [PAT].[USP_GET_SECTION_LOG] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?";
	/**
	 * Takes no parameters.
	 */
	public static final String USP_GET_PORTAL_APPCONFIG = "EXEC [PORTAL].[USP_GET_PORTAL_APPCONFIG]";
	/**
	 * Takes the same five named values, in the same order, as USP_GET_SECTION_LOG.
	 */
	public static final String USP_GET_SECTION_LOG_COUNT_BY_STATUS = "EXEC  [PAT].[USP_GET_SECTION_LOG_COUNT_BY_STATUS] @EnterpriseId=?, @PRACTICE_ID=?, @SELECTED_FILTER=?,@From=?,@To=?";

	/**
	 * No bind values, and only ACTIVE=1 rows. The CASE maps eight known consumer codes to '1'
	 * through '8' and leaves any other code as itself. Sorted as text, the eight come first in
	 * that order, ahead of codes starting with letters, under collations that sort digits before
	 * letters. The \r\n pairs are whitespace.
	 */
	public static final String QRY_GET_ACTIVE_CONSUMER_CONFIGURATION = "SELECT CONSUMER_CODE,CONSUMER_NAME,CONSUMER_HOST,JMX_PORT FROM [MONITORING].[Consumer_Configuration] "
			+ "WHERE ACTIVE=1 Order By CASE WHEN CONSUMER_CODE = 'POST_OFFICE' THEN '1'\r\n"
			+ " WHEN CONSUMER_CODE = 'TRANSFORMER' THEN '2'\r\n WHEN CONSUMER_CODE = 'CONSOLIDATION' THEN '3'\r\n"
			+ " WHEN CONSUMER_CODE = 'PERG' THEN '4'\r\n WHEN CONSUMER_CODE = 'MF' THEN '5'\r\n WHEN CONSUMER_CODE = 'PQRS' THEN '6'\r\n"
			+ " WHEN CONSUMER_CODE = 'PES' THEN '7'\r\n WHEN CONSUMER_CODE = 'CM' THEN '8'\r\n ELSE CONSUMER_CODE END ASC";
	/**
	 * Three named values: enterprise, practice, patient.
	 */
	public static final String USP_GET_MESSAGE_PATIENT_PROFILE = "EXEC  [PAT].[USP_GET_MESSAGE_PATIENT_PROFILE] @EnterpriseId=?, @PRACTICE_ID=?, @PATIENT_ID=?";

	// Monitoring Schedule
	public static final String USP_GET_MONITORING_SERVICE_LOG = "EXEC [MONITORING].[USP_GET_MONITORING_LATEST_LOG]";
	public static final String USP_GET_MONITORING_SERVICE_LAST_EMAIL_LOG = "EXEC [MONITORING].[USP_GET_LAST_EMAIL_SENT_LOG]";
	/**
	 * Seven values in column order, with EMAIL_STATUS last.
	 */
	public static final String SQL_SAVE_CONSUMER_LOG = "INSERT INTO [MONITORING].[Consumer_Log] ([CONSUMER_CODE],[CONSUMER_NAME],[CONSUMER_HOST],[CONSUMER_JMX_PORT],[LOG_TIME],[STATUS],[EMAIL_STATUS]) VALUES(?,?,?,?,?,?,?)";

    public static final String USP_GET_SECTION_LOG_DESCRIPTION_BY_ID ="EXEC  [PAT].[USP_GET_SECTION_LOG_DESCRIPTION] @Id=?";
	public static final String USP_GET_MONITORING_PING_LOG_TIME = "EXEC [MONITORING].[USP_GET_MONITORING_PING_LOG_TIME]";
	public static final String USP_GET_DATARECURRENCE_CONFIG = "EXEC [PORTAL].[USP_Get_DataRecurrence_Config] @Enterprise_ID=?, @PRACTICE_ID=?";
	public static final String USP_UPDATE_DATARECURRENCE_CONFIG ="EXEC [PORTAL].[USP_Update_DataRecurrence_Config] @id=?";

	public static final String USP_ADD_WORKFLOW_BY_ENROLLMENT_LOG ="[PAT].[USP_Insert_Workflow_By_Enrollment_Log] @Enterprise_ID=?, @Practice_ID=?, @Patient_ID=?, @Logtime=?, @CM=?, @QUALITY=?, @ProcessedOn=?";
	
	public static final String USP_UPDATE_WORKFLOW_BY_ENROLLMENT_LOG ="[PAT].[USP_UPDATE_Workflow_By_Enrolment_Log] @Logtime=?, @columnName=?, @status=?, @ProcessedOn=?";
	/**
	 * Four named values; USP_GET_PROCESSED_FILE_LOGTIME takes the same four in the same order.
	 */
	public static final String USP_GET_PROCESSED_FILE_COUNT  ="EXEC  [PAT].[USP_GET_PROCESSED_FILE_COUNT] @EnterpriseID=?, @FileStatus=?, @From=?, @To=?";
	public static final String USP_GET_PROCESSED_FILE_LOGTIME = "EXEC  [PAT].[USP_GET_PROCESSED_FILE_LOGTIME] @EnterpriseID=?, @FileStatus=?, @From=?, @To=?";
	/**
	 * Positional values only, so the bind order must match the order in which the procedure
	 * declares its parameters.
	 */
	public static final String USP_UPDATE_PATIENT = "EXEC [PAT].[USP_UPDATE_PATIENT] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
	/**
	 * Two named values: the PPID first, then the practice ID.
	 */
	public static final String USP_UPDATE_PATIENT_PRACTICE = "[PAT].[USP_UPDATE_PRACTICE_BY_PPID] @PPID = ?, @PRACTICE_ID = ?";
    /**
     * Three named values: enterprise, from date, to date.
     */
    public static final String EMPI_QURANTINE_DATA = "EXEC [PAT].[GET_EMPI_QURANTINE_DATA] @EnterpriseId=?, @FROM_DATE=?, @TO_DATE=?";

    /**
     * Binds the user ID, then the enterprise ID; the trailing semicolon just ends the statement.
     */
    public static final String GET_USER_PREFERRENCES_ID = "SELECT PREFERENCES_ID FROM [PAT].[USER_PREFERENCES]  WHERE USER_ID = ? AND ENTERPRISE_ID = ?;";
	public static final String SAVE_USER_PREFERENCES = "UPDATE [PAT].[USER_PREFERENCES]  SET  PREFERENCE_JSON = ? , MODIFIED_DATE = GETDATE() \r\n" + 
			" WHERE PREFERENCES_ID = ? AND USER_ID = ? AND ENTERPRISE_ID = ?; \r\n" + 
			" IF @@ROWCOUNT = 0 \r\n" + 
			" INSERT INTO [PAT].[USER_PREFERENCES]  (\r\n" + 
			" USER_ID, ENTERPRISE_ID , PREFERENCE_JSON , CREATED_DATE, MODIFIED_DATE) VALUES(?,?, ?, GETDATE(),GETDATE()); ";

	/**
	 * One value, the preferences ID; the \r\n is whitespace and the semicolon a statement
	 * terminator.
	 */
	public static final String GET_USER_PREFERENCES = "SELECT PREFERENCES_ID, USER_ID, ENTERPRISE_ID, PREFERENCE_JSON, STATUS, CREATED_DATE,\r\n" + 
			" MODIFIED_DATE FROM [PAT].[USER_PREFERENCES] WHERE PREFERENCES_ID = ?;";

	/**
	 * No bind values; the property name is fixed in the text.
	 */
	public static final String QRY_GET_CM_ES_URL = "SELECT [id], [property], [value] FROM [security].[app_conf] WHERE property = 'cm.extension.api.url'";
	/**
	 * Holds only a procedure name, with no EXEC or arguments. When the name is the whole batch,
	 * SQL Server runs it as a procedure call.
	 */
	public static final String USP_GET_PLATFORM_TABLES_NAME = "USP_GET_PLATFORM_TABLES_NAME";
	public static final String USP_GET_SP_NAME_LIST = "USP_GET_SP_NAME_LIST";

	//Automation SQL Queries
	public static final String QRY_GET_AUTOMATION_PATIENT_BY_ENTERPRISE_PRACTICE_MRN = "SELECT * FROM PAT.PATIENT WHERE ENTERPRISE_ID =? AND PRACTICE_ID=? AND ID_EXTENSION =?";
	/**
	 * Binds enterprise, practice, then patient ID.
	 */
	public static final String QRY_DELETE_AUTOMATION_PATIENT = "DELETE FROM [PAT].[PATIENT] where ENTERPRISE_ID=? AND PRACTICE_ID=? AND ID=?";
	/**
	 * Three named values; USP_DELETE_AUTOMATION_MPI_DATA calls the same procedure with a single
	 * positional value.
	 */
	public static final String QRY_DELETE_AUTOMATION_MPI_HISTORY = "[PAT].[USP_DELETE_MPI_CASE_GENERATED]  @ENTERPRISE_ID= ?, @PRACTICE_ID= ?, @MRN= ?";
	public static final String USP_DELETE_AUTOMATION_MPI_DATA = "EXEC [PAT].[USP_DELETE_MPI_CASE_GENERATED]  ?";
	/**
	 * These automation deletes remove one patient's rows by key from each table. The fact-table
	 * deletes use Patient_Key, and QRY_DELETE_AUTOMATION_PATIENT_FROM_CM_PATIENTDIM uses
	 * AltedorPatientID.
	 */
	public static final String QRY_DELETE_AUTOMATION_PATIENT_RECORDS = "DELETE FROM [PAT].[RECORD] where ENTERPRISEID=? AND PRACTICEID=? AND PATIENT_ID=?";
	/**
	 * Binds only the patient ID, unlike QRY_DELETE_AUTOMATION_PATIENT_RECORDS, which binds
	 * enterprise, practice and patient.
	 */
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
	/**
	 * Binds the patient ID and returns the ID of every record joined to that patient.
	 */
	public static final String QRY_GET_PATIENT_RECORD_LIST_BY_PPID = "Select rec.ID from Pat.RECORD rec join Pat.Patient pat on rec.PATIENT_ID = pat.ID Where pat.ID = ? ";
	public static final String QRY_SUBMIT_PAT_LAB_DOCUMENT = "Exec dbo.uspAddPatientDocumentPlatForm @Patient_Key = ?, @PatientMRN = ?, @Document = ?, @ResourceID = ?, @ActionFlag = ?, @DateOfService = ?, @Provider = ?, @DocumentType = ?";
	
	/**
	 * Binds the environment name and returns its property name and value pairs.
	 */
	public static final String QRY_GET_AUTOMATION_CONFIGURATIONS = "SELECT property_name, property_value FROM AUTOMATION.SERVICES_PROPERTIES where environment = ?";
	public static final String QRY_GET_AUTOMATION_WEBSERVICES_URIS = "SELECT property_name, property_value FROM AUTOMATION.WEBSERVICES_URIS";
	/**
	 * Each run takes the next number from the sequence, so the value is used up even if the caller
	 * throws it away.
	 */
	public static final String QRY_GET_SEQUENCED_GENERATED_ID = "SELECT NEXT VALUE FOR AUTOMATION.AutoIncrement";
	/**
	 * Binds the enterprise ID, then the organisation Id; the join returns the enterprise and
	 * organisation columns together.
	 */
	public static final String QRY_GET_CM_AUTOMATION_ENROLLMENT = "SELECT * FROM D_ENTERPRISEDim ED JOIN D_ORGANIZATIONDim OD ON ED.Enterprise_Key = OD.Enterprise WHERE ED.EnterpriseID = ? AND OD.Id = ?";
	/**
	 * Three-part names point to the DI_BI_DW database, so the connection's login needs access to
	 * it. Returns encounter ResourceIds whose EncounterId is the AssociatedEncounter of a latest
	 * problem row for the bound Patient_Key. An encounter linked to several problems appears once
	 * per problem.
	 */
	public static final String QRY_GET_PROBLEMS_RESOURCE_ID_BY_ENCOUNTERID = "select e.ResourceId from DI_BI_DW.dbo.F_PatientHistoryOfEncounter_FactLess e INNER JOIN DI_BI_DW.dbo.F_PatientProblemList_FactLess p ON e.EncounterId =p.AssociatedEncounter where p.IsLatest_Key=1 and p.Patient_Key=?";
	/**
	 * No bind values; the property is fixed as platform_url.
	 */
	public static final String GET_CURRENT_APP_NAME = "Select property, value from PAT.App_Configuration where property = 'platform_url'";
	public static final String QRY_GET_PLATFORM_TO_CM_SECTION_MAP = "SELECT * FROM [DR].[CMSectionLookup]";
	/**
	 * Four positional values.
	 */
	public static final String USP_SUBMIT_PAT_TELECOM_LIST = "Exec dbo.uspSavePlatPatientPhoneNumberHistory ?, ?, ?, ?";
	/**
	 * The leading space here and the trailing semicolon in the next query change nothing; each
	 * returns its full code table.
	 */
	public static final String QRY_GET_INPATIENT_ENCOUNTERS_BY_CODE = " SELECT * FROM DR.INPATIENTENCOUNTERCODES";
	public static final String QRY_GET_OUTPATIENT_ENCOUNTER_BY_CODE = "SELECT * FROM DR.OUTPATIENTENCOUNTERCODES;";

	/**
	 * Nine positional values.
	 */
	public static final String USP_INSERT_UPDATE_FAILED_SERVICE_FEEDS = "Exec PAT.USP_INSERT_UPDATE_FAILED_SERVICE_FEEDS ?,?,?,?,?,?,?,?,?";
	/**
	 * Returns only rows whose STATUS is 'FAILED'; rows that UPDATE_FAILED_SERVICE_FEEDS moves to
	 * another status drop out.
	 */
	public static final String GET_ALL_FAILED_SERVICE_FEEDS = "SELECT * FROM PAT.FAILED_SERVICE_FEEDS WHERE STATUS = 'FAILED'";
	/**
	 * Six values: the new STATUS first, then enterprise, practice, patient, record and topic name
	 * to pick the rows.
	 */
	public static final String UPDATE_FAILED_SERVICE_FEEDS = "UPDATE PAT.FAILED_SERVICE_FEEDS SET STATUS = ? WHERE ENTERPRISE_ID = ? AND PRACTICE_ID = ? AND PATIENT_ID = ? AND RECORD_ID = ? AND TOPIC_NAME = ?";

	public static final String QRY_GET_ALL_RESTRICTED_MRN = "SELECT * FROM [PAT].[RESTRICTED_MRN]";
	public static final String QRY_GET_SERVING_FACILITY_TYPES = "SELECT * FROM PAT.HL7V2_SERVING_FACILITY_TYPES";
    /**
     * Two named values: the code, then the section name.
     */
    public static final String USP_GET_DISEASE_CODE_BY_CODE = "EXEC  [PAT].[USP_GET_DISEASE_CODE] @Code=?, @SectionName=?";
}
