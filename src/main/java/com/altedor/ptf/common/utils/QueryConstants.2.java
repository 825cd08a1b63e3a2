package com.altedor.ptf.common.utils;

/**
 * SQL query string constants for the problem translation, medication, immunization and result tables.
 */
public class QueryConstants {

    /**
     * Parameters bind by position: problem ID, code, code system, code system name and display
     * name, then the row ID last for the WHERE clause.
     */
    public static final String QRY_UPDATE_PROBLEM_TRANSLATION = "UPDATE PAT.PROBLEM_TRANSLATION SET PROBLEM_ID = ? , CODE = ? , CODE_SYSTEM = ? , CODE_SYSTEM_NAME = ? ,DISPLAY_NAME = ?"
            + "WHERE ID =?";
    public static final String QRY_GET_PROBLEM_TRANSLATION = "SELECT * FROM PAT.PROBLEM_TRANSLATION WHERE ID =?";
    /**
     * Looks up rows by parent problem rather than by row ID, so a call can return zero or more
     * rows.
     */
    public static final String QRY_GET_PROBLEM_TRANSLATION_FK = "SELECT * FROM PAT.PROBLEM_TRANSLATION WHERE PROBLEM_ID =?";

    /**
     * Takes 34 positional parameters: 33 SET values in the order listed, from RECORD_ID through
     * ADMINISTERED, then the row ID as parameter 34. Adding a column means shifting the index of
     * every later binding.
     */
    public static final String QRY_UPDATE_MEDICATION = "UPDATE PAT.MEDICATION SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , CODE_SYSTEM_NAME  = ?, "
            + "DISPLAY_NAME  = ? , LOWTIME  = ?, HIGHTIME  = ? , ROUTE_CODE  = ?, ROUTE_CODE_SYSTEM  = ?, ROUTE_CODE_SYSTEM_NAME  = ?, "
            + "ROUTE_DISPLAY_NAME  = ?, ROUTE_VALUE_SET  = ? , DOSE_VALUE  = ? , DOSE_UNIT  = ? , "
            + "ADMINISTRATION_CODE = ?, ADMINISTRATION_CODE_SYSTEM = ?, ADMINISTRATION_CODE_SYSTEM_NAME = ?, ADMINISTRATION_DISPLAY_NAME = ?, ADMINISTRATION_VALUE_SET  = ?, "
            + "RATE_VALUE  = ?, RATE_UNIT  = ?, INSTRUCTION_CODE  = ? , INSRTUCTION_CODE_SYSTEM  = ?, INSTRUCTION_DISPLAY_NAME  = ? , "
            + "DRUG_VEHICLE_CODE  = ?, DRUG_VEHICLE_CODE_SYSTEM  = ?, DRUG_VEHICLE_DISPLAY_NAME  = ?, NEGATION_IND  = ? , "
            + "REASON_CODE  = ?, REASON_CODE_SYSTEM  = ?, REASON_DISPLAY_NAME  = ?, MEDICATION_STATUS  = ?, ADMINISTERED =? "
            + "WHERE ID  = ? ";

    /**
     * SELECT * returns whatever columns the table has, so readers should fetch values by column
     * name, not by position.
     */
    public static final String QRY_GET_MEDICATIONS = "SELECT * FROM PAT.MEDICATION  WHERE ID = ?";

    public static final String QRY_ADD_MEDICATION = "PAT.USP_Insert_MEDICATION @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?," +
            "@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@ROUTE_CODE=?,@ROUTE_CODE_SYSTEM=?," +
            "@ROUTE_CODE_SYSTEM_NAME=?,@ROUTE_DISPLAY_NAME=?,@ROUTE_VALUE_SET=?,@DOSE_VALUE=?,@DOSE_UNIT=?," +
            "@ADMINISTRATION_CODE=?,@ADMINISTRATION_CODE_SYSTEM=?,@ADMINISTRATION_CODE_SYSTEM_NAME=?,@ADMINISTRATION_DISPLAY_NAME=?,@ADMINISTRATION_VALUE_SET=?," +
            "@RATE_VALUE=?,@RATE_UNIT=?,@INSTRUCTION_CODE=?,@INSRTUCTION_CODE_SYSTEM=?," +
            "@INSRTUCTION_CODE_SYSTEM_NAME=?,@INSTRUCTION_DISPLAY_NAME=?,@DRUG_VEHICLE_CODE=?,@DRUG_VEHICLE_CODE_SYSTEM=?,@DRUG_VEHICLE_CODE_SYSTEM_NAME=?," +
            "@DRUG_VEHICLE_DISPLAY_NAME=?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?," +
            "@MEDICATION_STATUS=?, @ADMINISTERED = ?, @EP_MEDICATION_ORDER = ?";

