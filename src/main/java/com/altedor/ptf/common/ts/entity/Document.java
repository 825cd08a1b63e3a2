/*
 * Holds a binary document with its content type, the patient and record it belongs to, and a
 * resource id, resource key and section name.
 */
package com.altedor.ptf.common.ts.entity;

public class Document {

	/**
	 * The array is stored and returned as the same object, so writing into it after setContent, or
	 * through getContent, changes this document's bytes.
	 */
	private byte[] content;
	private String contentType;
	private long patientId;
	private long recordId;
	/**
	 * Boxed Long, so a missing resource can be null, while patientId and recordId default to 0.
	 */
	private Long resourceId;
	private String resourceKey;
	private String sectionName;

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceKey() {
		return resourceKey;
	}

	public void setResourceKey(String resourceKey) {
		this.resourceKey = resourceKey;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
