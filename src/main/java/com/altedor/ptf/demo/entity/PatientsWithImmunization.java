/*
 * Mutable holder of five int counts and the same three String labels (enterprise, practice, time
 * period) as its sibling classes, set and read only through plain accessors. Nothing relates the
 * counts to one another or bounds them: negative values are accepted, and a fresh object reports 0
 * for each count and null for each label.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithImmunization {

	/**
	 * Kept apart from the four vaccine fields; no code here sums them, so a caller wanting them to
	 * agree must set each one itself.
	 */
	private int patientsWithImmunization;
	private int influenzaVaccine;
	private int pneumococcalVaccine;
	private int tdap;
	private int humanPapillomaVirusVaccine;
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithImmunization() {
		return patientsWithImmunization;
	}
	public void setPatientsWithImmunization(int patientsWithImmunization) {
		this.patientsWithImmunization = patientsWithImmunization;
	}
	public int getInfluenzaVaccine() {
		return influenzaVaccine;
	}
	public void setInfluenzaVaccine(int influenzaVaccine) {
		this.influenzaVaccine = influenzaVaccine;
	}
	public int getPneumococcalVaccine() {
		return pneumococcalVaccine;
	}
	public void setPneumococcalVaccine(int pneumococcalVaccine) {
		this.pneumococcalVaccine = pneumococcalVaccine;
	}
	public int getTdap() {
		return tdap;
	}
	public void setTdap(int tdap) {
		this.tdap = tdap;
	}
	public int getHumanPapillomaVirusVaccine() {
		return humanPapillomaVirusVaccine;
	}
	public void setHumanPapillomaVirusVaccine(int humanPapillomaVirusVaccine) {
		this.humanPapillomaVirusVaccine = humanPapillomaVirusVaccine;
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
