/*
 * Mutable holder of four int counts and three String labels, filled and read only through its
 * getters and setters; it does no computing or checking of its own. A new instance starts with
 * every count at 0 and every label null, so a reader can't tell an unset count from a real zero.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithEncounters {

	/**
	 * Stored as given; nothing ties it to inPatient plus outPatient, so those two need not add up
	 * to this value.
	 */
	private int patientsWithEncounters;
	private int inPatient;
	private int outPatient;
	private int duringMeasurementPeriod;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithEncounters() {
		return patientsWithEncounters;
	}
	public void setPatientsWithEncounters(int patientsWithEncounters) {
		this.patientsWithEncounters = patientsWithEncounters;
	}
	public int getInPatient() {
		return inPatient;
	}
	public void setInPatient(int inPatient) {
		this.inPatient = inPatient;
	}
	public int getOutPatient() {
		return outPatient;
	}
	public void setOutPatient(int outPatient) {
		this.outPatient = outPatient;
	}
	public int getDuringMeasurementPeriod() {
		return duringMeasurementPeriod;
	}
	public void setDuringMeasurementPeriod(int duringMeasurementPeriod) {
		this.duringMeasurementPeriod = duringMeasurementPeriod;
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
