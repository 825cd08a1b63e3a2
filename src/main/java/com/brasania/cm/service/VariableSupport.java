/*
 * Keeps process-wide lookup tables (effective-time variables, BPCI catalogs, PSS client
 * configurations, recommendation alerts, severities, care-type and readmission ids, blocked
 * programs, DRG descriptions, Medicare insurance types and inpatient encounter codes). It loads
 * them from the cmPesDao and cmPatientDao beans held in PatientBL.appContext. getInstance lazily
 * creates one instance whose constructor runs every loader, so the application context must be
 * available before the first call. Each loader fills its field only while it is null, and several
 * getters call their loader again when the field is still null before reading it. Configuration
 * lookups fall back from enterprise-plus-practice keys to broader keys.
 */
package com.brasania.cm.service;

import com.brasania.cm.dao.PatientDAO;
import com.brasania.cm.dao.PesDao;
import com.brasania.cm.dao.bean.BPCICatalogBean;
import com.brasania.cm.dao.bean.PSSConfigurationBean;
import com.brasania.cm.dao.bean.RecommendationCatalogBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Class created for loading and configuring variables. For eg: effectiveTimline etc.
** Class follows singleTon design pattern to ensure only instance of the class is created.
*/

public class VariableSupport {
	 private static final Logger logger = LoggerFactory.getLogger(VariableSupport.class);

	 private static VariableSupport instance = null;

	 /**
	  * Effective-time values keyed by the variable name, optionally followed by an enterprise id
	  * and a practice id, with no separator between them.
	  */
	 private HashMap<String, String> effcetiveTimeVariables= null;
	 private HashMap<String, BPCICatalogBean> bpciCatalogsLookup= null;	
	 private HashMap<String, PSSConfigurationBean> pssConfigurationsForClient = null;
	 private Map<String, List<RecommendationCatalogBean>> recommendationCatalogAlertsLookup = null;
	 private Map<String, Integer> alertsSeverityLookup = null;
	 private Map<String,HashMap<String,List<Integer>>> programBlockedForEnterprisePracticesMap = null;
	 private Map<String,Integer> careTypeIdHeaderMap = null;
	 private  Map<String, Integer> reAdmissionTypesMap =null;
     private  Map<String,String> readmissionDRGLookup = null;
     private Set<String> medicareInsuranceTypesLookup = null;
     private Set<String> inpatientEncounterCodesLookup = null;
	  
	 /**
	  * If any DAO call throws here, the exception leaves getInstance before instance is assigned,
	  * so the next getInstance call builds a fresh object and retries every load.
	  */
	 private VariableSupport() {
		logger.info(".............Only One Variable Support Instance.........................");
	  	loadEffectiveTime();
	  	loadReAdmissionTypesLookup();
	    loadBPCICatalogsLookupAndPSSClientConfigurations();
	    loadRecommendationCatalogAlertsLookup();
	    loadAlertsSeverityLookup();
	    loadCareTypeIdHeaderLookup();
	    loadBlockedProgramConfigurationLookup();
		loadReadmissionDRGLookup();
		loadMedicareInsuranceTypesLookup();
		loadInpatientEncounterCodesLookup();
	}
	
	private void loadInpatientEncounterCodesLookup() {
		if(inpatientEncounterCodesLookup==null){
		         logger.info("-----------Start Loading inpatient encounter codes cache-----------------");
		         PesDao pesDao = (PesDao)PatientBL.appContext.getBean("cmPesDao");
		         inpatientEncounterCodesLookup = pesDao.getInpatientEncounterCodes();
		         logger.info("-----------Completed Loading inpatient encounter codes cache-----------------");
		}
	}
	
	private void loadMedicareInsuranceTypesLookup() {
		if(medicareInsuranceTypesLookup==null){
	         logger.info("-----------Start Loading MedicareInsuranceTypes cache-----------------");
	         PesDao pesDao = (PesDao)PatientBL.appContext.getBean("cmPesDao");
	         medicareInsuranceTypesLookup = pesDao.getMedicareInsuranceTypes();
	         logger.info("-----------Completed Loading MedicareInsuranceTypes cache-----------------");
		}
	}
	
	/**
	 * The first call pays for all the database loads in the constructor; later calls return the
	 * cached object.
	 */
	public static VariableSupport getInstance() {
	    if (instance == null) {
	      instance = new VariableSupport();
	    }
	    return instance;
	}
	
	private void loadEffectiveTime() {
		if (effcetiveTimeVariables == null) {				
			PesDao	pesDao = (PesDao) PatientBL.appContext.getBean("cmPesDao");
			effcetiveTimeVariables = pesDao.loadEffectiveTime();
		}
	}
	
	private void loadBPCICatalogsLookupAndPSSClientConfigurations() {
		// If either map is missing, both are fetched again from the DAO.
		if (bpciCatalogsLookup ==null || pssConfigurationsForClient == null ) {
			PatientDAO	patientDao = (PatientDAO) PatientBL.appContext.getBean("cmPatientDao");
			bpciCatalogsLookup=patientDao.getBPCICatalogsMap();
			pssConfigurationsForClient = patientDao.loadPSSConfigurations();
		}
	}
	
