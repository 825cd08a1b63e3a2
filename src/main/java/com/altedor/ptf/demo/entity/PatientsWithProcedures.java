/*
 * Mutable holder of nine int counts and three String labels, with a getter and setter per field
 * and nothing else. Each setter stores its argument as is, so negatives are accepted and the
 * counts are not tied to one another; an instance never set holds 0 and null.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithProcedures {

	/**
	 * Not computed from the eight fields below; nothing checks that it covers them.
	 */
	private int patientsWithProcedures;
	/**
	 * The names hba1c, lvef and colonoscopy also appear in PatientsWithLabs, but the two classes
	 * share no type or code, so a value set in one is not seen by the other.
	 */
	private int hba1c;
	private int lvef;
	private int advanceCarePlan;
	private int currentMedicationDocumented;
	private int mammogram;
	private int fobt;
	private int colonoscopy;
	private int cologuard;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithProcedures() {
		return patientsWithProcedures;
	}
	public void setPatientsWithProcedures(int patientsWithProcedures) {
		this.patientsWithProcedures = patientsWithProcedures;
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
	public int getAdvanceCarePlan() {
		return advanceCarePlan;
	}
	public void setAdvanceCarePlan(int advanceCarePlan) {
		this.advanceCarePlan = advanceCarePlan;
	}
	public int getCurrentMedicationDocumented() {
		return currentMedicationDocumented;
	}
	public void setCurrentMedicationDocumented(int currentMedicationDocumented) {
		this.currentMedicationDocumented = currentMedicationDocumented;
	}
	public int getMammogram() {
		return mammogram;
	}
	public void setMammogram(int mammogram) {
		this.mammogram = mammogram;
	}
	public int getFobt() {
		return fobt;
	}
	public void setFobt(int fobt) {
		this.fobt = fobt;
	}
	public int getColonoscopy() {
		return colonoscopy;
	}
	public void setColonoscopy(int colonoscopy) {
		this.colonoscopy = colonoscopy;
	}
	public int getCologuard() {
		return cologuard;
	}
	public void setCologuard(int cologuard) {
		this.cologuard = cologuard;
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
