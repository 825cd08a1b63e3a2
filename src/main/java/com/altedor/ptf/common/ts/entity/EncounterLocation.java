/*
 * Holds one location within an encounter, tied to it by encounterId: a code with its system,
 * system name and display name; facility, building, floor, room, bed and point of care; a status
 * and a type; a time span; and a participant role as an AssignedEntity. Every text field is a free
 * string with no format check. The constructor sets only id and encounterId; the other fields need
 * setters.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class EncounterLocation {

	private long id;
	private String bed;
	private String building;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	/**
	 * Named encounterId rather than parentId, but it takes the same second constructor argument
	 * that parentId or recordId takes in sibling classes.
	 */
	private long encounterId;
	private String facility;
	private String floor;
	/**
	 * Paired with lowTime below; nothing here orders the two, and either may be null.
	 */
	private Date highTime;
	private String locationStatus;
	private String locationType;
	private Date lowTime;
	/**
	 * Uses the same AssignedEntity type as encounter participants, so the same nested codes, ids,
	 * addresses and telecoms are available here.
	 */
	private AssignedEntity participantRole;
	private String pointOfCare;
	private String room;

	/**
	 * Leaves id and encounterId at 0 and every other field null.
	 */
	public EncounterLocation() {
	}

	public EncounterLocation(long id, long encounterId) {
		this.id = id;
		this.encounterId = encounterId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getBed() {
		return bed;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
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

	public long getEncounterId() {
		return encounterId;
	}

	public void setEncounterId(long encounterId) {
		this.encounterId = encounterId;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public String getLocationStatus() {
		return locationStatus;
	}

	public void setLocationStatus(String locationStatus) {
		this.locationStatus = locationStatus;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public AssignedEntity getParticipantRole() {
		return participantRole;
	}

	public void setParticipantRole(AssignedEntity participantRole) {
		this.participantRole = participantRole;
	}

	public String getPointOfCare() {
		return pointOfCare;
	}

	public void setPointOfCare(String pointOfCare) {
		this.pointOfCare = pointOfCare;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}
}
