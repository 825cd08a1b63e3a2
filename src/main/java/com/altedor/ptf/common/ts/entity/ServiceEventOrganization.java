/*
 * Holds one organization attached to a service event: name, root and extension, its addresses and
 * phone entries, and a serviceEventId.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class ServiceEventOrganization {

	private long id;
	/**
	 * The address and telecom lists both start empty and are returned live, so adding through a
	 * getter changes this object.
	 */
	private List<Address> addressList = new ArrayList<>();
	private String extension;
	private String name;
	private String root;
	private long serviceEventId;
	private List<Telecom> telecomList = new ArrayList<>();

	public ServiceEventOrganization() {
	}

	/**
	 * Sets only the id and serviceEventId. Name, root and extension stay null.
	 */
	public ServiceEventOrganization(long id, long serviceEventId) {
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

	/**
	 * Stores the given list itself, so a null argument leaves getAddressList returning null.
	 */
	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
