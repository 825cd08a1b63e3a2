/*
 * Holds one location for a procedure: a code with its code system, code system name and display
 * name, a playing entity name, address and telecom lists, and an id with parentId. Procedure keeps
 * these in its procedureLocations list. The getters and setters only move values in and out, with
 * nothing validated.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class ProcedureLocation {

	private long id;
	/**
	 * The address and telecom lists start empty, so getters on a new location return empty lists,
	 * not null.
	 */
	private List<Address> addressList = new ArrayList<>();
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private long parentId;
	/**
	 * A single string; nothing splits or checks it.
	 */
	private String playingEntityName;
	private List<Telecom> telecomList = new ArrayList<>();

	public ProcedureLocation() {
	}

	/**
	 * Sets the id and parentId; the text fields stay null and the two lists stay empty until
	 * filled.
	 */
	public ProcedureLocation(long id, long parentId) {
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

	/**
	 * Keeps the caller's list rather than a copy, so edits made through either reference are
	 * shared.
	 */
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

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getPlayingEntityName() {
		return playingEntityName;
	}

	public void setPlayingEntityName(String playingEntityName) {
		this.playingEntityName = playingEntityName;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