	/**
	 * Tries the most specific key first. For variable "X", enterprise "E1" and practice "P2" it
	 * looks up "XE1P2", then "XE1", then "X". A null id is concatenated as the text "null", and
	 * null is returned if all three keys miss.
	 */
	private String getValueFromHashMap(HashMap<String,String> map,String variable ,String enterpriseId,String practiceId){
		String result = null;
		// First checks for enterprise and practice combinations, then enterprise and then global defaults.
		
		result = map.get(variable+enterpriseId+practiceId);		
		if(result==null){
			result = map.get(variable+enterpriseId);
		}
		if(result==null){			
			result = map.get(variable);
			}
		
		return result;
	}
	
	
	public String getValueFromHashMap(String variable ,String enterpriseId,String practiceId){
		String result=null;
		result = getValueFromHashMap(effcetiveTimeVariables,variable,enterpriseId,practiceId);
		return result;
	}
	
	
	
	 private BPCICatalogBean getValueFromBPCICatalogMap(HashMap<String,BPCICatalogBean> bpciCatalogsLookup, String catalogCode){
			return bpciCatalogsLookup.get(catalogCode);
		}
	
	public BPCICatalogBean getValueFromBPCICatalogMap(String catalogCode){
		return getValueFromBPCICatalogMap(bpciCatalogsLookup, catalogCode);			
	}
	
	
	/**
	 * Same fallback as the effective-time lookup but without a global default:
	 * enterpriseId+practiceId, then enterpriseId alone, else null.
	 */
	private PSSConfigurationBean getPSSClientConfigurationFromHashMap(HashMap<String,PSSConfigurationBean> map, String enterpriseId , String practiceId){
		PSSConfigurationBean result = null;
		result = map.get(enterpriseId+practiceId);		
		if(result==null){
			result = map.get(enterpriseId);
		}
		return result;
		
	}
	public  PSSConfigurationBean getPSSClientConfiguration(String enterpriseId, String practiceId){			
		return getPSSClientConfigurationFromHashMap(pssConfigurationsForClient,enterpriseId,practiceId);
	}
	
	/**
	 * Returns an empty list only when the lookup could not be loaded; for a loaded map with no
	 * such key it returns null.
	 */
	public List<RecommendationCatalogBean> getRecommendationCatalogAlertsFromLookup(String lookupKey){
		if(recommendationCatalogAlertsLookup==null) {
			loadRecommendationCatalogAlertsLookup();
		}	
		if(recommendationCatalogAlertsLookup!=null){
			return recommendationCatalogAlertsLookup.get(lookupKey);
		}else{
			return new ArrayList<RecommendationCatalogBean>();
		}
	}
	
	private void loadRecommendationCatalogAlertsLookup() {
		if(recommendationCatalogAlertsLookup==null){
	         long requestStartTime = new Date().getTime();
	         logger.info("-----------Start Loading recommendationCatalogAlertsLookup cache-----------------");
	         PatientDAO patientDao = (PatientDAO)PatientBL.appContext.getBean("cmPatientDao");
	         recommendationCatalogAlertsLookup =patientDao.getRecommendationCatalogAlertsLookup();
	         logger.info(String.format("-----------recommendationCatalogAlertsLookup cache loadded in %s milliseconds, for ruleCode-categoryCode size %s ", (new Date().getTime()-requestStartTime), recommendationCatalogAlertsLookup.keySet().size()));
	        
		}
	}
	
	
	/**
	 * Returns -1 when the severity map is unavailable and null when the name is absent from a
	 * loaded map.
	 */
	public Integer getAlertsSeverityFromLookup(String severityName){
		if(alertsSeverityLookup==null) {
			loadAlertsSeverityLookup();
		}	
		if(alertsSeverityLookup!=null){
			return alertsSeverityLookup.get(severityName);
		}else{
			return new Integer("-1");
		}
	}
	
	private void loadAlertsSeverityLookup() {
		if(alertsSeverityLookup==null){
	         logger.info("-----------Start Loading loadAlertsSeverityLookup cache-----------------");
	         PatientDAO patientDao = (PatientDAO)PatientBL.appContext.getBean("cmPatientDao");
	         alertsSeverityLookup =patientDao.getAlertsSeverityLookup();
	         logger.info("-----------End Loading loadAlertsSeverityLookup cache-----------------");
		}
	}
	
	/**
	 * Returns 0 when the care-type map is unavailable and null when the program is not a key.
	 */
	public Integer getCareTypeHeaderIdFromLookup(String program){
		if(careTypeIdHeaderMap ==null) {
			loadCareTypeIdHeaderLookup();
		}	
		if(careTypeIdHeaderMap!=null){
			return careTypeIdHeaderMap.get(program);
		}else{
			return new Integer("0");
		}
	}
	
	private void loadCareTypeIdHeaderLookup(){	
		if(careTypeIdHeaderMap ==null){	    
	         logger.info("-----------Start Loading loadCareTypeIdHeaderLookup cache-----------------");
	         PatientDAO patientDao = (PatientDAO)PatientBL.appContext.getBean("cmPatientDao");
	         careTypeIdHeaderMap = patientDao.getCareTypeIdHeaderLookup();
	         logger.info("-----------End Loading loadCareTypeIdHeaderLookup cache-----------------");
		}
		
	}
	
