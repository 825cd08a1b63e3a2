/*
 * Mutable holder of four int counts and three String labels, with one getter and setter per field
 * that store and return values unchanged.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithVitals {

	/**
	 * Set on its own; no code relates it to the three counts below, which are neither summed nor
	 * checked against it.
	 */
	private int patientsWithVitals;
	private int systolicBP;
	private int diastolicBP;
	private int bmi;
	/**
	 * Null until set; stored exactly as given.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithVitals() {
		return patientsWithVitals;
	}
	public void setPatientsWithVitals(int patientsWithVitals) {
		this.patientsWithVitals = patientsWithVitals;
	}
	public int getSystolicBP() {
		return systolicBP;
	}
	public void setSystolicBP(int systolicBP) {
		this.systolicBP = systolicBP;
	}
	public int getDiastolicBP() {
		return diastolicBP;
	}
	public void setDiastolicBP(int diastolicBP) {
		this.diastolicBP = diastolicBP;
	}
	public int getBmi() {
		return bmi;
	}
	public void setBmi(int bmi) {
		this.bmi = bmi;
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
