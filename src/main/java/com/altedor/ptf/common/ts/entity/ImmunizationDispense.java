/*
 * Describes one dispense that an Immunization keeps in its dispense list, with parentId pointing
 * back at the owner. It records who dispensed, when, which medication, how much and which repeat,
 * along with its own identifiers.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImmunizationDispense {

	private long id;
	private AssignedEntity assignedEntity;
	private Date hightime;
	private List<ID> idList = new ArrayList<>();
	private MedicationInformation medicationInformation;
	private long parentId;
	/**
	 * A primitive double, so an unset quantity reads 0.0 and looks the same as a real zero.
	 */
	private double quantity;
	/**
	 * A byte only holds -128 to 127, so that range bounds the repeat number; it reads 0 when
	 * unset.
	 */
	private byte repeatNumber;
	private String statusCode;

	public ImmunizationDispense() {
	}

	/**
	 * Sets only the id and parentId; the dates, entity, medication and status stay null.
	 */
	public ImmunizationDispense(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public AssignedEntity getAssignedEntity() {
		return assignedEntity;
	}

	public void setAssignedEntity(AssignedEntity assignedEntity) {
		this.assignedEntity = assignedEntity;
	}

	public Date getHightime() {
		return hightime;
	}

	public void setHightime(Date hightime) {
		this.hightime = hightime;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public MedicationInformation getMedicationInformation() {
		return medicationInformation;
	}

	public void setMedicationInformation(MedicationInformation medicationInformation) {
		this.medicationInformation = medicationInformation;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public byte getRepeatNumber() {
		return repeatNumber;
	}

	public void setRepeatNumber(byte repeatNumber) {
		this.repeatNumber = repeatNumber;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
