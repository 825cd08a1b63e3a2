/*
 * Carries one patient contact as a mutable bean: an ordered set of Address values, an ordered set
 * of Telecom values, a numeric fk, an id extension string and a relationship display name, all
 * stored and returned as given.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.LinkedHashSet;
import java.util.Set;

public class PatientContact {

	/**
	 * LinkedHashSet keeps the order in which addresses were added and skips an address equal to
	 * one already held, where Address's own equals and hashCode decide what counts as equal.
	 */
	private Set<Address> addresses = new LinkedHashSet<>();
	private long fk;
	private String idExtension;
	private String relationShipDisplayName;
	private Set<Telecom> telecoms = new LinkedHashSet<>();

	/**
	 * Returns the live set, not a copy, so a caller can add addresses directly; setAddresses swaps
	 * in the caller's set as is, and passing null makes this getter return null.
	 */
	public Set<Address> getAddresses() {
		return addresses;
	}

	public void setAddresses(Set<Address> addresses) {
		this.addresses = addresses;
	}

	public long getFk() {
		return fk;
	}

	public void setFk(long fk) {
		this.fk = fk;
	}

	public String getIdExtension() {
		return idExtension;
	}

	public void setIdExtension(String idExtension) {
		this.idExtension = idExtension;
	}

	public String getRelationShipDisplayName() {
		return relationShipDisplayName;
	}

	public void setRelationShipDisplayName(String relationShipDisplayName) {
		this.relationShipDisplayName = relationShipDisplayName;
	}

	/**
	 * The same live-set rule as the addresses applies here: callers may add to the returned set,
	 * and the setter replaces it with whatever set (or null) it receives.
	 */
	public Set<Telecom> getTelecoms() {
		return telecoms;
	}

	public void setTelecoms(Set<Telecom> telecoms) {
		this.telecoms = telecoms;
	}
}
