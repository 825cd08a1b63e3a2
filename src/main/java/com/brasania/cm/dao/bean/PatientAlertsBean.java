/*
 * Holds one patient alert as a plain value: the patient, the catalog and program it came from, a
 * chronic condition id, rule identifiers, a severity and an alert reference. It can be filled
 * through the all-fields constructor, or built empty and filled through setters.
 */
package com.brasania.cm.dao.bean;

public class PatientAlertsBean {
	
	private int patientId;
	private String catalogCode;
	private String programName;
	private String chronicConditionId;
	/**
	 * ruleKey is an int while ruleId and ruleCode are Strings; they are set independently and
	 * never checked against one another.
	 */
	private int ruleKey;
	private int severityId;
	private String ruleId;
	private String ruleCode;
	private String alertReference;
	
	/**
	 * Leaves the ints at 0 and the Strings at null, so a complete alert needs each field set
	 * afterward.
	 */
	public PatientAlertsBean() {
		
	}

	/**
	 * Arguments are stored in declaration order. Several neighbouring parameters are Strings
	 * (catalogCode, programName and chronicConditionId, and later ruleId, ruleCode and
	 * alertReference), so swapping two of them still compiles and puts the values in the wrong
	 * fields.
	 */
	public PatientAlertsBean(int patientId, String catalogCode, String programName, String chronicConditionId,
			int ruleKey, int severityId, String ruleId, String ruleCode, String alertReference) {
		super();
		this.patientId = patientId;
		this.catalogCode = catalogCode;
		this.programName = programName;
		this.chronicConditionId = chronicConditionId;
		this.ruleKey = ruleKey;
		this.severityId = severityId;
		this.ruleId = ruleId;
		this.ruleCode = ruleCode;
		this.alertReference = alertReference;
	}

	public int getPatientId() {
		return patientId;
	}

	public void setPatientId(int patientId) {
		this.patientId = patientId;
	}

	public String getCatalogCode() {
		return catalogCode;
	}

	public void setCatalogCode(String catalogCode) {
		this.catalogCode = catalogCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getChronicConditionId() {
		return chronicConditionId;
	}

	public void setChronicConditionId(String chronicConditionId) {
		this.chronicConditionId = chronicConditionId;
	}

	public int getRuleKey() {
		return ruleKey;
	}

	public void setRuleKey(int ruleKey) {
		this.ruleKey = ruleKey;
	}

	public int getSeverityId() {
		return severityId;
	}

	public void setSeverityId(int severityId) {
		this.severityId = severityId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getAlertReference() {
		return alertReference;
	}

	public void setAlertReference(String alertReference) {
		this.alertReference = alertReference;
	}
	
}
