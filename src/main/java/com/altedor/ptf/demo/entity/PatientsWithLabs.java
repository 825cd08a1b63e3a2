/*
 * Mutable holder of six int counts and four String fields, accessed only through getters and
 * setters that store and return values unchanged. Unlike its siblings, one result, papTest, is a
 * String rather than an int, so it starts as null instead of 0 and can hold any text.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithLabs {

	/**
	 * Stored independently of the five per-test counts; no method derives it from them.
	 */
	private int patientsWithLabs;
	private int hba1c;
	private int lvef;
	private int mammography;
	private int cervicalCancerScreening;
	private int colonoscopy;
	private String enterprise;
	private String practice;
	private String timePeriod;
	/**
	 * A caller wanting a number from this has to parse it and handle null or non-numeric text; the
	 * class itself performs no conversion.
	 */
	private String papTest;

	public int getPatientsWithLabs() {
		return patientsWithLabs;
	}
	public void setPatientsWithLabs(int patientsWithLabs) {
		this.patientsWithLabs = patientsWithLabs;
	}
	public int getHba1c() {
		return hba1c;
	}
	public void setHba1c(int hba1c) {
		this.hba1c = hba1c;
	}
	public int getLvef() {
		return lvef;
	}
	public void setLvef(int lvef) {
		this.lvef = lvef;
	}
	public int getMammography() {
		return mammography;
	}
	public void setMammography(int mammography) {
		this.mammography = mammography;
	}
	public int getCervicalCancerScreening() {
		return cervicalCancerScreening;
	}
	public void setCervicalCancerScreening(int cervicalCancerScreening) {
		this.cervicalCancerScreening = cervicalCancerScreening;
	}
	public int getColonoscopy() {
		return colonoscopy;
	}
	public void setColonoscopy(int colonoscopy) {
		this.colonoscopy = colonoscopy;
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
	public String getPapTest() {
		return papTest;
	}
	public void setPapTest(String papTest) {
		this.papTest = papTest;
	}
}