    /**
     * Returns the full immunization row for one ID.
     */
    public static final String QRY_GET_IMMUNIZATION = "SELECT * FROM PAT.IMMUNIZATION WHERE ID = ?";

    /**
     * Lists 34 columns with 34 placeholders, matched one to one in the order given, so column
     * order and binding order must change together.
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
     * ID is both the first SET value and the final WHERE parameter. Binding a different value at
     * index 1 than at the last index moves the row to a new ID.
     */
    public static final String QRY_UPDATE_IMMUNIZATION = "UPDATE PAT.IMMUNIZATION SET ID = ? ,RECORD_ID = ? ,CODE = ? ,CODE_SYSTEM = ? ,CODE_SYSTEM_NAME = ? ,DISPLAY_NAME = ? ,LOWTIME = ?, HIGHTIME=? ,"
            + "ROUTE_CODE = ?, ROUTE_CODE_SYSTEM = ?, ROUTE_CODE_SYSTEM_NAME = ?, ROUTE_DISPLAY_NAME = ?, ROUTE_VALUE_SET = ? ,"
            + "DOSE_VALUE = ? ,DOSE_UNIT = ? ,ADMINISTRATION_CODE = ?, ADMINISTRATION_CODE_SYSTEM = ?,"
            + " ADMINISTRATION_CODE_SYSTEM_NAME = ?, ADMINISTRATION_DISPLAY_NAME = ?, ADMINISTRATION_VALUE_SET = ? ,"
            + "REFUSAL_CODE = ?, REFUSAL_CODE_SYSTEM = ?, REFUSAL_CODE_SYSTEM_NAME = ?, REFUSAL_DISPLAY_NAME = ?, REFUSAL_VALUE_SET = ?,"
            + "INSTRUCTION_CODE = ? ,INSTRUCTION_CODE_SYSTEM = ?,INSTRUCTION_DISPLAY_NAME = ?  WHERE ID = ?";

    /**
     * The bracketed schema and procedure names are SQL Server quoted identifiers and resolve to
     * the same procedure as the unbracketed form.
     */
    public static final String QRY_ADD_MEDICATION_INDICATION = "[PAT].[USP_Insert_MEDICATION_INDICATION] @ID =?,@MEDICATION_ID =?,@CODE =?," +
            "@CODE_SYSTEM =?,@CODE_SYSTEM_NAME =?,@DISPLAY_NAME=? ,@PROBLEM_TYPE_CODE =?";

    /**
     * Parameter 2 links the dispense row to its parent medication.
     */
    public static final String QRY_ADD_MEDICATION_DISPENSE = "PAT.USP_Insert_MEDICATION_DISPENSE @ID=?,@MEDICATION_ID=?,@DISPENSE_DATE=?,@REPEAT_NUMBER=?,@QUANTITY=?,@REFILL_REMAINS=?," +
            "@REFILL_DISPENSED=?";

    public static final String QRY_ADD_MEDICATION_TRANSLATION = "PAT.USP_Insert_MEDICATION_TRANSLATION @ID=?,@MEDICATION_ID=?,@CODE=?," +
            "@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?";

    /**
     * EXTERNAL_RESOURCE_ID and LOWTIME come last in this call, so their bindings follow
     * STATUS_DISPLAY_NAME even though they are unrelated to status.
     */
    public static final String QRY_ADD_MEDICATION_ORDER = "PAT.USP_Insert_MEDICATION_ORDER @ID=?,@MEDICATION_ID=?,@WIDTH_VALUE=?,@WIDTH_UNIT=?,@HIGHTIME=?,@REPEAT_NUMBER=?," +
            "@QUANTITY=?,@PRESCRIPTION_DATE=?,@STATUS_CODE=?,@STATUS_CODE_SYSTEM=?,@STATUS_CODE_SYSTEM_NAME=?,@STATUS_DISPLAY_NAME=?," +
            "@EXTERNAL_RESOURCE_ID=?, @LOWTIME=?";

