/*
 * Mutable holder of fourteen fields: ten Strings for codes, identifiers and dates, two booleans,
 * an int and a double. Every accessor stores or returns the field unchanged, so dates stay text
 * and are never parsed or checked against each other; an endDate before startDate is accepted. los
 * and rgmLos are separate fields of different types, and neither is computed from the dates.
 */
package com.brasania.beans.episodic;

public class EncounterBean {

	private String code;
	private String displayName;
	private String id;
	private String startDate;
	private String endDate;
	private boolean external;
	private String servingFacilityId;
	private String servingFacilityState;
	private String servingFacilityTypeId;
	private String patientKey;
	/**
	 * Defaults to false, and nothing ties it to insuranceCoverageType being set.
	 */
	private boolean primaryInsurance;
	private String insuranceCoverageType;
	/**
	 * An int, so whole units only; defaults to 0 when never set.
	 */
	private int los;
	/**
	 * A double while los is an int, so comparing them promotes los to double; for example los 4
	 * against rgmLos 3.6 compares 4.0 with 3.6.
	 */
	private double rgmLos;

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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public boolean isExternal() {
		return external;
	}
	public void setExternal(boolean external) {
		this.external = external;
	}
	public String getServingFacilityId() {
		return servingFacilityId;
	}
	public void setServingFacilityId(String servingFacilityId) {
		this.servingFacilityId = servingFacilityId;
	}
	public String getServingFacilityState() {
		return servingFacilityState;
	}
	public void setServingFacilityState(String servingFacilityState) {
		this.servingFacilityState = servingFacilityState;
	}
	public String getServingFacilityTypeId() {
		return servingFacilityTypeId;
	}
	public void setServingFacilityTypeId(String servingFacilityTypeId) {
		this.servingFacilityTypeId = servingFacilityTypeId;
	}
	public String getPatientKey() {
		return patientKey;
	}
	public void setPatientKey(String patientKey) {
		this.patientKey = patientKey;
	}
	public boolean isPrimaryInsurance() {
		return primaryInsurance;
	}
	public void setPrimaryInsurance(boolean primaryInsurance) {
		this.primaryInsurance = primaryInsurance;
	}
	public String getInsuranceCoverageType() {
		return insuranceCoverageType;
	}
	public void setInsuranceCoverageType(String insuranceCoverageType) {
		this.insuranceCoverageType = insuranceCoverageType;
	}
	public int getLos() {
		return los;
	}
	public void setLos(int los) {
		this.los = los;
	}
	public double getRgmLos() {
		return rgmLos;
	}
	public void setRgmLos(double rgmLos) {
		this.rgmLos = rgmLos;
	}
}