	/**
	 * Returns 0 when the readmission map is null and null when the type is not a key.
	 */
	public Integer getReAdmissionTypeIdFromLookup(String readmitType){
		if(reAdmissionTypesMap==null) {
			loadCareTypeIdHeaderLookup();
		}	
		if(reAdmissionTypesMap!=null){
			return reAdmissionTypesMap.get(readmitType);
		} else {
			return new Integer("0");
		}
	}
	
	private void loadReAdmissionTypesLookup(){		
		if(reAdmissionTypesMap==null){
	         logger.info("-----------Start Loading loadReAdmissionTypesLookup cache-----------------");
	         PatientDAO patientDao = (PatientDAO)PatientBL.appContext.getBean("cmPatientDao");
	         reAdmissionTypesMap =patientDao.getReAdmissionTypesLookup();
	         logger.info("-----------End Loading loadReAdmissionTypesLookup cache-----------------"+reAdmissionTypesMap);
		}
		
	}
	
	/**
	 * Loads the blocked-program map on demand; the result can still be null if the DAO returns
	 * null.
	 */
	public Map<String, HashMap<String,List<Integer>>> getProgramBlockedForEnterprisePracticesMap(){
		if(programBlockedForEnterprisePracticesMap == null){		
			loadBlockedProgramConfigurationLookup();
		}
		return programBlockedForEnterprisePracticesMap;
	}

	/**
	 * Returns the live field without triggering a load, so it is null until a loader has filled
	 * it.
	 */
	public Map<String, Integer> getCareTypeIdHeaderMap() {
		return careTypeIdHeaderMap;
	}
	
	/**
	 * Matching is a substring test against each key. For "BPCI" the lowered text "bpci" matches a
	 * key such as "bpci advanced". Only the argument is lower-cased, so keys holding capitals do
	 * not match, and when several keys match, the map's iteration order decides which one wins.
	 * Returns 0 when nothing matches.
	 */
	public Integer getCareTypeHeaderIdForProgramContain(String program){
		if(careTypeIdHeaderMap ==null) {
			loadCareTypeIdHeaderLookup();
		}	
		
		if(careTypeIdHeaderMap!=null){
			program = program.toLowerCase();
			
			// Returns the id of the first care type code that contains the lower-cased program name.
			for (Map.Entry<String, Integer> entry : careTypeIdHeaderMap.entrySet()) {				    
				if (entry.getKey().contains(program)){
					return entry.getValue();
				}
			}
		}
			
		return 0;
	}
	
	 private void loadBlockedProgramConfigurationLookup() {
	        if(programBlockedForEnterprisePracticesMap==null){
	          logger.info("----------- Start Loading Cache programBlockedForEnterpriseAndPractices -----------------");
	          PatientDAO patientDao = (PatientDAO)PatientBL.appContext.getBean("cmPatientDao");
	          programBlockedForEnterprisePracticesMap = patientDao.getBlockedProgramConfigurationLookup();
	          logger.info("----------- End Loading Cache programBlockedForEnterpriseAndPractices -----------------");
	        }
	      } 
	 
	private void loadReadmissionDRGLookup() {
		if (readmissionDRGLookup == null) {
			logger.info("----------- Start Loading Cache Readmission DRG Lookup -----------------");
			PatientDAO patientDao = (PatientDAO) PatientBL.appContext.getBean("cmPatientDao");
			readmissionDRGLookup = patientDao.getReadmissionDRGLookup();
			logger.info("----------- End Loading Cache Readmission DRG Lookup -----------------");
		}
	}
	
	/**
	 * Returns an empty string rather than null whenever no description is taken from the map.
	 */
	public String getReadmissionDRGDescription(String codeDRG) {
		String description="";
		if (readmissionDRGLookup == null) {
			loadReadmissionDRGLookup();
		} else if (readmissionDRGLookup != null && readmissionDRGLookup.containsKey(codeDRG)) {
			description = readmissionDRGLookup.get(codeDRG);
		}
		return description;
	}
	
	/**
	 * Returns false both when the code is absent and when the set could not be loaded.
	 */
	public boolean isMedicareInsuranceCode(String insuranceTypeCode) {
		boolean result = false;
	         if(medicareInsuranceTypesLookup==null) {
	        	 loadMedicareInsuranceTypesLookup();
	         }
			if (medicareInsuranceTypesLookup != null && medicareInsuranceTypesLookup.contains(insuranceTypeCode)) {
				result = true;
			}
		return result;
	}
	
	/**
	 * Membership is an exact, case-sensitive Set lookup; it returns false when the set is
	 * unavailable.
	 */
	public boolean isInpatientEncounter(String encounterCode) {
		boolean result = false;
	         if(inpatientEncounterCodesLookup==null) {
	        	 loadInpatientEncounterCodesLookup();
	         }
			if (inpatientEncounterCodesLookup != null && inpatientEncounterCodesLookup.contains(encounterCode)) {
				result = true;
			}
		return result;
	}	

}
