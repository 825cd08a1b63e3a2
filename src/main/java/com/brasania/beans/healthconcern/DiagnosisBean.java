/*
 * Carries one diagnosis entry: code, code system, severity and status as two-string pairs, dates
 * as unparsed strings, a DiagnosisTypeBean, and flags and notes, all read and written through
 * plain accessors.
 */
package com.brasania.beans.healthconcern;

import java.util.AbstractMap.SimpleEntry;

public class DiagnosisBean {

	/**
	 * Each SimpleEntry pairs two strings as key and value; nothing here fixes which part holds
	 * what, so readers must agree with whoever fills it.
	 */
	private SimpleEntry<String, String> code;
	/**
	 * Dates are kept as text with no format check; an empty or malformed value passes through
	 * untouched.
	 */
	private String startDate;
	private String endDate;
	private SimpleEntry<String, String> codeSystem;
	private SimpleEntry<String, String> severityType;
	private SimpleEntry<String, String> status;
	private DiagnosisTypeBean type;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean negation;
	/**
	 * Reads 0 until set, so 0 cannot be told apart from a missing id.
	 */
	private int id;
	private String source;
	private String textNote;
	/**
	 * Boxed, unlike negation, so null marks an entry whose approval was never set.
	 */
	private Boolean approved;

	public SimpleEntry<String, String> getCode() {
		return code;
	}
	public void setCode(SimpleEntry<String, String> code) {
		this.code = code;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public SimpleEntry<String, String> getCodeSystem() {
		return codeSystem;
	}
	public void setCodeSystem(SimpleEntry<String, String> codeSystem) {
		this.codeSystem = codeSystem;
	}
	public SimpleEntry<String, String> getSeverityType() {
		return severityType;
	}
	public void setSeverityType(SimpleEntry<String, String> severityType) {
		this.severityType = severityType;
	}
	public SimpleEntry<String, String> getStatus() {
		return status;
	}
	public void setStatus(SimpleEntry<String, String> status) {
		this.status = status;
	}
	public DiagnosisTypeBean getType() {
		return type;
	}
	public void setType(DiagnosisTypeBean type) {
		this.type = type;
	}
	public boolean isNegation() {
		return negation;
	}
	public void setNegation(boolean negation) {
		this.negation = negation;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTextNote() {
		return textNote;
	}
	public void setTextNote(String textNote) {
		this.textNote = textNote;
	}
	public Boolean getApproved() {
		return approved;
	}
	public void setApproved(Boolean approved) {
		this.approved = approved;
	}
}
