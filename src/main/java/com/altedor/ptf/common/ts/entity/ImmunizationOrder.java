/*
 * Describes one immunization order under a parent immunization given by parentId. It carries its
 * author, medication, instructions, identifiers, prescription date, an active span, quantity,
 * repeat number and a width value with its unit.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImmunizationOrder {

	private long id;
	/**
	 * A single Author, unlike the author lists on Immunization and GoalsObservation, so an order
	 * keeps at most one.
	 */
	private Author author;
	private Date hightime;
	private List<ID> idList = new ArrayList<>();
	private Instructions instruction;
	private Date lowTime;
	private MedicationInformation medicationInformation;
	private long parentId;
	/**
	 * Stored separately from lowTime and hightime, so the prescription date and the active span
	 * can differ.
	 */
	private Date prescriptionDate;
	/**
	 * Reads 0.0 when never set, the same as a real zero.
	 */
	private double quantity;
	/**
	 * A byte, so the repeat number is limited to -128 through 127.
	 */
	private byte repeatNumber;
	private String statusCode;
	private String widthUnit;
	/**
	 * A boxed Integer, so it can be null while widthUnit is set; the two are read as one value and
	 * unit pair.
	 */
	private Integer widthValue;

	public ImmunizationOrder() {
	}

	/**
	 * Sets only the keys; every other field stays null, 0 or empty.
	 */
	public ImmunizationOrder(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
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

	public Instructions getInstruction() {
		return instruction;
	}

	public void setInstruction(Instructions instruction) {
		this.instruction = instruction;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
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

	public Date getPrescriptionDate() {
		return prescriptionDate;
	}

	public void setPrescriptionDate(Date prescriptionDate) {
		this.prescriptionDate = prescriptionDate;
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

	public String getWidthUnit() {
		return widthUnit;
	}

	public void setWidthUnit(String widthUnit) {
		this.widthUnit = widthUnit;
	}

	public Integer getWidthValue() {
		return widthValue;
	}

	public void setWidthValue(Integer widthValue) {
		this.widthValue = widthValue;
	}
}
