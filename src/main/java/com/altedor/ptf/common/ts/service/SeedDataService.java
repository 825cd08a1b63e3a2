/*
 * Answers code-set and HL7 v2 to CCDA lookups from in-memory caches that are filled from
 * SeedDataDAO and EncountersDAO on first use. Each accessor checks its own field. If the field is
 * empty (or null, for the TIN and NPI lists), it asks the DAO for the whole table, stores the
 * result in the field, and then looks up the requested key. A table that comes back empty is
 * fetched again on the next call. Nothing in this class clears or refreshes a cache once it holds
 * entries, so every caller of this lazily created bean shares the same loaded contents until the
 * bean is discarded.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.dao.EncountersDAO;
import com.altedor.ptf.common.ts.dao.SeedDataDAO;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.HL7V2DataMapping;
import com.altedor.ptf.common.ts.entity.PracticeTinList;
import com.altedor.ptf.common.ts.entity.ProviderNpiList;
import com.altedor.ptf.common.ts.entity.ServingFacilityType;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.QueryConstants;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;
import com.altedor.ptf.hl7v2.mihin.entity.HL7V2WorkFlow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("seedDataService")
public class SeedDataService {

    @Autowired
    private SeedDataDAO seedDataDAO;

    @Autowired
    private EncountersDAO encountersDAO;

    public SeedDataDAO getSeedDataDAO() {
        return seedDataDAO;
    }

    /**
     * Swaps the DAO used for later loads; caches that already hold entries keep what the previous
     * DAO returned.
     */
    public void setSeedDataDAO(SeedDataDAO seedDataDAO) {
        this.seedDataDAO = seedDataDAO;
    }

    /**
     * Each CD map below belongs to one getter, which fills it from its own fixed index of
     * QueryConstants.TABLE_SEED_DATA (0 through 22) and then looks it up by the code the caller
     * passes in.
     */
    private HashMap<String, CD> genderMap = new HashMap<String, CD>();
    private HashMap<String, CD> financialResponsiblePartyMap = new HashMap<String, CD>();
    private HashMap<String, CD> ethnicityMap = new HashMap<String, CD>();
    private HashMap<String, CD> maritalStatusMap = new HashMap<String, CD>();
    private HashMap<String, CD> religiousAffiliationMap = new HashMap<String, CD>();
    private HashMap<String, CD> participationFunctionMap = new HashMap<String, CD>();
    private HashMap<String, CD> raceMap = new HashMap<String, CD>();
    private HashMap<String, CD> procedureBodySiteMap = new HashMap<String, CD>();
    private HashMap<String, CD> coverageTypeMap = new HashMap<String, CD>();
    private HashMap<String, CD> problemTypeMap = new HashMap<String, CD>();
    private HashMap<String, CD> resultStatusMap = new HashMap<String, CD>();
    private HashMap<String, CD> severityMap = new HashMap<String, CD>();
    private HashMap<String, CD> actPriorityMap = new HashMap<String, CD>();
    private HashMap<String, CD> familyHistoryRelatedSubjectMap = new HashMap<String, CD>();
    private HashMap<String, CD> immunizationReasonMap = new HashMap<String, CD>();
    private HashMap<String, CD> medicationAdministrationUnitMap = new HashMap<String, CD>();
    private HashMap<String, CD> medicationRouteMap = new HashMap<String, CD>();
    private HashMap<String, CD> pocMoodCodeMap = new HashMap<String, CD>();
    private HashMap<String, CD> problemStatusMap = new HashMap<String, CD>();
    private HashMap<String, CD> vitalSignCodeMap = new HashMap<String, CD>();
    private Map<String, CD> assessmentSeedData = new HashMap<String, CD>();
    private Map<String, CD> encounterSeedData = new HashMap<String, CD>();
    private Map<String, CD> deviceAppliedSeedData = new HashMap<String, CD>();

    /**
     * Null until getTIN first runs; because the test is for null rather than emptiness, this list
     * is loaded exactly once whatever it contains.
     */
    private PracticeTinList practiceTinList = null;
    private ProviderNpiList providerNpiList = null;
    /**
     * HL7 v2 to CCDA mapping tables, each filled on first use by the getter that reads it.
     */
    private Map<String, HL7V2DataMapping> addressUSeMap = new HashMap<>();
    private Map<String, HL7V2DataMapping> telecomUSeMap = new HashMap<>();
    private Map<String, HL7V2DataMapping> appointmentStatusMap = new HashMap<>();
    private Map<String, HL7V2DataMapping> ccdaAllergyCodeMap = new HashMap<String, HL7V2DataMapping>();
    /**
     * Keys are joined MSH-9 parts as built in getHL7v2EventConfiguration; values are the preferred
     * event.
     */
    private Map<String, String> hl7v2EventsConfigurationMap = new HashMap<String, String>();
    private Map<String, FacilityCrosswalk> facilityCrosswalkMap = new HashMap<>();
    private Set<String> attributedEnterprises = new HashSet<>();
    private Map<String, HL7V2WorkFlow> hl7V2WorkFlowMap = new HashMap<>();
    private Map<String, Integer> eventTypeMapping = new HashMap<>(0);
    /**
     * Filled by getInPatientEncounterCodesMap and handed back to callers as the same object.
     */
    private Map<Integer, String> inPatienrEnounterCodes = new HashMap<>();
    private Map<Integer, String> outPatientEncounterCodes = new HashMap<>();
    /**
     * MRN to restriction flag; an MRN stored with false counts as unrestricted, the same as an MRN
     * that is absent.
     */
    private Map<String, Boolean> restrictedMRNMap = new HashMap<>();

    /**
     * Stays null until getServingFacilityType first loads it; the method then searches it in list
     * order.
     */
    private List<ServingFacilityType> servingFacilityTypes;

    /**
     * A null, empty or whitespace-only extension is passed on as the empty string, so every blank
     * form reaches PracticeTinList.getTIN as one value.
     */
    public String getTIN(String root, String extension) {
        if (practiceTinList == null) {
            practiceTinList = seedDataDAO.loadPracticeData();
        }
        return practiceTinList.getTIN(root, StringUtils.isBlank(extension) ? "" : extension);
    }

    /**
     * Same handling of a blank extension as getTIN, against the provider list loaded once on first
     * call.
     */
    public String getNPI(String root, String extension) {
        if (providerNpiList == null) {
            providerNpiList = seedDataDAO.loadProviderData();
        }
        return providerNpiList.getNPI(root, StringUtils.isBlank(extension) ? "" : extension);
    }

    /**
     * MapUtils.isEmpty is true for both null and empty, so either state triggers a fetch; the
     * returned map is the cached object itself, so a caller that changes it changes what later
     * calls see.
     */
    public Map<Integer, String> getInPatientEncounterCodesMap() {
        if (MapUtils.isEmpty(inPatienrEnounterCodes)) {
            inPatienrEnounterCodes = encountersDAO.findInPatientEncounterMapping();
        }
        return inPatienrEnounterCodes;
    }

    /**
     * Same load-then-return pattern as the in-patient map, using the out-patient query.
     */
    public Map<Integer, String> getOutPatientEncounterCodesMap() {
        if (MapUtils.isEmpty(outPatientEncounterCodes)) {
            outPatientEncounterCodes = encountersDAO.findOutPatientEncounterMapping();
        }
        return outPatientEncounterCodes;
    }

    /**
     * Uses index 0 of TABLE_SEED_DATA and returns null for a code not in the table; the getters
     * down to getDeviceAppliedSeedData follow this same pattern, each with its own index.
     */
    public CD getFinancialResponsibleParty(String code) {
        if (financialResponsiblePartyMap.size() == 0)
            financialResponsiblePartyMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[0]);

        return financialResponsiblePartyMap.get(code);
    }

    public CD getEthnicity(String code) {
        if (ethnicityMap.size() == 0)
            ethnicityMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[1]);
        return ethnicityMap.get(code);
    }

    public CD getGender(String code) {
        if (genderMap.size() == 0)
            genderMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[2]);
        return genderMap.get(code);
    }

    public CD getMaritalStatus(String code) {
        if (maritalStatusMap.size() == 0)
            maritalStatusMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[3]);
        return maritalStatusMap.get(code);
    }

    public CD getReligiousAffiliation(String code) {
        if (religiousAffiliationMap.size() == 0)
            religiousAffiliationMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[4]);
        return religiousAffiliationMap.get(code);
    }

    public CD getParticipationFunction(String code) {
        if (participationFunctionMap.size() == 0)
            participationFunctionMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[5]);
        return participationFunctionMap.get(code);
    }

    public CD getRace(String code) {
        if (raceMap.size() == 0)
            raceMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[6]);
        return raceMap.get(code);
    }

    public CD getProcedureBodySite(String code) {
        if (procedureBodySiteMap.size() == 0)
            procedureBodySiteMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[7]);
        return procedureBodySiteMap.get(code);
    }

    public CD getCoverageType(String code) {
        if (coverageTypeMap.size() == 0)
            coverageTypeMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[8]);
        return coverageTypeMap.get(code);
    }

    public CD getProblemType(String code) {
        if (problemTypeMap.size() == 0)
            problemTypeMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[9]);
        return problemTypeMap.get(code);
    }

    public CD getResultStatus(String code) {
        if (resultStatusMap.size() == 0)
            resultStatusMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[10]);
        return resultStatusMap.get(code);
    }

    public CD getSeverity(String code) {
        if (severityMap.size() == 0)
            severityMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[11]);
        return severityMap.get(code);
    }

    public CD getActPriority(String code) {
        if (actPriorityMap.size() == 0)
            actPriorityMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[12]);
        return actPriorityMap.get(code);
    }

    public CD getFamilyHistoryRelatedSubject(String code) {
        if (familyHistoryRelatedSubjectMap.size() == 0)
            familyHistoryRelatedSubjectMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[13]);
        return familyHistoryRelatedSubjectMap.get(code);
    }

    public CD getImmunizationReason(String code) {
        if (immunizationReasonMap.size() == 0)
            immunizationReasonMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[14]);
        return immunizationReasonMap.get(code);
    }

    public CD getMedicationAdministrationUnit(String code) {
        if (medicationAdministrationUnitMap.size() == 0)
            medicationAdministrationUnitMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[15]);
        return medicationAdministrationUnitMap.get(code);
    }

    public CD getMedicationRoute(String code) {
        if (medicationRouteMap.size() == 0)
            medicationRouteMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[16]);
        return medicationRouteMap.get(code);
    }

    public CD getPOCMoodCode(String code) {
        if (pocMoodCodeMap.size() == 0)
            pocMoodCodeMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[17]);
        return pocMoodCodeMap.get(code);
    }

    public CD getProblemStatus(String code) {
        if (problemStatusMap.size() == 0)
            problemStatusMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[18]);
        return problemStatusMap.get(code);
    }

    public CD getVitalSignCode(String code) {
        if (vitalSignCodeMap.size() == 0)
            vitalSignCodeMap = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[19]);
        return vitalSignCodeMap.get(code);
    }

    public CD getAssessmentSeedData(String code) {
        if (assessmentSeedData.size() == 0)
            assessmentSeedData = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[20]);
        return assessmentSeedData.get(code);
    }

    public CD getEncounterSeedData(String code) {
        if (encounterSeedData.size() == 0)
            encounterSeedData = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[21]);
        return encounterSeedData.get(code);
    }

    /**
     * Index 22, the last of the CD tables loaded here.
     */
    public CD getDeviceAppliedSeedData(String code) {
        if (deviceAppliedSeedData.size() == 0) {
            deviceAppliedSeedData = seedDataDAO.loadCDData(QueryConstants.TABLE_SEED_DATA[22]);
        }
        return deviceAppliedSeedData.get(code);
    }

    /**
     * Returns the CCDA code mapped to an HL7 v2 address-use value, or null when the input is blank
     * or no row matches.
     */
    public String getCcdaCodeForAddressUse(String hl7v2Code) throws Exception {

        String ccdaCode = null;

        // A blank input returns null before any load, so an unused table is never fetched.
        if (StringUtils.isNotBlank(hl7v2Code)) {
            if (addressUSeMap.size() == 0) {
                addressUSeMap = seedDataDAO.loadHL7v2AddressUse_CCDMapping();
            }
            // The first try is an exact, case-sensitive key lookup.
            HL7V2DataMapping data = addressUSeMap.get(hl7v2Code);
            if (data == null) {
                // Fallback scan: an entry matches when either its HL7 code or its HL7 display name
                // equals the input, ignoring case, and the first match met in iteration order
                // wins.
                Iterator it = addressUSeMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    HL7V2DataMapping dataObj = (HL7V2DataMapping) entry.getValue();
                    // For example, an input of "home" misses a key stored as "Home" but matches
                    // here if that entry's code or display name is "Home".
                    if (dataObj.getHl7Code().equalsIgnoreCase(hl7v2Code) || dataObj.getHl7DisplayName().equalsIgnoreCase(hl7v2Code)) {
                        ccdaCode = dataObj.getCcdaCode();
                        break;
                    }
                }
            } else {
                ccdaCode = data.getCcdaCode();
            }
        }
        return ccdaCode;
    }

    /**
     * Same two-step lookup as getCcdaCodeForAddressUse (exact key first, then a case-insensitive
     * scan of code and display name), run against the telecom-use table.
     */
    public String getCcdaCodeForTelecomUse(String hl7v2Code) throws Exception {

        String ccdaCode = null;

        if (StringUtils.isNotBlank(hl7v2Code)) {
            if (telecomUSeMap.size() == 0) {
                telecomUSeMap = seedDataDAO.loadHL7v2TelecomUse_CCDMapping();
            }
            HL7V2DataMapping data = telecomUSeMap.get(hl7v2Code);
            if (data == null) {
                Iterator it = telecomUSeMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    HL7V2DataMapping dataObj = (HL7V2DataMapping) entry.getValue();
                    if (dataObj.getHl7Code().equalsIgnoreCase(hl7v2Code) || dataObj.getHl7DisplayName().equalsIgnoreCase(hl7v2Code)) {
                        ccdaCode = dataObj.getCcdaCode();
                        break;
                    }
                }
            } else {
                ccdaCode = data.getCcdaCode();
            }
        }
        return ccdaCode;
    }

    /**
     * Returns the id of the mapped appointment status, not a code string; 0 means the input was
     * blank or had no mapping.
     */
    public int getCcdaCodeForAppointmentStatus(String hl7v2Code) throws Exception {

        int ccdaID = 0;

        if (StringUtils.isNotBlank(hl7v2Code)) {
            if (appointmentStatusMap.size() == 0) {
                appointmentStatusMap = seedDataDAO.loadHL7v2AppointmentStatus_CCDMapping();
            }
            // The input is lowercased before lookup, so this only matches keys stored in
            // lowercase, and there is no scan fallback.
            HL7V2DataMapping data = appointmentStatusMap.get(hl7v2Code.toLowerCase());
            if (data != null)
                ccdaID = data.getId();
        }
        return ccdaID;
    }

    /**
     * Loads the event type table on first call and returns the cached map object itself.
     */
    public Map<String, Integer> loadEventTypeMapping() {

        if (eventTypeMapping.size() == 0) {
            eventTypeMapping = seedDataDAO.loadEventTypeMapping();
        }
        return eventTypeMapping;
    }

    /**
     * Builds a fresh CD for each call from the matched row, so callers may modify the result
     * without touching the cache.
     */
    public CD getCcdaAllergyCodeMapping(String hl7v2Code) throws Exception {

        CD ccdaCode = null;

        if (StringUtils.isNotBlank(hl7v2Code)) {
            if (ccdaAllergyCodeMap.size() == 0) {
                ccdaAllergyCodeMap = seedDataDAO.loadHL7v2AllergyCode_CCDMapping();
            }
            // Same match order as the address-use lookup: exact key first, then a case-insensitive
            // scan of code and display name.
            HL7V2DataMapping data = ccdaAllergyCodeMap.get(hl7v2Code);
            if (data == null) {
                Iterator it = ccdaAllergyCodeMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    HL7V2DataMapping dataObj = (HL7V2DataMapping) entry.getValue();
                    if (dataObj.getHl7Code().equalsIgnoreCase(hl7v2Code) || dataObj.getHl7DisplayName().equalsIgnoreCase(hl7v2Code)) {
                        ccdaCode = new CD();
                        ccdaCode.setCode(dataObj.getCcdaCode());
                        ccdaCode.setDisplayName(dataObj.getCcdaPrintName());
                        // The code system and its name always come from the D1Constants Snomed
                        // constants, whatever the row holds.
                        ccdaCode.setCodeSystem(D1Constants.SnomedSystemCode);
                        ccdaCode.setCodeSystemName(D1Constants.SnomedSystemName);
                        break;
                    }
                }
            } else {
                ccdaCode = new CD();
                ccdaCode.setCode(data.getCcdaCode());
                ccdaCode.setDisplayName(data.getCcdaPrintName());
                ccdaCode.setCodeSystem(D1Constants.SnomedSystemCode);
                ccdaCode.setCodeSystemName(D1Constants.SnomedSystemName);
            }
        }
        return ccdaCode;
    }

    /**
     * Looks up a facility crosswalk entry by facility id; returns null for a blank id or an
     * unknown one.
     */
    public FacilityCrosswalk getFacilityCrosswalkMap(String facilityID) throws PTFException {

        FacilityCrosswalk facilityCrosswalk = null;
        try {
            if (StringUtils.isNotBlank(facilityID)) {
                if (facilityCrosswalkMap.size() == 0) {
                    facilityCrosswalkMap = seedDataDAO.loadFacilityCrosswalkMapping();
                }
                facilityCrosswalk = facilityCrosswalkMap.get(facilityID);
            }
        } catch (Exception e) {
            // Any failure, including one thrown during the load, reaches the caller as a
            // PTFException.
            throw PTFUtils.translateToPTFExcetion(e);
        }
        return facilityCrosswalk;
    }

    /**
     * Returns false for a blank id without loading the enterprise set.
     */
    public boolean isEnterpriseAttributed(String enterpriseID) throws Exception {
        boolean isEnterpriseAttributed = false;
        if (StringUtils.isNotBlank(enterpriseID)) {
            if (attributedEnterprises.size() == 0) {
                attributedEnterprises = seedDataDAO.getAttributedEnterprisesIDs();
            }
            // The match is exact and case-sensitive.
            isEnterpriseAttributed = attributedEnterprises.contains(enterpriseID);
        }
        return isEnterpriseAttributed;
    }

    /**
     * @param service
     * @param workFlowType
     * @param enterprise
     * @param facilityID
     * @param servingFacilityID
     * @param eventType
     * @return the matching workflow, or null if none is found
     * Note ALL_PRACTICE[-1] & ALL_SERVING_FACILITIES[-1] patern is applied to override to default values is entry is not present in the mapping table
     * @throws Exception
     */
    public HL7V2WorkFlow getHL7WorkFlowMap(String service,
                                           String workFlowType,
                                           String enterprise,
                                           String facilityID,
                                           String servingFacilityID,
                                           String eventType) throws Exception {

        // Tries four keys from most to least specific and stops at the first hit; a blank
        // enterprise returns null without loading the table.
        HL7V2WorkFlow hl7V2wf = null;
        // -1 in the facility or serving-facility position of a key selects a row that applies to
        // all of them.
        String allPractices = "-1";
        String allsSrvingFacilities = "-1";

        if (StringUtils.isNotBlank(enterprise)) {
            if (hl7V2WorkFlowMap.size()==0) {
                hl7V2WorkFlowMap = seedDataDAO.loadHL7V2WorkFlowMapping();
            }
            // Parts are joined with no separator, and a null part becomes "null". For example, "S"
            // + "W" + "E1" + "F2" + "SF3" + "A01" gives "SWE1F2SF3A01", and the later tries give
            // "SWE1-1SF3A01", "SWE1F2-1A01" and "SWE1-1-1A01".
            String key = service + workFlowType + enterprise + facilityID + servingFacilityID + eventType;
            // Keys are uppercased before lookup, so the stored keys must be uppercase and matching
            // ignores the case of the inputs.
            hl7V2wf = hl7V2WorkFlowMap.get(key.toUpperCase());

            if (hl7V2wf == null) {
                //check for default pattern applied to all practices
                key = service + workFlowType + enterprise + allPractices + servingFacilityID + eventType;
                hl7V2wf = hl7V2WorkFlowMap.get(key.toUpperCase());
            }

            //if not found check for default for all serving facilities for facilityID
            if (hl7V2wf == null) {
                // A match here wins over the enterprise-wide catch-all below, so a facility-specific row
                // covering all serving facilities takes precedence over an enterprise-wide
                // default.
                key = service + workFlowType + enterprise + facilityID + allsSrvingFacilities + eventType;
                hl7V2wf = hl7V2WorkFlowMap.get(key.toUpperCase());
            }

            //if not found check for default for allpractices & allservingfacilities
            if (hl7V2wf == null) {
                key = service + workFlowType + enterprise + allPractices + allsSrvingFacilities + eventType;
                hl7V2wf = hl7V2WorkFlowMap.get(key.toUpperCase());
            }
        }
        // Null when all four keys miss.
        return hl7V2wf;
    }

    /*
         This method returns:
                      If the map is already populated, the value looked up in it.
                      If not, the mapping existing in db will be fetched and returns the result. If mapping exist in the db, the same also will
                      be populated in the map for further usage.
     */
    public String getHL7v2EventConfiguration(String msh91, String msh92, String msh93) throws PTFException {

        // Two key orders are tried. For parts "X", "Y", "P_Q", underscores are first removed from
        // the third part, then "XYPQ" is looked up, and if that gives a blank result, "PQXY".
        String preferredEvent = null;
        try {
            if (MapUtils.isNotEmpty(hl7v2EventsConfigurationMap)) {
                // msh93 must not be null, because replace would throw; the catch turns that into a
                // PTFException.
                preferredEvent = hl7v2EventsConfigurationMap.get(String.join("",msh91,msh92,msh93.replace("_","")));
                if(StringUtils.isBlank(preferredEvent)){
                    preferredEvent = hl7v2EventsConfigurationMap.get(String.join("",msh93.replace("_",""),msh91,msh92));
                }
            } else {
                // An empty result leaves the map empty, so the next call queries the database
                // again.
                hl7v2EventsConfigurationMap = seedDataDAO.getHL7v2EventConfiguration();
                if (MapUtils.isNotEmpty(hl7v2EventsConfigurationMap)) {
                    preferredEvent = hl7v2EventsConfigurationMap.get(String.join("",msh91,msh92,msh93.replace("_","")));
                    if(StringUtils.isBlank(preferredEvent)){
                        preferredEvent = hl7v2EventsConfigurationMap.get(String.join("",msh93.replace("_",""),msh91,msh92));
                    }
                }
            }
        } catch (Exception e) {
            // Both lookup and load failures reach the caller as a PTFException.
            throw PTFUtils.translateToPTFExcetion(e);
        }
        return preferredEvent;

    }

    /**
     * Returns the stored flag for a known MRN and false otherwise.
     */
    public boolean isRestrictedMRN(String mrn){
        boolean isRestrict = false;
        // Whitespace is trimmed before the lookup, so " 123 " finds the entry for "123"; a null
        // mrn throws here.
        mrn = mrn.trim();
        if(MapUtils.isNotEmpty(restrictedMRNMap)){
            if(restrictedMRNMap.containsKey(mrn)){
                isRestrict = restrictedMRNMap.get(mrn);
            }
        }else{
            // The load happens only while the map is empty, and the lookup then runs against the
            // freshly loaded data.
            restrictedMRNMap = seedDataDAO.getAllRestrictedMRN();
            if(MapUtils.isNotEmpty(restrictedMRNMap)){
                if(restrictedMRNMap.containsKey(mrn)){
                    isRestrict = restrictedMRNMap.get(mrn);
                }
            }
        }
        return isRestrict;
    }

    /**
     * Matches the given text against either the type or its description, ignoring case, and
     * returns the first match in list order or null; a null type matches nothing, since
     * equalsIgnoreCase(null) is false.
     */
    public ServingFacilityType getServingFacilityType(String type){
        if(CollectionUtils.isEmpty(servingFacilityTypes)){
            servingFacilityTypes = seedDataDAO.loadServingFacilityTypes();
        }
        // Collects every match, but only the first is used.
        List<ServingFacilityType> result = servingFacilityTypes.stream()
                .filter(servingFacilityType -> servingFacilityType.getType().equalsIgnoreCase(type)
                        || servingFacilityType.getTypeDesc().equalsIgnoreCase(type))
                .collect(Collectors.toList());
        return !CollectionUtils.isEmpty(result) ? result.get(0) : null;
    }
}
