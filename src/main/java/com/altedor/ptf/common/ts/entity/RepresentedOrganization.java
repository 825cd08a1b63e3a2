/*
 * Holds an organization with its own id and a parentId, lists of ID values and name strings, and
 * sets of addresses and telecoms. It only stores what callers set.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RepresentedOrganization {

	private long id;
	/**
	 * LinkedHashSet keeps addresses and telecoms in insertion order and drops an entry equal to
	 * one already present, judged by the element type's equals and hashCode; names and ids are
	 * lists and keep duplicates.
	 */
	private Set<Address> addresses = new LinkedHashSet<>();
	private List<ID> idList = new ArrayList<>();
	private List<String> name = new ArrayList<>();
	private long parentId;
	private Set<Telecom> telecoms = new LinkedHashSet<>();

	public RepresentedOrganization() {
	}

	public RepresentedOrganization(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Set<Address> getAddresses() {
		return addresses;
	}

	public void setAddresses(Set<Address> addresses) {
		this.addresses = addresses;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public List<String> getName() {
		return name;
	}

	public void setName(List<String> name) {
		this.name = name;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public Set<Telecom> getTelecoms() {
		return telecoms;
	}

	public void setTelecoms(Set<Telecom> telecoms) {
		this.telecoms = telecoms;
	}
}
