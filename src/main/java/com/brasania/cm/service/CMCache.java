/*
 * Static lookups over the shared VariableSupport cache. The rule variable, BPCI catalog and PSS
 * configuration lookups lowercase their non-null string keys before the lookup. The other methods
 * pass their arguments through unchanged, so those callers must already use the case the cache
 * holds.
 */
package com.brasania.cm.service;

import com.brasania.cm.dao.bean.BPCICatalogBean;
import com.brasania.cm.dao.bean.PSSConfigurationBean;
import com.brasania.cm.dao.bean.RecommendationCatalogBean;
import com.brasania.cm.util.CMConstants;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CMCache {

	/**
	 * Fetched once when the class loads, and shared by every method here.
	 */
	static VariableSupport variableSupport = VariableSupport.getInstance();

	/**
	 * Lowercases each non-null argument, so "AMI_PARTICIPATION_END" with null ids becomes a lookup
	 * of "ami_participation_end" with null enterprise and practice. Null values are passed through
	 * as null.
	 */
	public static String getRuleVariableEndDate(String variable, String enterpriseId,String practiceId) {
		if (variable != null)
			variable = variable.toLowerCase();
		if (enterpriseId != null)
			enterpriseId = enterpriseId.toLowerCase();
		if (practiceId != null)
			practiceId = practiceId.toLowerCase();
		return variableSupport.getValueFromHashMap(variable,enterpriseId,practiceId);
	}

	/**
	 * A null code returns null without calling the cache at all.
	 */
	public static BPCICatalogBean getBPCICatalog(String catalogCode) {
		BPCICatalogBean bean = null;
		if (catalogCode != null)
			bean = variableSupport.getValueFromBPCICatalogMap(catalogCode.toLowerCase());
		return bean;
	}

	/**
	 * Unlike getBPCICatalog, a null id still reaches the cache lookup and is passed as null.
	 */
	public static PSSConfigurationBean getPSSClientConfiguration(String enterpriseId, String practiceId) {
		
		PSSConfigurationBean bean = null;
		if (enterpriseId != null)
		   enterpriseId = enterpriseId.toLowerCase();
		if (practiceId != null)
		   practiceId = practiceId.toLowerCase();
		bean = variableSupport.getPSSClientConfiguration(enterpriseId, practiceId);
		return bean;
	}

	/**
	 * The key is not lowercased here, unlike the three lookups above.
	 */
	public static List<RecommendationCatalogBean> getRecommendationCatalogBeanList(String lookupKey) {

		return variableSupport.getRecommendationCatalogAlertsFromLookup(lookupKey);
	}

	public static Integer getAlertsSeverity(String lookupKey) {
			return variableSupport.getAlertsSeverityFromLookup(lookupKey);
	}

	public static Integer getCareTypeHeaderIdFromLookup(String program) {
		return variableSupport.getCareTypeHeaderIdFromLookup(program);
	}

	public static int getReAdmissionTypeIdFromLookup(String readmitType) {

		return variableSupport.getReAdmissionTypeIdFromLookup(readmitType);
	}
	
	/**
	 * Normalizes a non-blank DRG code before looking up its readmission description.
	 */
	public static String getReadmissionDRGDescription(String codeDRG) {
		// Null, empty or whitespace-only codes skip normalizing and reach the lookup exactly as
		// given.
		if(StringUtils.isNotBlank(codeDRG)) {
			codeDRG = CMConstants.normalizeDRGCodeString(codeDRG);
		}
		return variableSupport.getReadmissionDRGDescription(codeDRG);
	}

	public static boolean isMedicareInsuranceCode(String insuranceTypeCode) {
		return variableSupport.isMedicareInsuranceCode(insuranceTypeCode);
	}

	public static boolean isInpatientEncoutner(String encounterCode) {
		return variableSupport.isInpatientEncounter(encounterCode);
	}

}
