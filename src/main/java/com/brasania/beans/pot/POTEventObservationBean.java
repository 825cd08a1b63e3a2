/*
 * Holds one observation item of an event: a coded observation and a coded target, each as code,
 * display name, code system and system name strings, plus start date, status and an int
 * observation id.
 */
package com.brasania.beans.pot;

public class POTEventObservationBean {

	private String code;
	private String displayName;
	private String codeSystem;
	private String systemName;
	/**
	 * The start date is text and is not parsed.
	 */
	private String startDate;
	/**
	 * The target fields mirror code, displayName, codeSystem and systemName; each side is set
	 * separately, so one may be filled while the other stays null.
	 */
	private String targetCode;
	private String targetDisplayName;
	private String targetCodeSystem;
	private String targetSystemName;
	/**
	 * Reads 0 until set.
	 */
	private int observationId;
	/**
	 * Status is a free string; no allowed values are enforced.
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
	public String getTargetCode() {
		return targetCode;
	}
	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}
	public String getTargetDisplayName() {
		return targetDisplayName;
	}
	public void setTargetDisplayName(String targetDisplayName) {
		this.targetDisplayName = targetDisplayName;
	}
	public String getTargetCodeSystem() {
		return targetCodeSystem;
	}
	public void setTargetCodeSystem(String targetCodeSystem) {
		this.targetCodeSystem = targetCodeSystem;
	}
	public String getTargetSystemName() {
		return targetSystemName;
	}
	public void setTargetSystemName(String targetSystemName) {
		this.targetSystemName = targetSystemName;
	}
	public int getObservationId() {
		return observationId;
	}
	public void setObservationId(int observationId) {
		this.observationId = observationId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
