/*
 * Carries the data of a legal authenticator: given and last names, organisation name and id root,
 * identifier strings, coded entity and signature values, signature text, a time, and lists of
 * addresses and telecom entries. It has only the default constructor, so every field starts at its
 * Java default except the two lists, which start empty. Callers fill it entirely through setters.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LegalAuthenticator {

	private long id;
	/**
	 * Both lists start as empty ArrayLists, so the getters return a non-null list unless a setter
	 * was handed null. The getters return the live list, so adding to it changes this object.
	 */
	private List<Address> addressList = new ArrayList<>();
	private CD assignedEntityCode;
	private String extension;
	private String givenName;
	private String lastName;
	private String orgIdRoot;
	private String orgName;
	private String root;
	private CD signatureCode;
	private String signatureText;
	private List<Telecom> telecomList = new ArrayList<>();
	/**
	 * Kept as a mutable java.util.Date reference that the getter and setter pass through
	 * unchanged, so a caller that changes the Date changes this field too.
	 */
	private Date time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<Address> getAddressList() {
		return addressList;
	}

	/**
	 * Replaces the list reference outright instead of copying items, so later changes to the
	 * passed list show up here as well.
	 */
	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public CD getAssignedEntityCode() {
		return assignedEntityCode;
	}

	public void setAssignedEntityCode(CD assignedEntityCode) {
		this.assignedEntityCode = assignedEntityCode;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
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

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public CD getSignatureCode() {
		return signatureCode;
	}

	public void setSignatureCode(CD signatureCode) {
		this.signatureCode = signatureCode;
	}

	public String getSignatureText() {
		return signatureText;
	}

	public void setSignatureText(String signatureText) {
		this.signatureText = signatureText;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
