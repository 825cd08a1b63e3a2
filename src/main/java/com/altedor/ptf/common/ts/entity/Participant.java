/*
 * Holds one participant of a patient: its own id, the patient's id, a type code, a participant
 * code, an associated entity and a low–high time range. Values are only stored and returned.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class Participant {

	private long id;
	private AssignedEntity associatedEntity;
	/**
	 * With lowTime, this bounds the participation. Nothing here checks that low comes before high,
	 * and either one may be null.
	 */
	private Date highTime;
	private Date lowTime;
	private CD participantCode;
	private long patientId;
	private String typeCode;

	public Participant() {
	}

	/**
	 * Sets only the two ids; the other fields stay null.
	 */
	public Participant(long id, long patientId) {
		this.id = id;
		this.patientId = patientId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public AssignedEntity getAssociatedEntity() {
		return associatedEntity;
	}

	public void setAssociatedEntity(AssignedEntity associatedEntity) {
		this.associatedEntity = associatedEntity;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public CD getParticipantCode() {
		return participantCode;
	}

	public void setParticipantCode(CD participantCode) {
		this.participantCode = participantCode;
	}

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
}
