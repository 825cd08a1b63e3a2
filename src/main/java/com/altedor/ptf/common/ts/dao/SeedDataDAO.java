/*
 * Loads reference tables into in-memory lookups: maps keyed by a code, a set, or lists. Each
 * loader runs one query through the JDBC template inherited from BaseDAO, walks the SqlRowSet row
 * by row and builds a new collection. In the plain map loaders a later row with the same key
 * replaces an earlier one. Failure handling differs by method. Some catch any exception, log it
 * and return what was built so far, while others let exceptions reach the caller. The workflow
 * loader merges several joined rows into one workflow object that holds per-encounter-type
 * actions.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.HL7V2DataMapping;
import com.altedor.ptf.common.ts.entity.PracticeTinList;
import com.altedor.ptf.common.ts.entity.ProviderNpiList;
import com.altedor.ptf.common.ts.entity.ServingFacilityType;
import com.altedor.ptf.common.utils.QueryConstants;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;
import com.altedor.ptf.hl7v2.mihin.entity.HL7V2WorkFlow;
import com.altedor.ptf.hl7v2.mihin.entity.Hl7V2TcmActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository
public class SeedDataDAO extends BaseDAO {

    private final Logger _logger = LoggerFactory.getLogger(SeedDataDAO.class);

    @Autowired
    public SeedDataDAO(DataSource defaultDS) {
        // Hands the injected default DataSource to the base class, and the loaders below then
        // query through getJdbcTemplate().
        this.setDataSource(defaultDS);
    }

    /**
     * Builds a map from trimmed CODE to CD for the table whose query QueryConstants builds from
     * tableName. On any failure it logs and returns the partly filled map, never null.
     */
    public HashMap<String, CD> loadCDData(String tableName) {
        HashMap<String, CD> masterCD = new HashMap<String, CD>();
        try {
            SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(QueryConstants.getSeedDataQuery(tableName));
            String codeValue;
            while (dataRow != null && dataRow.next()) {
                codeValue = dataRow.getString("CODE");
                // Trimming makes " X " and "X" share one key. A null CODE stays null, and HashMap
                // accepts a null key, so rows without a code collapse into a single entry under
                // null.
                codeValue = (codeValue != null)
                        ? codeValue.trim() : codeValue;
                CD objCD = new CD(codeValue,
                        dataRow.getString("CODE_SYSTEM"),
                        dataRow.getString("CODE_SYSTEM_NAME"),
                        dataRow.getString("DISPLAY_NAME"));
                // Duplicate trimmed codes keep only the last row read.
                masterCD.put(codeValue, objCD);
            }
        } catch(Exception e) {
            // Only the message and cause are logged and the exception is swallowed, so the caller
            // gets the same result for an empty table as for a failed query.
            _logger.error(e.getMessage(), e.getCause());
        }
        return masterCD;
    }
    /**
     * Appends one PracticeTin per PRACTICEID_TIN row with the column values untrimmed. Failures
     * are logged and the partial list is returned.
     */
    public PracticeTinList loadPracticeData() {
        PracticeTinList masterPracticeTinList = new PracticeTinList();
        try {
            SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("Select * from  PAT.PRACTICEID_TIN");
            while (dataRow != null && dataRow.next()) {
                masterPracticeTinList.addPracticeTin(
                        new PracticeTinList.PracticeTin(
                                dataRow.getString("ROOT"),
                                dataRow.getString("EXTENSION"),
                                dataRow.getString("NAME"),
                                dataRow.getString("TIN")));
            }
        } catch(Exception e) {
            _logger.error(e.getMessage(), e.getCause());
        }
        return masterPracticeTinList;
    }

    /**
     * Same pattern as loadPracticeData, reading PROVIDERID_NPI rows into ProviderNpi entries.
     */
    public ProviderNpiList loadProviderData() {
        ProviderNpiList masterProviderNpiList = new ProviderNpiList();
        try {
            SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("Select * from  PAT.PROVIDERID_NPI");
            while (dataRow != null && dataRow.next()) {
                masterProviderNpiList.addProviderNpi(
                        new ProviderNpiList.ProviderNpi(
                                dataRow.getString("ROOT"),
                                dataRow.getString("EXTENSION"),
                                dataRow.getString("NAME"),
                                dataRow.getString("NPI")));
            }
        } catch(Exception e) {
            _logger.error(e.getMessage(), e.getCause());
        }
        return masterProviderNpiList;
    }

    /**
     * Maps trimmed HL7v2Code to its CCD mapping. There is no catch here, so query errors reach the
     * caller. A null HL7v2Code, HL7v2Label or CCDCode makes trim() throw NullPointerException,
     * which ends the whole load.
     */
    public Map<String, HL7V2DataMapping> loadHL7v2AddressUse_CCDMapping() throws Exception {
        Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2AddressUse_CCDMap");
        while (dataRow != null && dataRow.next()) {
            HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim(),
                    new HL7V2DataMapping (
                            dataRow.getString("HL7v2Code").trim(),
                            dataRow.getString("HL7v2Label").trim(),
                            dataRow.getString("CCDCode").trim())
            );
        }
        return HL7V2DataMappingCodes;
    }

    /**
     * Same shape and null rules as the address-use loader, for telecom-use codes.
     */
    public Map<String, HL7V2DataMapping> loadHL7v2TelecomUse_CCDMapping() throws Exception {
        Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2TelecomUse_CCDMap");
        while (dataRow != null && dataRow.next()) {
            HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim(),
                    new HL7V2DataMapping (
                            dataRow.getString("HL7v2Code").trim(),
                            dataRow.getString("HL7v2Label").trim(),
                            dataRow.getString("CCDCode").trim())
            );
        }
        return HL7V2DataMappingCodes;
    }


    /**
     * The key is the trimmed code in lower case, so lookups must lower-case their input too. For
     * example "Booked" is stored under "booked", while the value keeps the original case along
     * with ID and CMCode.
     */
    public Map<String, HL7V2DataMapping> loadHL7v2AppointmentStatus_CCDMapping() throws Exception {
        Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2AppointmentStatus_CCDMap");
        while (dataRow != null && dataRow.next()) {
            HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim().toLowerCase(),
                    new HL7V2DataMapping (
                            dataRow.getInt("ID"),
                            dataRow.getString("HL7v2Code").trim(),
                            dataRow.getString("CMCode").trim())
            );
        }
        return HL7V2DataMappingCodes;
    }

    /**
     * Packs two entries per event type into one flat map. A row EVT with NotificationTypeId 3 and
     * isDeleted true yields "EVT"→3 and "EVT_isDeleted"→1.
     */
    public Map<String, Integer> loadEventTypeMapping() {
        Map<String, Integer> eventTypeMapping = new HashMap<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.EventTypeMapping");
        while (dataRow != null && dataRow.next()) {
            eventTypeMapping.put(dataRow.getString("EventType").trim(), dataRow.getInt("NotificationTypeId"));
            // getBoolean reads SQL NULL as false, so a missing isDeleted flag stores 0.
            eventTypeMapping.put(dataRow.getString("EventType").trim() + "_isDeleted", dataRow.getBoolean("isDeleted") ? 1 : 0);
        }
        return eventTypeMapping;
    }


    /**
     * Like the other code maps, but also carries CCDPrintName, which is not trimmed and may be
     * null without error.
     */
    public Map<String, HL7V2DataMapping> loadHL7v2AllergyCode_CCDMapping() throws Exception {
        Map<String, HL7V2DataMapping> HL7V2DataMappingCodes = new HashMap<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2AllergyCode_CCDMap");
        while (dataRow != null && dataRow.next()) {
            HL7V2DataMappingCodes.put(dataRow.getString("HL7v2Code").trim(),
                    new HL7V2DataMapping(
                            dataRow.getString("HL7v2Code").trim(),
                            dataRow.getString("HL7v2Label").trim(),
                            dataRow.getString("CCDCode").trim(),
                            dataRow.getString("CCDPrintName")
                    ));
        }
        return HL7V2DataMappingCodes;
    }

    /**
     * Keyed by trimmed facility id. The enterprise id and facility id are trimmed, so a null in
     * either throws, while the other columns are kept as read.
     */
    public Map<String, FacilityCrosswalk> loadFacilityCrosswalkMapping() {
        Map<String, FacilityCrosswalk> facilities = new HashMap<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.MiHIN_Facility_Crosswalk");
        while (dataRow != null && dataRow.next()) {
            facilities.put(dataRow.getString("MiHIN_FaiclityID").trim(),
                    new FacilityCrosswalk(
                            dataRow.getString("MiHIN_EnterpriseId").trim(),
                            dataRow.getString("MiHIN_EnterpriseName"),
                            dataRow.getString("MiHIN_FaiclityID").trim(),
                            dataRow.getString("MiHIN_FaiclityName"),
                            dataRow.getString("MiHIN_FacilityType"),
                            dataRow.getString("MiHIN_Facility_InternalID")
                    ));
        }
        return facilities;
    }

    /**
     * Collects trimmed enterprise ids into a set, so duplicate rows collapse. The query names the
     * database explicitly, unlike the other loaders.
     */
    public Set<String> getAttributedEnterprisesIDs() throws Exception {
        Set<String> enterpriseIDs = new HashSet<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT EnterpriseId FROM Platform.PAT.ENTERPRISE_ATTRIBUTED");
        while (dataRow != null && dataRow.next()) {
            enterpriseIDs.add(dataRow.getString("EnterpriseId").trim());
        }
        return enterpriseIDs;
    }

    /**
     * Groups the rows of the workflow-with-action query into one HL7V2WorkFlow per composite key.
     * Each row can add at most one action, keyed by upper-cased ENCOUNTERTYPE.
     */
    public Map<String, HL7V2WorkFlow> loadHL7V2WorkFlowMapping() throws Exception {

        Map<String, HL7V2WorkFlow> workFlows = new HashMap<>();
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(QueryConstants.getHL7v2WorkFlowWithAction());
        while (dataRow != null && dataRow.next())
        {

            HL7V2WorkFlow workFlow = null;

            // The six columns are joined with no separator, and null columns become the text
            // "null". For example "S","T","E1",null,"F","EV" gives "STE1nullFEV". Splits such as
            // "AB"+"C" and "A"+"BC" also yield the same key.
            String workFlowKey = dataRow.getString("SERVICE")+
                    dataRow.getString("WORKFLOWTYPE")+
                    dataRow.getString("ENTERPRISEID")+
                    dataRow.getString("PRACTICEID")+
                    dataRow.getString("SERVINGFACILITY")+
                    dataRow.getString("EVENTTYPE");

            // Upper-casing merges rows that differ only in letter case into the first workflow
            // seen.
            workFlowKey = workFlowKey.toUpperCase();

            // A row with null ENCOUNTERTYPE adds no action, though it can still create the
            // workflow in the else branch.
            String wfActionsKey = dataRow.getString("ENCOUNTERTYPE") != null ? dataRow.getString("ENCOUNTERTYPE").toUpperCase() : null;

            // For a key already seen, only the action is added. The workflow-level fields and
            // eligibility flags of later rows are ignored, so the first row's values stand.
            if (workFlows.containsKey(workFlowKey)) {
                workFlow = workFlows.get(workFlowKey);

                if(wfActionsKey != null) {
                    // A repeated encounter type for the same workflow replaces the earlier action.
                    workFlow.getActionsMAP().put(wfActionsKey, new Hl7V2TcmActions(
                            dataRow.getString("ID"),
                            dataRow.getString("WFID"),
                            dataRow.getString("ENCOUNTERTYPE"),
                            dataRow.getBoolean("ELIGIBLE"),
                            dataRow.getBoolean("LACE")
                    ));
                }


            } else {

                // The first row for a key fills every workflow field from its columns in their
                // original case.
                workFlow = new HL7V2WorkFlow();
                workFlow.setService(dataRow.getString("SERVICE"));
                workFlow.setWorkFlowType(dataRow.getString("WORKFLOWTYPE"));
                workFlow.setEnterpriseId(dataRow.getString("ENTERPRISEID"));
                workFlow.setPracticeIds(dataRow.getString("PRACTICEID"));
                workFlow.setServingFacilityID(dataRow.getString("SERVINGFACILITY"));
                workFlow.setEventType(dataRow.getString("EVENTTYPE"));
                workFlow.setEligibleForPSS(dataRow.getBoolean("ISELIGIBLEFORPSS"));
                workFlow.setEligibleForTCM(dataRow.getBoolean("ISELIGIBLEFORTCM"));
                workFlow.setEligibleForPQRS(dataRow.getBoolean("ISELIGIBLEFORPQRS"));

                if(wfActionsKey != null ) {
                    workFlow.getActionsMAP().put(wfActionsKey, new Hl7V2TcmActions(
                            dataRow.getString("ID"),
                            dataRow.getString("WFID"),
                            dataRow.getString("ENCOUNTERTYPE"),
                            dataRow.getBoolean("ELIGIBLE"),
                            dataRow.getBoolean("LACE")
                    ));
                }
                // The only place a workflow enters the map, so the containsKey branch always finds
                // one created here.
                workFlows.put(workFlowKey, workFlow);
            }
        }
        return workFlows;
    }

    /**
     * Returns null rather than an empty map when no row set comes back.
     */
    public Map<String, String> getHL7v2EventConfiguration() {
        Map<String, String> events = null;
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7v2_EVENTS_CONFIGURATION");
        if (dataRow != null) {
            events = new HashMap<>();
            while (dataRow.next()) {
                // The key is MSH_9_1 + MSH_9_2 + MSH_9_3 with underscores removed only from
                // MSH_9_3. For example "ADT","A01","ADT_A01" gives "ADTA01ADTA01". A null MSH_9_3
                // throws, while null first parts become "null".
                events.put(dataRow.getString("MSH_9_1")+dataRow.getString("MSH_9_2")+dataRow.getString("MSH_9_3").replace("_",""), dataRow.getString("PrefferedEVENT"));
            }
        }
        return events;
    }


    /**
     * Calls the base class's three-argument setDataSource before querying, so this query runs
     * against whatever that call selects. MRN→true works as a set, and the method returns null
     * when no row set comes back.
     */
    public Map<String, Boolean> getAllRestrictedMRN() {
        Map<String, Boolean> restrictedMRNsMap = null;
        setDataSource(0L, 0L, null);
        SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM [PAT].[RESTRICTED_MRN]");
        if (dataRow != null) {
            restrictedMRNsMap = new HashMap<>();
            while (dataRow.next()) {
                restrictedMRNsMap.put(dataRow.getString("MRN"), true);
            }
        }
        return restrictedMRNsMap;
    }

    /**
     * Returns facility types in row order. Failures are logged and the partial list is returned.
     */
    public List<ServingFacilityType> loadServingFacilityTypes() {
        List<ServingFacilityType> servingFacilityTypes = new ArrayList<>();
        try {
            SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.HL7V2_SERVING_FACILITY_TYPES");
            while (dataRow != null && dataRow.next()) {
                servingFacilityTypes.add(new ServingFacilityType(
                        dataRow.getString("TYPE"),
                        dataRow.getString("TYPE_DESC")));
            }
        } catch(Exception e) {
            _logger.error(e.getMessage(), e.getCause());
        }
        return servingFacilityTypes;
    }
}
