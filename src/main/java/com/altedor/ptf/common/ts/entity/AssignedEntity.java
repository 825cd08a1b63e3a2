/*
 * Mutable holder for an assigned entity: its own id and a parentId linking it to an owner, plus
 * class, type and CD codes, custom root and extension, an organisation name, and nested person and
 * organisation objects. Its address, telecom and ID collections start empty, so on a new instance
 * their getters return empty containers rather than null. The getters return the live collections,
 * so callers can add entries in place.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AssignedEntity {

	private long id;
	/**
	 * LinkedHashSet keeps insertion order and drops any entry that equals one already held under
	 * Address's equals and hashCode; telecoms below follows the same rule.
	 */
	private Set<Address> addresses = new LinkedHashSet<>();
	private AssociatedPerson associatedPerson;
	private String classCode;
	private CD code;
	private String customExtension;
	private String customRoot;
	/**
	 * Unlike the two sets, this is a List, so repeated IDs are kept, each in its insertion
	 * position.
	 */
	private List<ID> idList = new ArrayList<>();
	private String orgName;
	private long parentId;
	private RepresentedOrganization representedOrganization;
	private Set<Telecom> telecoms = new LinkedHashSet<>();
	private String typeCode;

	/**
	 * Leaves id and parentId at 0 and every object field null, apart from the three collections.
	 */
	public AssignedEntity() {
	}

	public AssignedEntity(long id, long parentId) {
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
	 * Stores the given set itself in place of the default; passing null makes getAddresses return
	 * null.
	 */
	public void setAddresses(Set<Address> addresses) {
		this.addresses = addresses;
	}

	public AssociatedPerson getAssociatedPerson() {
		return associatedPerson;
	}

	public void setAssociatedPerson(AssociatedPerson associatedPerson) {
		this.associatedPerson = associatedPerson;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public CD getCode() {
		return code;
	}

	public void setCode(CD code) {
		this.code = code;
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

	public RepresentedOrganization getRepresentedOrganization() {
		return representedOrganization;
	}

	public void setRepresentedOrganization(RepresentedOrganization representedOrganization) {
		this.representedOrganization = representedOrganization;
	}

	public Set<Telecom> getTelecoms() {
		return telecoms;
	}

	public void setTelecoms(Set<Telecom> telecoms) {
		this.telecoms = telecoms;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
}
