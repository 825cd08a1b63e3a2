/*
 * Mutable holder of three int counts and three String labels, accessed through plain getters and
 * setters that store values unchanged.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithSocialHistory {

	/**
	 * Set independently of smokers and nonSmokers; nothing enforces that those two add up to it,
	 * and all three default to 0.
	 */
	private int patientsWithSocialHistory;
	private int smokers;
	private int nonSmokers;
	/**
	 * Free-text labels, null until set, with no format checked.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithSocialHistory() {
		return patientsWithSocialHistory;
	}
	public void setPatientsWithSocialHistory(int patientsWithSocialHistory) {
		this.patientsWithSocialHistory = patientsWithSocialHistory;
	}
	public int getSmokers() {
		return smokers;
	}
	public void setSmokers(int smokers) {
		this.smokers = smokers;
	}
	public int getNonSmokers() {
		return nonSmokers;
	}
	public void setNonSmokers(int nonSmokers) {
		this.nonSmokers = nonSmokers;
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
