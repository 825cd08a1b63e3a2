/*
 * Holds a custodian: a long id, a name, custom root and extension strings, and lists of addresses,
 * IDs and telecoms that each start empty. The only constructor argument is id; the other fields
 * need setters.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Custodian {

	private long id;
	/**
	 * This is a List, whereas AssignedEntity keeps addresses in a LinkedHashSet, so duplicate
	 * addresses are kept here.
	 */
	private List<Address> addressList = new ArrayList<>();
	private String customExtension;
	private String customRoot;
	private List<ID> idList = new ArrayList<>();
	private String name;
	private List<Telecom> telecomList = new ArrayList<>();

	public Custodian() {
	}

	/**
	 * Takes only id, since unlike most siblings there is no parentId or recordId field.
	 */
	public Custodian(long id) {
		this.id = id;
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

	/**
	 * Stores the given list itself; passing null makes later getAddressList calls return null.
	 */
	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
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

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
