/*
 * Mutable holder of ten int counts and three String labels, read and written only through plain
 * accessors. Values pass through unchanged: no range checks, no totals computed, and a new object
 * holds 0 in each count and null in each label.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithProblems {

	/**
	 * Singular "patient" here, unlike the patientsWith fields of the sibling classes, so its
	 * accessors are getPatientWithProblems and setPatientWithProblems; any name-based lookup of
	 * this property must use this exact spelling.
	 */
	private int patientWithProblems;
	private int diabetes;
	private int hyperTension;
	private int pregnancy;
	private int depression;
	private int lvsd;
	private int myocardialInfarction;
	private int heartFailure;
	private int primaryOpenAngleGlaucoma;
	private int acuteBronchitis;
	/**
	 * As in the sibling classes, these labels are free text stored as given, null until set.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientWithProblems() {
		return patientWithProblems;
	}
	public void setPatientWithProblems(int patientWithProblems) {
		this.patientWithProblems = patientWithProblems;
	}
	public int getDiabetes() {
		return diabetes;
	}
	public void setDiabetes(int diabetes) {
		this.diabetes = diabetes;
	}
	/**
	 * The capital T makes the accessors getHyperTension and setHyperTension, and the bean property
	 * name hyperTension.
	 */
	public int getHyperTension() {
		return hyperTension;
	}
	public void setHyperTension(int hyperTension) {
		this.hyperTension = hyperTension;
	}
	public int getPregnancy() {
		return pregnancy;
	}
	public void setPregnancy(int pregnancy) {
		this.pregnancy = pregnancy;
	}
	public int getDepression() {
		return depression;
	}
	public void setDepression(int depression) {
		this.depression = depression;
	}
	public int getLvsd() {
		return lvsd;
	}
	public void setLvsd(int lvsd) {
		this.lvsd = lvsd;
	}
	public int getMyocardialInfarction() {
		return myocardialInfarction;
	}
	public void setMyocardialInfarction(int myocardialInfarction) {
		this.myocardialInfarction = myocardialInfarction;
	}
	public int getHeartFailure() {
		return heartFailure;
	}
	public void setHeartFailure(int heartFailure) {
		this.heartFailure = heartFailure;
	}
	public int getPrimaryOpenAngleGlaucoma() {
		return primaryOpenAngleGlaucoma;
	}
	public void setPrimaryOpenAngleGlaucoma(int primaryOpenAngleGlaucoma) {
		this.primaryOpenAngleGlaucoma = primaryOpenAngleGlaucoma;
	}
	public int getAcuteBronchitis() {
		return acuteBronchitis;
	}
	public void setAcuteBronchitis(int acuteBronchitis) {
		this.acuteBronchitis = acuteBronchitis;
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
