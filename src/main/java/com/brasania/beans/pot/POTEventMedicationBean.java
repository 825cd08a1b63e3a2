/*
 * Holds one medication item of an event: code, display name, code system, system name, start date
 * and status strings plus an int medication id, with no checks.
 */
package com.brasania.beans.pot;

public class POTEventMedicationBean {

	private String code;
	private String displayName;
	private String codeSystem;
	private String systemName;
	/**
	 * Text only; no date format is checked.
	 */
	private String startDate;
	/**
	 * Defaults to 0, which cannot be told apart from a real id of 0.
	 */
	private int medicationId;
	/**
	 * Status is free text.
	 */
	private String status;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getCodeSystem() {
		return codeSystem;
	}
	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}
	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public int getMedicationId() {
		return medicationId;
	}
	public void setMedicationId(int medicationId) {
		this.medicationId = medicationId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
