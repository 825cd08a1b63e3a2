/*
 * Ties a dated history-of-present-illness entry and an external resource id to a record through
 * recordId.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class HistoryOfPresentIllness {

	private long id;
	private Date dateTime;
	private String externalResourceId;
	private long recordId;

	public HistoryOfPresentIllness() {
	}

	/**
	 * Fills only the two keys; dateTime and externalResourceId stay null until set.
	 */
	public HistoryOfPresentIllness(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public String getExternalResourceId() {
		return externalResourceId;
	}

	public void setExternalResourceId(String externalResourceId) {
		this.externalResourceId = externalResourceId;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
