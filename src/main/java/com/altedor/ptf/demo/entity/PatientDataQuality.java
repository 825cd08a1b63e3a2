/*
 * A plain holder for a single patients text, tagged with enterprise, practice and time period
 * texts. All four fields are strings that stay null until set, and nothing is computed here.
 */
package com.altedor.ptf.demo.entity;

public class PatientDataQuality {

	private String patients;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public String getPatients() {
		return patients;
	}
	public void setPatients(String patients) {
		this.patients = patients;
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
}
