/*
 * A flat record of texts for one patient row. It holds the practice name, patient id, given and
 * last name, birth date, MRN and gender, with a code, display name, dose, frequency, unit, value,
 * start and end dates, status and data element, plus enterprise and time period. Only accessors
 * exist, so nothing is parsed, validated or related between fields.
 */
package com.altedor.ptf.demo.entity;

public class PatientPopUp {

	private String practiceName;
	private String patientId;
	/**
	 * Named givenName here, while DataCountPopUp uses firstName, so the bean property names differ
	 * between the two records.
	 */
	private String givenName;
	private String lastName;
	private String dob;
	private String mrn;
	private String gender;
	private String code;
	/**
	 * Dose and frequency are free texts; no numeric or schedule parsing takes place here.
	 */
	private String dose;
	private String frequency;
	private String unit;
	/**
	 * Value and unit are separate texts. Nothing here joins them or checks a unit against the
	 * names in Units.
	 */
	private String value;
	/**
	 * Dates stay text in whatever form they arrive. Nothing here checks them or orders startDate
	 * before endDate.
	 */
	private String startDate;
	private String endDate;
	private String status;
	private String displayName;
	private String dataElement;
	private String enterprise;
	private String timePeriod;

	public String getPracticeName() {
		return practiceName;
	}
	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}
	public String getPatientId() {
		return patientId;
	}
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
	public String getGivenName() {
		return givenName;
	}
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getMrn() {
		return mrn;
	}
	public void setMrn(String mrn) {
		this.mrn = mrn;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDose() {
		return dose;
	}
	public void setDose(String dose) {
		this.dose = dose;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDataElement() {
		return dataElement;
	}
	public void setDataElement(String dataElement) {
		this.dataElement = dataElement;
	}
	public String getEnterprise() {
		return enterprise;
	}
	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
}