    /**
     * Same parameter layout as the medication indication procedure, with IMMUNIZATION_ID in place
     * of MEDICATION_ID.
     */
    public static final String QRY_ADD_IMMUNIZATION_INDICATION = "[PAT].[USP_Insert_IMMUNIZATION_INDICATION]"
            + " @ID=?,@IMMUNIZATION_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?," +
            "@DISPLAY_NAME=?,@PROBLEM_TYPE_CODE =?";

    /**
     * Five positional values: ID, parent immunization ID, HIGHTIME, REPEAT_NUMBER and QUANTITY.
     */
    public static final String QRY_ADD_IMMUNIZATION_DISPENSE = "INSERT INTO PAT.IMMUNIZATION_DISPENSE (ID,IMMUNIZATION_ID,HIGHTIME,REPEAT_NUMBER,QUANTITY)" + " VALUES (?,?,?,?,?)";

    public static final String QRY_ADD_IMMUNIZATION_TRANSLATION = "INSERT INTO PAT.IMMUNIZATION_TRANSLATION (ID,IMMUNIZATION_ID,CODE,CODE_SYSTEM,CODE_SYSTEM_NAME,DISPLAY_NAME) VALUES (?,?,?,?,?,?) ";

    /**
     * LOWTIME is the ninth and last value, after PRESCRIPTION_DATE, not next to HIGHTIME.
     */
    public static final String QRY_ADD_IMMUNIZATION_ORDER = "INSERT INTO PAT.IMMUNIZATION_ORDER (ID,IMMUNIZATION_ID,WIDTH_VALUE,WIDTH_UNIT,HIGHTIME,REPEAT_NUMBER,"
            + "QUANTITY,PRESCRIPTION_DATE,LOWTIME)" + " VALUES (?,?,?,?,?,?,?,?,?)";

    /**
     * CODE_SYSTEM_NAME is not in this SET list, so an update leaves that column unchanged.
     */
    public static final String QRY_UPDATE_MEDICATION_INDICATION = "UPDATE PAT.MEDICATION_INDICATION SET MEDICATION_ID = ? ,CODE = ? ,CODE_SYSTEM = ? ,DISPLAY_NAME = ? ,"
            + "PROBLEM_TYPE_CODE = ? WHERE ID=?";

    /**
     * Only four fields are updated. The refill columns accepted by the insert procedure are left
     * unchanged.
     */
    public static final String QRY_UPDATE_MEDICATION_DISPENSE = "UPDATE PAT.MEDICATION_DISPENSE SET MEDICATION_ID = ? ,DISPENSE_DATE = ?,REPEAT_NUMBER = ? ,"
            + "QUANTITY = ? WHERE ID = ?";

    public static final String QRY_UPDATE_MEDICATION_TRANSLATION = "UPDATE PAT.MEDICATION_TRANSLATION SET MEDICATION_ID = ?,CODE = ?,CODE_SYSTEM = ?,"
            + "DISPLAY_NAME = ? WHERE ID = ? ";

    /**
     * LOWTIME and the status fields are not updated here, only the eight values listed, with ID
     * last.
     */
    public static final String QRY_UPDATE_MEDICATION_ORDER = "UPDATE PAT.MEDICATION_ORDER SET MEDICATION_ID = ?,WIDTH_VALUE = ?,WIDTH_UNIT = ?,"
            + "HIGHTIME = ? ,REPEAT_NUMBER = ?,QUANTITY = ?,PRESCRIPTION_DATE = ? WHERE ID = ?";

    public static final String QRY_UPDATE_IMMUNIZATION_INDICATION = "UPDATE PAT.IMMUNIZATION_INDICATION SET IMMUNIZATION_ID = ?,CODE = ?,CODE_SYSTEM = ?,"
            + "DISPLAY_NAME = ?,PROBLEM_TYPE_CODE = ? WHERE ID=?";

