/*
 * A plain data holder with one text value for each of seven clinical sections, tagged with
 * enterprise, practice and time period texts. It has only getters and setters, computes nothing,
 * and every field stays null until set. Because the section values are strings, any numeric
 * formatting comes from whoever fills the object.
 */
package com.altedor.ptf.demo.entity;

public class ClinicalDataQuality {

	private String problems;
	private String encounters;
	private String medications;
	private String procedures;
	private String results;
	/**
	 * The bean property is named in the singular, unlike the other sections. Anything that maps
	 * fields by name sees allergy, not allergies.
	 */
	private String allergy;
	private String socialHistory;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public String getProblems() {
		return problems;
	}
	public void setProblems(String problems) {
		this.problems = problems;
	}
	public String getEncounters() {
		return encounters;
	}
	public void setEncounters(String encounters) {
		this.encounters = encounters;
	}
	public String getMedications() {
		return medications;
	}
	public void setMedications(String medications) {
		this.medications = medications;
	}
	public String getProcedures() {
		return procedures;
	}
	public void setProcedures(String procedures) {
		this.procedures = procedures;
	}
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public String getAllergy() {
		return allergy;
	}
	public void setAllergy(String allergy) {
		this.allergy = allergy;
	}
	public String getSocialHistory() {
		return socialHistory;
	}
	public void setSocialHistory(String socialHistory) {
		this.socialHistory = socialHistory;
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
