/*
 * Collects one health concern together with a risk: each side has date, status, priority and owner
 * strings plus a wrapper (Concern, Risk) around a Clinical, and SupportedBy and RelatedConcern add
 * two more Clinical groupings. Every field is written and read directly, with no parsing of the
 * date strings and no link enforced between fields. Callers build the object graph through the
 * setters; nothing is created here, so every reference starts null.
 */
package com.brasania.beans.healthconcern;

import java.util.List;

public class HealthConcern {

	private String concernDate;
	private String concernStatus;
	private String concernPriority;
	private String concernOwner;
	private Concern concern;
	private SupportedBy supportedBy;
	private String riskDate;
	private String riskStatus;
	private String riskPriority;
	private String riskOwner;
	private Risk risk;
	private RelatedConcern relatedConcern;
	/**
	 * The id is a String here, while the diagnosis and social-history entries reached through
	 * Clinical use int ids.
	 */
	private String id;
	/**
	 * The single supporting bean and the list below are separate fields; setting one does not
	 * change the other.
	 */
	private HealthConcernSupportingBean healthConcernSupportingBean;
	/**
	 * Not initialised, unlike the lists in Clinical, so get_locSupportingList returns null until a
	 * list is set.
	 */
	private List<HealthConcernSupportingBean> _locSupportingList;

	public String getConcernDate() {
		return concernDate;
	}
	public void setConcernDate(String concernDate) {
		this.concernDate = concernDate;
	}
	public String getConcernStatus() {
		return concernStatus;
	}
	public void setConcernStatus(String concernStatus) {
		this.concernStatus = concernStatus;
	}
	public String getConcernPriority() {
		return concernPriority;
	}
	public void setConcernPriority(String concernPriority) {
		this.concernPriority = concernPriority;
	}
	public String getConcernOwner() {
		return concernOwner;
	}
	public void setConcernOwner(String concernOwner) {
		this.concernOwner = concernOwner;
	}
	public Concern getConcern() {
		return concern;
	}
	public void setConcern(Concern concern) {
		this.concern = concern;
	}
	public SupportedBy getSupportedBy() {
		return supportedBy;
	}
	public void setSupportedBy(SupportedBy supportedBy) {
		this.supportedBy = supportedBy;
	}
	public String getRiskDate() {
		return riskDate;
	}
	public void setRiskDate(String riskDate) {
		this.riskDate = riskDate;
	}
	public String getRiskStatus() {
		return riskStatus;
	}
	public void setRiskStatus(String riskStatus) {
		this.riskStatus = riskStatus;
	}
	public String getRiskPriority() {
		return riskPriority;
	}
	public void setRiskPriority(String riskPriority) {
		this.riskPriority = riskPriority;
	}
	public String getRiskOwner() {
		return riskOwner;
	}
	public void setRiskOwner(String riskOwner) {
		this.riskOwner = riskOwner;
	}
	public Risk getRisk() {
		return risk;
	}
	public void setRisk(Risk risk) {
		this.risk = risk;
	}
	public RelatedConcern getRelatedConcern() {
		return relatedConcern;
	}
	public void setRelatedConcern(RelatedConcern relatedConcern) {
		this.relatedConcern = relatedConcern;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public HealthConcernSupportingBean getHealthConcernSupportingBean() {
		return healthConcernSupportingBean;
	}
	public void setHealthConcernSupportingBean(HealthConcernSupportingBean healthConcernSupportingBean) {
		this.healthConcernSupportingBean = healthConcernSupportingBean;
	}
	public List<HealthConcernSupportingBean> get_locSupportingList() {
		return _locSupportingList;
	}
	public void set_locSupportingList(List<HealthConcernSupportingBean> _locSupportingList) {
		this._locSupportingList = _locSupportingList;
	}
}