    public static final String QRY_UPDATE_IMMUNIZATION_DISPENSE = "UPDATE PAT.IMMUNIZATION_DISPENSE SET IMMUNIZATION_ID = ?,HIGHTIME = ?,REPEAT_NUMBER = ?,"
            + "QUANTITY = ? WHERE ID = ?";

    public static final String QRY_UPDATE_IMMUNIZATION_TRANSLATION = "UPDATE PAT.IMMUNIZATION_TRANSLATION SET IMMUNIZATION_ID = ?,CODE = ?,CODE_SYSTEM = ?,"
            + "CODE_SYSTEM_NAME = ?,DISPLAY_NAME = ? WHERE ID = ? ";

    public static final String QRY_UPDATE_IMMUNIZATION_ORDER = "UPDATE PAT.IMMUNIZATION_ORDER SET IMMUNIZATION_ID = ?,WIDTH_VALUE = ?,WIDTH_UNIT = ?,"
            + "HIGHTIME = ?,REPEAT_NUMBER = ? ,QUANTITY = ?,PRESCRIPTION_DATE = ? WHERE ID = ?";

    /**
     * Queries ending in _FK filter on the parent ID. The matching queries without the suffix
     * filter on the row's own ID.
     */
    public static final String QRY_GET_MEDICATIONS_INDICATION = "SELECT * FROM PAT.MEDICATION_INDICATION WHERE ID = ?";
    public static final String QRY_GET_MEDICATIONS_INDICATION_FK = "SELECT * FROM PAT.MEDICATION_INDICATION WHERE MEDICATION_ID = ?";

    public static final String QRY_GET_MEDICATIONS_DISPENSE = "SELECT * FROM PAT.MEDICATION_DISPENSE WHERE ID = ?";

    /**
     * The NOLOCK table hint reads without taking shared locks, so it can see uncommitted rows from
     * other transactions. Unlike the other reads here, it is not blocked by concurrent writers.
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
     * Inserts a result header. Observations refer to it by RESULT_ID, and interpretations refer to
     * an observation by RESULT_OBS_ID.
     */
    public static final String QRY_ADD_RESULTS = "PAT.USP_Insert_RESULT @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,"
            + "@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@STATUS_CODE=?,@STATUS_CODE_SYSTEM=?,@STATUS_CODE_SYSTEM_NAME=?,@STATUS_DISPLAY_NAME=?,@STATUS_VALUE_SET=?";

    /**
     * CODE_SYSTEM_NAME is skipped here, but STATUS_CODE_SYSTEM_NAME is updated. Parameter 9 is
     * STATUS_VALUE_SET and parameter 10 is the row ID.
     */
    public static final String QRY_UPDATE_RESULTS = "UPDATE PAT.RESULT SET RECORD_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?, STATUS_CODE=?,"
            + " STATUS_CODE_SYSTEM=?, STATUS_CODE_SYSTEM_NAME=?, STATUS_DISPLAY_NAME=?, STATUS_VALUE_SET=?"
            + " WHERE ID =?";
    public static final String QRY_GET_RESULTS = "SELECT * FROM PAT.RESULT WHERE ID =?";

    /**
     * RESULT_OBS_ID holds the ID of a result observation, not of a result.
     */
    public static final String QRY_ADD_RESULTS_INTERPRETATION = "PAT.USP_Insert_RESULT_INTERPRETATION @ID=?, @RESULT_OBS_ID=? ,@CODE =?,@CODE_SYSTEM =?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?";
    public static final String QRY_UPDATE_RESULTS_INTERPRETATION = "UPDATE PAT.RESULT_INTERPRETATION SET RESULT_OBS_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?"
            + "WHERE ID =?";
    public static final String QRY_GET_RESULTS_INTERPRETATION = "SELECT * FROM PAT.RESULT_INTERPRETATION WHERE ID =?";
    public static final String QRY_GET_RESULTS_INTERPRETATION_FK = "SELECT * FROM PAT.RESULT_INTERPRETATION WHERE RESULT_OBS_ID =?";

