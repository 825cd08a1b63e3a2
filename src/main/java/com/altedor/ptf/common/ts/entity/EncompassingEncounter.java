/*
 * Holds an encompassing encounter: a code with its system, system name and display name, custom
 * root and extension, a low and a high time, a responsible party, participants, and lists of
 * encounter and facility IDs. The three lists start empty and are returned live, so callers add
 * entries in place. The class has only the default constructor, so id is 0 until setId is called.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EncompassingEncounter {

	private long id;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String customExtension;
	private String customRoot;
	private String displayName;
	/**
	 * Each participant is an AssignedEntity, the same type as responsibleParty, and nothing here
	 * stops one object from appearing in both places.
	 */
	private List<AssignedEntity> encounterParticipantList = new ArrayList<>();
	/**
	 * Kept apart from idList below, so facility identifiers and the encounter's own identifiers
	 * stay in separate lists.
	 */
	private List<ID> healthCareFacilityIdList = new ArrayList<>();
	/**
	 * highTime and lowTime are independent Dates; nothing here checks that low comes before high,
	 * and either may be null.
	 */
	private Date highTime;
	private List<ID> idList = new ArrayList<>();
	private Date lowTime;
	private AssignedEntity responsibleParty;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<AssignedEntity> getEncounterParticipantList() {
		return encounterParticipantList;
	}

	public void setEncounterParticipantList(List<AssignedEntity> encounterParticipantList) {
		this.encounterParticipantList = encounterParticipantList;
	}

	public List<ID> getHealthCareFacilityIdList() {
		return healthCareFacilityIdList;
	}

	public void setHealthCareFacilityIdList(List<ID> healthCareFacilityIdList) {
		this.healthCareFacilityIdList = healthCareFacilityIdList;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public List<ID> getIdList() {
		return idList;
	}

	/**
	 * Stores the caller's list itself in place of the default empty one; passing null makes
	 * getIdList return null.
	 */
	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public AssignedEntity getResponsibleParty() {
		return responsibleParty;
	}

	public void setResponsibleParty(AssignedEntity responsibleParty) {
		this.responsibleParty = responsibleParty;
	}
}
