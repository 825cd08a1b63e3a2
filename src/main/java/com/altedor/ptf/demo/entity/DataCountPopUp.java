/*
 * A flat record of texts. It names a practice, MRN, patient name, gender and birth date, with a
 * data element and sub-element, channel, file name, format, creation time, enterprise and time
 * period. Each field has a plain getter and setter, so nothing is parsed, checked or formatted
 * here.
 */
package com.altedor.ptf.demo.entity;

public class DataCountPopUp {

	private String practice;
	private String mrn;
	private String dataElement;
	/**
	 * Held as text, whereas SectionLog keeps its channel as the Channel enum, so converting
	 * between the two is left to callers.
	 */
	private String channel;
	private String firstName;
	private String lastName;
	private String gender;
	/**
	 * Kept in whatever form the caller supplies; no date format is fixed here.
	 */
	private String dob;
	private String filename;
	private String format;
	/**
	 * Like dob, a text with no fixed date format.
	 */
	private String createdOn;
	private String enterprise;
	private String timePeriod;
	private String subElement;

	public String getPractice() {
		return practice;
	}
	public void setPractice(String practice) {
		this.practice = practice;
	}
	public String getMrn() {
		return mrn;
	}
	public void setMrn(String mrn) {
		this.mrn = mrn;
	}
	public String getDataElement() {
		return dataElement;
	}
	public void setDataElement(String dataElement) {
		this.dataElement = dataElement;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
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
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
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
	public String getSubElement() {
		return subElement;
	}
	public void setSubElement(String subElement) {
		this.subElement = subElement;
	}
}
