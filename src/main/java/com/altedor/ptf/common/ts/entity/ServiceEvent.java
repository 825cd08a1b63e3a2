/*
 * Holds one coded event: code, code system and system name, display name, custom root and
 * extension, a low and a high time, and the recordId it is tied to. It also owns two child lists,
 * organizations and performers. Both start empty and are filled in place through their getters or
 * replaced whole by the setters. The child types carry a serviceEventId that callers can set to
 * this object's id; this class does not set it.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceEvent {

	private long id;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String customExtension;
	private String customRoot;
	private String displayName;
	private Date highTime;
	private Date lowTime;
	private long recordId;
	private List<ServiceEventOrganization> serviceEventOrgList = new ArrayList<>();
	private List<ServiceEventPerformer> serviceEventPerformerList = new ArrayList<>();

	public ServiceEvent() {
	}

	/**
	 * Sets the id and recordId only. Every string and date stays null, and both lists stay empty
	 * until filled.
	 */
	public ServiceEvent(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	public String getCodeSystemName() {
		return codeSystemName;
	}

	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public String getCustomExtension() {
		return customExtension;
	}

	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	public String getCustomRoot() {
		return customRoot;
	}

	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public List<ServiceEventOrganization> getServiceEventOrgList() {
		return serviceEventOrgList;
	}

	/**
	 * Keeps the given list reference rather than a copy. Passing null makes getServiceEventOrgList
	 * return null.
	 */
	public void setServiceEventOrgList(List<ServiceEventOrganization> serviceEventOrgList) {
		this.serviceEventOrgList = serviceEventOrgList;
	}

	public List<ServiceEventPerformer> getServiceEventPerformerList() {
		return serviceEventPerformerList;
	}

	/**
	 * Works like the organization setter: the list is stored as given.
	 */
	public void setServiceEventPerformerList(List<ServiceEventPerformer> serviceEventPerformerList) {
		this.serviceEventPerformerList = serviceEventPerformerList;
	}
}
