/*
 * Mutable record of twenty fields, all Strings except age, with a getter and setter for each and
 * no other behaviour. Dates and measured values such as birthDate, value, dose, startDate and
 * endDate are kept as text, so the class neither parses nor checks their format, and any
 * comparison or arithmetic on them is left to the caller. age is an int stored separately from
 * birthDate; nothing derives one from the other, so the two can disagree. A new instance holds
 * null in every String and 0 in age.
 */
package com.altedor.ptf.demo.entity;

public class QualityPopUp {

	private String dataElement;
	private String firstName;
	private String lastName;
	private String mrn;
	private String birthDate;
	/**
	 * Defaults to 0 when never set, which can't be told apart from a stored 0.
	 */
	private int age;
	private String sex;
	private String code;
	private String description;
	private String status;
	/**
	 * Kept apart from unit; no code here joins the two or checks that one is set when the other
	 * is.
	 */
	private String value;
	private String unit;
	private String dose;
	private String frequency;
	private String startDate;
	private String endDate;
	private String enterprise;
	private String practice;
	private String timePeriod;
	/**
	 * Last in field order but otherwise a plain String like dataElement; nothing links the two or
	 * requires one when the other is set.
	 */
	private String subElement;

	public String getDataElement() {
		return dataElement;
	}
	public void setDataElement(String dataElement) {
		this.dataElement = dataElement;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getMrn() {
		return mrn;
	}
	public void setMrn(String mrn) {
		this.mrn = mrn;
	}
	public String getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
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
	public String getEnterprise() {
		return enterprise;
	}
	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}
	public String getPractice() {
		return practice;
	}
	public void setPractice(String practice) {
		this.practice = practice;
	}
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
	public String getSubElement() {
		return subElement;
	}
	public void setSubElement(String subElement) {
		this.subElement = subElement;
	}
}
