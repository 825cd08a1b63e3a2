/*
 * Mutable bean for one recurrence setting that names an enterprise, a practice and a file type,
 * with its warn and error values, its state, and the last received and last emailed times. Every
 * value except id is a string stored as given. No parsing or range check happens here, so unset
 * values read null.
 */
package com.altedor.ptf.common.portal.entity;

public class RecurrenceConfig {

	/**
	 * Primitive int, so an unset id reads 0 instead of null.
	 */
	private int id;
	private String enterpriseId;
	private String practiceId;
	private String fileType;
	private String recurrence;
	/**
	 * Warn and error are text, not numbers, so any numeric use needs parsing by the caller.
	 */
	private String warn;
	private String error;
	private String state;
	private String lastReceivedDate;
	private String lastEmailSent;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public String getPracticeId() {
		return practiceId;
	}
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getRecurrence() {
		return recurrence;
	}
	public void setRecurrence(String recurrence) {
		this.recurrence = recurrence;
	}
	public String getWarn() {
		return warn;
	}
	public void setWarn(String warn) {
		this.warn = warn;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getLastReceivedDate() {
		return lastReceivedDate;
	}
	public void setLastReceivedDate(String lastReceivedDate) {
		this.lastReceivedDate = lastReceivedDate;
	}
	public String getLastEmailSent() {
		return lastEmailSent;
	}
	public void setLastEmailSent(String lastEmailSent) {
		this.lastEmailSent = lastEmailSent;
	}
}
