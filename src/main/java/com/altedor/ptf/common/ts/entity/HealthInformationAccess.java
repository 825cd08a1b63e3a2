/*
 * Records whether, when and by which entity a record's information was accessed through an API.
 * The entry is keyed by its own id and by the recordId it belongs to.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class HealthInformationAccess {

	private long id;
	private Date informationAccessedApiDate;
	private String informationAccessedApiEntity;
	private long recordId;
	/**
	 * A boxed Boolean, so null keeps the not-recorded case apart from an explicit false.
	 */
	private Boolean wasInformationAccessedApiBoolean;

	public HealthInformationAccess() {
	}

	/**
	 * Sets only the two keys; the date, the entity and the flag stay null.
	 */
	public HealthInformationAccess(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getInformationAccessedApiDate() {
		return informationAccessedApiDate;
	}

	public void setInformationAccessedApiDate(Date informationAccessedApiDate) {
		this.informationAccessedApiDate = informationAccessedApiDate;
	}

	public String getInformationAccessedApiEntity() {
		return informationAccessedApiEntity;
	}

	public void setInformationAccessedApiEntity(String informationAccessedApiEntity) {
		this.informationAccessedApiEntity = informationAccessedApiEntity;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public Boolean getWasInformationAccessedApiBoolean() {
		return wasInformationAccessedApiBoolean;
	}

	public void setWasInformationAccessedApiBoolean(Boolean wasInformationAccessedApiBoolean) {
		this.wasInformationAccessedApiBoolean = wasInformationAccessedApiBoolean;
	}
}
