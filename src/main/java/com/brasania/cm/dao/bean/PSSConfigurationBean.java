/*
 * Holds one configuration record: identifiers, a description, enterprise and practice ids, and
 * three eligibility flags. Nothing here goes beyond storing and returning these values.
 */
package com.brasania.cm.dao.bean;

public class PSSConfigurationBean {
	/**
	 * Fields are public, so they can be changed without the setters, and the accessors add no
	 * checks either way.
	 */
	public String configurationId;
	public String configurationFor;
	public String description;
	/**
	 * The boolean flags start false, so each isEligible accessor returns false until its setter is
	 * called with true.
	 */
	public boolean eligibleForAllEnterprises;
	/**
	 * enterpriseId and practiceId stay null when unset, and nothing here ties them to the value of
	 * eligibleForAllEnterprises.
	 */
	public String enterpriseId;
	public String practiceId;
	public boolean eligibleForBPCI;
	public boolean eligibleForBPCIProbable;
	public String getConfigurationId() {
		return configurationId;
	}
	public void setConfigurationId(String configurationId) {
		this.configurationId = configurationId;
	}
	public String getConfigurationFor() {
		return configurationFor;
	}
	public void setConfigurationFor(String configurationFor) {
		this.configurationFor = configurationFor;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isEligibleForAllEnterprises() {
		return eligibleForAllEnterprises;
	}
	public void setEligibleForAllEnterprises(boolean eligibleForAllEnterprises) {
		this.eligibleForAllEnterprises = eligibleForAllEnterprises;
	}
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public String getPracticeId() {
		return practiceId;
	}
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}
	public boolean isEligibleForBPCI() {
		return eligibleForBPCI;
	}
	public void setEligibleForBPCI(boolean eligibleForBPCI) {
		this.eligibleForBPCI = eligibleForBPCI;
	}
	public boolean isEligibleForBPCIProbable() {
		return eligibleForBPCIProbable;
	}
	public void setEligibleForBPCIProbable(boolean eligibleForBPCIProbable) {
		this.eligibleForBPCIProbable = eligibleForBPCIProbable;
	}
}
