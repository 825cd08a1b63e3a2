/*
 * Describes one order under a medication, linked by medicationId. It holds an author,
 * instructions, drug information, a prescription date, a low and a high time, a quantity, a repeat
 * number, a status, a width value with its unit, a drug formulary flag and an external resource
 * id. The two-argument constructor sets only the ids. Every object field, including author and
 * medicationInformation, stays null until its setter runs.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicationOrder {

	private long id;
	private Author author;
	private String externalResourceId;
	/**
	 * The high time field and its accessors are spelled hightime, unlike lowTime, so bean tools
	 * see the property as hightime.
	 */
	private Date hightime;
	private List<ID> idList = new ArrayList<>();
	private Instructions instruction;
	private Date lowTime;
	private long medicationId;
	private MedicationInformation medicationInformation;
	private Date prescriptionDate;
	/**
	 * quantity is a primitive double, so an unset quantity reads as 0.0.
	 */
	private double quantity;
	/**
	 * repeatNumber is a nullable Byte limited to the range -128 to 127.
	 */
	private Byte repeatNumber;
	private String statusCode;
	/**
	 * A Boolean wrapper with three states: null when never set, otherwise true or false. Unboxing
	 * it into a boolean while it is null throws NullPointerException.
	 */
	private Boolean wasQueriedDrugFormularyBoolean;
	private String widthUnit;
	/**
	 * widthValue is a nullable Integer, with widthUnit as a separate string. Nothing ties the pair
	 * together.
	 */
	private Integer widthValue;

	public MedicationOrder() {
	}

	public MedicationOrder(long id, long medicationId) {
		this.id = id;
		this.medicationId = medicationId;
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

	public String getExternalResourceId() {
		return externalResourceId;
	}

	public void setExternalResourceId(String externalResourceId) {
		this.externalResourceId = externalResourceId;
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

	public Boolean getWasQueriedDrugFormularyBoolean() {
		return wasQueriedDrugFormularyBoolean;
	}

	public void setWasQueriedDrugFormularyBoolean(Boolean wasQueriedDrugFormularyBoolean) {
		this.wasQueriedDrugFormularyBoolean = wasQueriedDrugFormularyBoolean;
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
