/*
 * Holds a record's electronic patient access details: whether information is available, with a
 * date and documentation; whether login information was given; and whether information was
 * accessed, with a date and an access type. The availability, login and access flags are separate
 * primitives, and nothing here keeps them consistent with the dates or the text.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class ElectronicPatientAccess {

	private long id;
	private Date informationAccessedDate;
	private String informationAccessedType;
	/**
	 * Unlike its date and documentation companions, this field has no is prefix, so its getter is
	 * isInformationAvailableBoolean while theirs are getIsInformationAvailableDate and
	 * getIsInformationAvailableDocumentation.
	 */
	private boolean informationAvailableBoolean;
	private Date isInformationAvailableDate;
	private String isInformationAvailableDocumentation;
	private long recordId;
	/**
	 * The primitive flags default to false, so an entry built by the two-argument constructor
	 * reads as not accessed, with no login given and no information available.
	 */
	private boolean wasInformationAccessedBoolean;
	private boolean wasLoginInformationGivenBoolean;

	public ElectronicPatientAccess() {
	}

	/**
	 * Sets only id and recordId; both dates and both strings stay null.
	 */
	public ElectronicPatientAccess(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getInformationAccessedDate() {
		return informationAccessedDate;
	}

	public void setInformationAccessedDate(Date informationAccessedDate) {
		this.informationAccessedDate = informationAccessedDate;
	}

	public String getInformationAccessedType() {
		return informationAccessedType;
	}

	public void setInformationAccessedType(String informationAccessedType) {
		this.informationAccessedType = informationAccessedType;
	}

	public boolean isInformationAvailableBoolean() {
		return informationAvailableBoolean;
	}

	public void setInformationAvailableBoolean(boolean informationAvailableBoolean) {
		this.informationAvailableBoolean = informationAvailableBoolean;
	}

	/**
	 * The get prefix sits in front of the field's is prefix, so JavaBeans introspection sees a
	 * property named isInformationAvailableDate.
	 */
	public Date getIsInformationAvailableDate() {
		return isInformationAvailableDate;
	}

	public void setIsInformationAvailableDate(Date isInformationAvailableDate) {
		this.isInformationAvailableDate = isInformationAvailableDate;
	}

	public String getIsInformationAvailableDocumentation() {
		return isInformationAvailableDocumentation;
	}

	public void setIsInformationAvailableDocumentation(String isInformationAvailableDocumentation) {
		this.isInformationAvailableDocumentation = isInformationAvailableDocumentation;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public boolean isWasInformationAccessedBoolean() {
		return wasInformationAccessedBoolean;
	}

	public void setWasInformationAccessedBoolean(boolean wasInformationAccessedBoolean) {
		this.wasInformationAccessedBoolean = wasInformationAccessedBoolean;
	}

	public boolean isWasLoginInformationGivenBoolean() {
		return wasLoginInformationGivenBoolean;
	}

	public void setWasLoginInformationGivenBoolean(boolean wasLoginInformationGivenBoolean) {
		this.wasLoginInformationGivenBoolean = wasLoginInformationGivenBoolean;
	}
}
