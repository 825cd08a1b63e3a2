/*
 * Holds one catalog row as plain strings: a care type with its description, an eligibility
 * catalog, and a usual and a probable rule, each kept as a name plus a code, along with a probable
 * care type description and a rule parameterization variable name. No logic runs here, so values
 * come out exactly as they went in, and every field stays null until something sets it.
 */
package com.brasania.cm.dao.bean;

public class BPCICatalogBean {
	/**
	 * All ten fields are public, so callers can read or overwrite them directly as well as through
	 * the accessors, and neither path checks or converts anything.
	 */
	public String careTypeId;
	public String careTypeDescription;
	public String eligibilityCatalogName;
	/**
	 * Codes are held as String rather than a number type, so leading zeros or non-digit codes are
	 * kept exactly as given.
	 */
	public String eligibilityCatalogCode;
	public String usualRuleName;
	public String usualRuleCode;
	/**
	 * The probable rule name and code are stored separately from the usual ones, and nothing here
	 * keeps the two pairs consistent with each other.
	 */
	public String probableRuleName;
	public String probableRuleCode;
	public String probableCareTypeDescription;
	public String ruleParameterizationVariableName;
	public String getCareTypeId() {
		return careTypeId;
	}
	public void setCareTypeId(String careTypeId) {
		this.careTypeId = careTypeId;
	}
	public String getCareTypeDescription() {
		return careTypeDescription;
	}
	public void setCareTypeDescription(String careTypeDescription) {
		this.careTypeDescription = careTypeDescription;
	}
	public String getEligibilityCatalogName() {
		return eligibilityCatalogName;
	}
	public void setEligibilityCatalogName(String eligibilityCatalogName) {
		this.eligibilityCatalogName = eligibilityCatalogName;
	}
	public String getEligibilityCatalogCode() {
		return eligibilityCatalogCode;
	}
	public void setEligibilityCatalogCode(String eligibilityCatalogCode) {
		this.eligibilityCatalogCode = eligibilityCatalogCode;
	}
	public String getUsualRuleName() {
		return usualRuleName;
	}
	public void setUsualRuleName(String usualRuleName) {
		this.usualRuleName = usualRuleName;
	}
	public String getUsualRuleCode() {
		return usualRuleCode;
	}
	public void setUsualRuleCode(String usualRuleCode) {
		this.usualRuleCode = usualRuleCode;
	}
	public String getProbableRuleName() {
		return probableRuleName;
	}
	public void setProbableRuleName(String probableRuleName) {
		this.probableRuleName = probableRuleName;
	}
	public String getProbableRuleCode() {
		return probableRuleCode;
	}
	public void setProbableRuleCode(String probableRuleCode) {
		this.probableRuleCode = probableRuleCode;
	}
	public String getProbableCareTypeDescription() {
		return probableCareTypeDescription;
	}
	public void setProbableCareTypeDescription(String probableCareTypeDescription) {
		this.probableCareTypeDescription = probableCareTypeDescription;
	}
	public String getRuleParameterizationVariableName() {
		return ruleParameterizationVariableName;
	}
	public void setRuleParameterizationVariableName(String ruleParameterizationVariableName) {
		this.ruleParameterizationVariableName = ruleParameterizationVariableName;
	}
}
