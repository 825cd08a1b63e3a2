/*
 * Describes one dispense under a medication, linked by medicationId: the dispensing entity, a
 * date, identifiers, the drug information, a quantity, refill and repeat counts, and a status
 * string. Only the two-argument constructor creates an AssignedEntity. With the no-arg
 * constructor, getAssignedEntity returns null until a setter runs.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicationDispense {

	private long id;
	private AssignedEntity assignedEntity;
	private Date dispenseDate;
	private List<ID> idList = new ArrayList<>();
	private long medicationId;
	private MedicationInformation medicationInformation;
	/**
	 * quantity is a primitive double, so an unset quantity reads as 0.0 and cannot be told apart
	 * from a real zero.
	 */
	private double quantity;
	/**
	 * The three counts are Byte wrappers, so null means unset. A Byte holds only -128 to 127, so a
	 * count of 200 cannot be stored.
	 */
	private Byte refillDispensed;
	private Byte refillRemains;
	private Byte repeatNumber;
	private String statusCode;

	public MedicationDispense() {
	}

	/**
	 * Besides setting the ids, creates a new AssignedEntity so callers can fill it through
	 * getAssignedEntity without a null check.
	 */
	public MedicationDispense(long id, long medicationId) {
		this.id = id;
		this.medicationId = medicationId;
		this.assignedEntity = new AssignedEntity();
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

	public Date getDispenseDate() {
		return dispenseDate;
	}

	public void setDispenseDate(Date dispenseDate) {
		this.dispenseDate = dispenseDate;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public long getMedicationId() {
		return medicationId;
	}

	public void setMedicationId(long medicationId) {
		this.medicationId = medicationId;
	}

	public MedicationInformation getMedicationInformation() {
		return medicationInformation;
	}

	public void setMedicationInformation(MedicationInformation medicationInformation) {
		this.medicationInformation = medicationInformation;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public Byte getRefillDispensed() {
		return refillDispensed;
	}

	public void setRefillDispensed(Byte refillDispensed) {
		this.refillDispensed = refillDispensed;
	}

	public Byte getRefillRemains() {
		return refillRemains;
	}

	public void setRefillRemains(Byte refillRemains) {
		this.refillRemains = refillRemains;
	}

	public Byte getRepeatNumber() {
		return repeatNumber;
	}

	public void setRepeatNumber(Byte repeatNumber) {
		this.repeatNumber = repeatNumber;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
