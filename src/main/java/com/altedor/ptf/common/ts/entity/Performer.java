/*
 * Describes one performer as a mutable bean: a code with its code system and names, id root and
 * extension strings, organization id and name strings, person name parts, an optional
 * RepresentedOrganization, and ordered lists of addresses and telecoms. It can start empty or from
 * an (id, parentId) pair, with the rest filled through setters that store each argument as given.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Performer {

	private long id;
	/**
	 * Address and telecom lists start empty and keep insertion order and duplicates; the getters
	 * return these live lists.
	 */
	private List<Address> addressList = new ArrayList<>();
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private String extension;
	/**
	 * Organization ids and name are stored as flat strings here, separately from
	 * representedOrganization below; the class keeps no link between the two, so both may be set,
	 * one, or neither.
	 */
	private String orgIdExtension;
	private String orgIdRoot;
	private String orgName;
	/**
	 * A plain long with default 0; the class holds no reference to the parent object.
	 */
	private long parentId;
	private String personGivenName;
	private String personLastName;
	/**
	 * Null until set, unlike the list fields.
	 */
	private RepresentedOrganization representedOrganization;
	private String root;
	private List<Telecom> telecomList = new ArrayList<>();

	public Performer() {
	}

	/**
	 * Sets only the two numeric keys; every string and the represented organization stay null.
	 */
	public Performer(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getOrgIdExtension() {
		return orgIdExtension;
	}

	public void setOrgIdExtension(String orgIdExtension) {
		this.orgIdExtension = orgIdExtension;
	}

	public String getOrgIdRoot() {
		return orgIdRoot;
	}

	public void setOrgIdRoot(String orgIdRoot) {
		this.orgIdRoot = orgIdRoot;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getPersonGivenName() {
		return personGivenName;
	}

	public void setPersonGivenName(String personGivenName) {
		this.personGivenName = personGivenName;
	}

	public String getPersonLastName() {
		return personLastName;
	}

	public void setPersonLastName(String personLastName) {
		this.personLastName = personLastName;
	}

	public RepresentedOrganization getRepresentedOrganization() {
		return representedOrganization;
	}

	public void setRepresentedOrganization(RepresentedOrganization representedOrganization) {
		this.representedOrganization = representedOrganization;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	/**
	 * Returns the live list, so callers may append telecoms in place; the setter replaces it with
	 * the caller's list, null included.
	 */
	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
