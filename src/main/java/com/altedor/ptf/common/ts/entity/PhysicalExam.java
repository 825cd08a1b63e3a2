/*
 * Holds one physical exam entry as a mutable bean: a date/time, an external resource id, free
 * text, a type code with its code system and type text, plus an id and recordId. It can start
 * empty or from an (id, recordId) pair.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class PhysicalExam {

	private long id;
	/**
	 * Holds the caller's Date object itself, so changing that object afterwards changes this
	 * exam's date.
	 */
	private Date dateTime;
	private String externalResourceId;
	private long recordId;
	private String text;
	/**
	 * Type code, code system and type text are separate strings; nothing checks that they agree or
	 * are set together.
	 */
	private String typeCode;
	private String typeCodeSystem;
	private String typeText;

	public PhysicalExam() {
	}

	/**
	 * Sets only the two numeric keys; the date and every string stay null until their setters run.
	 */
	public PhysicalExam(long id, long recordId) {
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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeCodeSystem() {
		return typeCodeSystem;
	}

	public void setTypeCodeSystem(String typeCodeSystem) {
		this.typeCodeSystem = typeCodeSystem;
	}

	public String getTypeText() {
		return typeText;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}
}
