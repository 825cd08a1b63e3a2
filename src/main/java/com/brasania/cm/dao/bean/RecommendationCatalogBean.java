/*
 * Holds one recommendation catalog entry, an int rule key plus a String rule id, reference and
 * eLink, filled either through the constructor or through setters.
 */
package com.brasania.cm.dao.bean;

public class RecommendationCatalogBean {
	
	private int ruleKey;
	private String ruleId;
	private String reference;
	private String eLink;
	
	public RecommendationCatalogBean() {
		
	}

	public RecommendationCatalogBean(int ruleKey, String ruleId, String reference, String eLink) {
		super();
		this.ruleKey = ruleKey;
		this.ruleId = ruleId;
		this.reference = reference;
		this.eLink = eLink;
	}

	public int getRuleKey() {
		return ruleKey;
	}

	public void setRuleKey(int ruleKey) {
		this.ruleKey = ruleKey;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * The accessors keep the field's lowercase e after get and set, so callers must use geteLink
	 * and seteLink.
	 */
	public String geteLink() {
		return eLink;
	}

	public void seteLink(String eLink) {
		this.eLink = eLink;
	}
}