    public static final String QRY_ADD_RESULTS_TRANSLATION = "INSERT INTO PAT.RESULT_TRANSLATION"
            + " (ID, RESULT_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) "
            + "VALUES (?,?,?,?,?,?)";
    public static final String QRY_UPDATE_RESULTS_TRANSLATION = "UPDATE PAT.RESULT_TRANSLATION SET RESULT_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ?"
            + "WHERE ID =?";
    public static final String QRY_GET_RESULTS_TRANSLATION = "SELECT * FROM PAT.RESULT_TRANSLATION WHERE ID =?";
    public static final String QRY_GET_RESULTS_TRANSLATION_FK = "SELECT * FROM PAT.RESULT_TRANSLATION WHERE RESULT_ID =?";
    /**
     * Observation translations hang off RESULT_OBSERVATION_ID, while result translations above
     * hang off RESULT_ID.
     */
    public static final String QRY_GET_RESULT_OBSERVATION_TRANSLATION_FK = "SELECT * FROM PAT.RESULT_OBSERVATION_TRANSLATION WHERE RESULT_OBSERVATION_ID =?";
    public static final String QRY_GET_RESULT_OBSERVATION_TRANSLATION = "SELECT * FROM PAT.RESULT_OBSERVATION_TRANSLATION WHERE ID =?";
    public static final String QRY_ADD_RESULT_OBSERVATION_TRANSLATION = "INSERT INTO PAT.RESULT_OBSERVATION_TRANSLATION"
            + " (ID, RESULT_OBSERVATION_ID ,CODE ,CODE_SYSTEM ,CODE_SYSTEM_NAME ,DISPLAY_NAME ) "
            + "VALUES (?,?,?,?,?,?)";
    public static final String QRY_UPDATE_RESULT_OBSERVATION_TRANSLATION = "UPDATE PAT.RESULT_OBSERVATION_TRANSLATION SET RESULT_OBSERVATION_ID = ? , CODE = ? , CODE_SYSTEM = ?"
            + " ,DISPLAY_NAME = ?WHERE ID =?";

    /**
     * This call takes 29 positional parameters. RESULT_TEXT sits between RESULT_UNIT and
     * RESULT_CODE, and NEGATION_IND is last.
     */
    public static final String QRY_ADD_RESULTS_OBSERVATION = "PAT.USP_Insert_RESULT_OBSERVATION @ID=?,@RESULT_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?," +
            "@LOWTIME=?,@HIGHTIME=?,@RESULT_TYPE=?,@RESULT_VALUE=?,@RESULT_UNIT=?,@RESULT_TEXT=?,@RESULT_CODE=?," +
            "@RESULT_CODE_SYSTEM=?,@RESULT_CODE_SYSTEM_NAME=?,@RESULT_DISPLAY_NAME=?,@RESULT_STATUS_CODE=?,@BODY_SITE_CODE=?,@METHOD_CODE=?," +
            "@METHOD_CODE_SYSTEM=?,@METHOD_CODE_SYSTEM_NAME=?,@METHOD_DISPLAY_NAME=?,@REFERENCE_RANGE=?,@DATE_LAST_NORMAL_VALUE=?," +
            "@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?,@NEGATION_IND=?";

    /**
     * RESULT_TEXT, REFERENCE_RANGE, the reason fields and NEGATION_IND are not updated. Positions
     * run from RESULT_ID at 1 to METHOD_DISPLAY_NAME at 17, with ID at 18.
     */
    public static final String QRY_UPDATE_RESULTS_OBSERVATION = "UPDATE PAT.RESULT_OBSERVATION SET RESULT_ID = ? , CODE = ? , CODE_SYSTEM = ? ,"
            + "DISPLAY_NAME = ? ,LOWTIME=?,HIGHTIME=?,RESULT_TYPE=?,RESULT_VALUE=?,RESULT_UNIT=?,RESULT_CODE=?,RESULT_CODE_SYSTEM=?,"
            + "RESULT_DISPLAY_NAME=?,RESULT_STATUS_CODE=?,BODY_SITE_CODE=?,METHOD_CODE=?,METHOD_CODE_SYSTEM=?,METHOD_DISPLAY_NAME =? WHERE ID =?";

}
