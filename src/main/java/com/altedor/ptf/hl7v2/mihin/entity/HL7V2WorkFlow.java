/*
 * Mutable holder of six Strings, three boolean flags and a map of Hl7V2TcmActions keyed by String.
 * The map is created with the object and has a getter but no setter, so callers fill or read it by
 * changing the returned map in place; the flags start false and the Strings null.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

import java.util.HashMap;
import java.util.Map;

public class HL7V2WorkFlow {

	/**
	 * Never null, since it is built at construction and can't be replaced; putting a duplicate key
	 * replaces the earlier action, and iteration order is not defined.
	 */
	private Map<String, Hl7V2TcmActions> actionsMAP = new HashMap<>();
	private String service;
	private String workFlowType;
	private String enterpriseId;
	/**
	 * A single String; nothing here splits it or checks its form.
	 */
	private String practiceIds;
	private String servingFacilityID;
	private String eventType;
	private boolean eligibleForPSS;
	private boolean eligibleForTCM;
	private boolean eligibleForPQRS;

	public Map<String, Hl7V2TcmActions> getActionsMAP() {
		return actionsMAP;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getWorkFlowType() {
		return workFlowType;
	}
	public void setWorkFlowType(String workFlowType) {
		this.workFlowType = workFlowType;
	}
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public String getPracticeIds() {
		return practiceIds;
	}
	public void setPracticeIds(String practiceIds) {
		this.practiceIds = practiceIds;
	}
	public String getServingFacilityID() {
		return servingFacilityID;
	}
	public void setServingFacilityID(String servingFacilityID) {
		this.servingFacilityID = servingFacilityID;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public boolean isEligibleForPSS() {
		return eligibleForPSS;
	}
	public void setEligibleForPSS(boolean eligibleForPSS) {
		this.eligibleForPSS = eligibleForPSS;
	}
	public boolean isEligibleForTCM() {
		return eligibleForTCM;
	}
	public void setEligibleForTCM(boolean eligibleForTCM) {
		this.eligibleForTCM = eligibleForTCM;
	}
	public boolean isEligibleForPQRS() {
		return eligibleForPQRS;
	}
	public void setEligibleForPQRS(boolean eligibleForPQRS) {
		this.eligibleForPQRS = eligibleForPQRS;
	}
}
