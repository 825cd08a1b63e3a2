/*
 * Holds one performer of a service event: given and last name with prefix and suffix, root and
 * extension, an encounter id, and an entity code with its code system, system name and display
 * name. It also has a CD function code, address and phone lists, and the serviceEventId it is
 * filed under. It can carry a ServiceEventOrganization object directly. That object is separate
 * from the organization's own serviceEventId and is not checked against it.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class ServiceEventPerformer {

	private long id;
	/**
	 * Starts empty and is returned live. Callers add addresses through getAddressList, and
	 * setAddressList swaps in the given list without copying.
	 */
	private List<Address> addressList = new ArrayList<>();
	/**
	 * Kept as a String, unlike the long id fields.
	 */
	private String encounterID;
	private String entityCode;
	private String entityCodeSystem;
	private String entityCodeSystemName;
	private String entityDisplayName;
	private String extension;
	/**
	 * Null until setFunctionCode is called.
	 */
	private CD functionCode;
	private String givenName;
	private String lastName;
	private String prefix;
	private String root;
	private long serviceEventId;
	/**
	 * Null until set. Both constructors leave it null, so readers must check before use.
	 */
	private ServiceEventOrganization serviceEventOrganization;
	private String suffix;
	/**
	 * Like addressList, this starts empty and is handed out by reference.
	 */
	private List<Telecom> telecomList = new ArrayList<>();

	public ServiceEventPerformer() {
	}

	/**
	 * Sets only the id and serviceEventId. All names, codes and the function code stay null, and
	 * the two lists stay empty.
	 */
	public ServiceEventPerformer(long id, long serviceEventId) {
		this.id = id;
		this.serviceEventId = serviceEventId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public String getEncounterID() {
		return encounterID;
	}

	public void setEncounterID(String encounterID) {
		this.encounterID = encounterID;
	}

	public String getEntityCode() {
		return entityCode;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}

	public String getEntityCodeSystem() {
		return entityCodeSystem;
	}

	public void setEntityCodeSystem(String entityCodeSystem) {
		this.entityCodeSystem = entityCodeSystem;
	}

	public String getEntityCodeSystemName() {
		return entityCodeSystemName;
	}

	public void setEntityCodeSystemName(String entityCodeSystemName) {
		this.entityCodeSystemName = entityCodeSystemName;
	}

	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public CD getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(CD functionCode) {
		this.functionCode = functionCode;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public long getServiceEventId() {
		return serviceEventId;
	}

	public void setServiceEventId(long serviceEventId) {
		this.serviceEventId = serviceEventId;
	}

	public ServiceEventOrganization getServiceEventOrganization() {
		return serviceEventOrganization;
	}

	public void setServiceEventOrganization(ServiceEventOrganization serviceEventOrganization) {
		this.serviceEventOrganization = serviceEventOrganization;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
