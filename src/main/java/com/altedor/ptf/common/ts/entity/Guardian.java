/*
 * Describes one guardian tied to an owning record through parentId. It holds a coded role, the
 * person's details, addresses and telecoms, and a custom root and extension pair kept as plain
 * strings.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.LinkedHashSet;
import java.util.Set;

public class Guardian {

	private long id;
	/**
	 * LinkedHashSet keeps insertion order and drops an Address already present, as judged by
	 * Address's own equals and hashCode.
	 */
	private Set<Address> addresses = new LinkedHashSet<>();
	private String customExtension;
	private String customRoot;
	private CD guardianCode;
	private AssociatedPerson guardianPerson;
	private long parentId;
	private Set<Telecom> telecoms = new LinkedHashSet<>();

	public Guardian() {
	}

	/**
	 * Sets only the two keys; every other field keeps its default, which is null or an empty set.
	 */
	public Guardian(long id, long parentId) {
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

	/**
	 * Stores the given set as it is; passing null replaces the empty default, so later
	 * getAddresses calls return null.
	 */
	public void setAddresses(Set<Address> addresses) {
		this.addresses = addresses;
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

	public CD getGuardianCode() {
		return guardianCode;
	}

	public void setGuardianCode(CD guardianCode) {
		this.guardianCode = guardianCode;
	}

	public AssociatedPerson getGuardianPerson() {
		return guardianPerson;
	}

	public void setGuardianPerson(AssociatedPerson guardianPerson) {
		this.guardianPerson = guardianPerson;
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

	/**
	 * Same rule as for addresses: the caller's set becomes this guardian's set, with no copy.
	 */
	public void setTelecoms(Set<Telecom> telecoms) {
		this.telecoms = telecoms;
	}
}
