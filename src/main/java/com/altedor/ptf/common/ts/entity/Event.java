/*
 * Records one event: its type, when it occurred and when it was recorded, plus its own id and the
 * recordId it is filed under. All fields are set only through setters.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class Event {

	private long id;
	private String eventType;
	/**
	 * The occurrence date and the record date are independent, and either may be null without the
	 * other.
	 */
	private Date evnOccuredDate;
	private Date evnRecordDate;
	private long recordId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Date getEvnOccuredDate() {
		return evnOccuredDate;
	}

	public void setEvnOccuredDate(Date evnOccuredDate) {
		this.evnOccuredDate = evnOccuredDate;
	}

	public Date getEvnRecordDate() {
		return evnRecordDate;
	}

	public void setEvnRecordDate(Date evnRecordDate) {
		this.evnRecordDate = evnRecordDate;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
