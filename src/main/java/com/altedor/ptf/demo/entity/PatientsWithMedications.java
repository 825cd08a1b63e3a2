/*
 * Mutable holder of nine int counts plus enterprise, practice and time-period labels, with one
 * getter and setter per field and no other behaviour. Setters copy the argument straight into the
 * field, so values are whatever the caller supplies; a default instance reads 0 for every count
 * and null for every label.
 */
package com.altedor.ptf.demo.entity;

public class PatientsWithMedications {

	/**
	 * Independent of the eight counts that follow; nothing here checks that it equals their sum or
	 * is at least as large as any one of them.
	 */
	private int patientsWithMedications;
	private int aceInhibitors;
	private int arbs;
	private int arni;
	private int antibiotics;
	private int aspirin;
	private int clopidogrel;
	private int betaBlockers;
	private int statinsTherapy;
	/**
	 * These three Strings are stored as given, including null or empty; no format is imposed on
	 * timePeriod.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getPatientsWithMedications() {
		return patientsWithMedications;
	}
	public void setPatientsWithMedications(int patientsWithMedications) {
		this.patientsWithMedications = patientsWithMedications;
	}
	public int getAceInhibitors() {
		return aceInhibitors;
	}
	public void setAceInhibitors(int aceInhibitors) {
		this.aceInhibitors = aceInhibitors;
	}
	public int getArbs() {
		return arbs;
	}
	public void setArbs(int arbs) {
		this.arbs = arbs;
	}
	public int getArni() {
		return arni;
	}
	public void setArni(int arni) {
		this.arni = arni;
	}
	public int getAntibiotics() {
		return antibiotics;
	}
	public void setAntibiotics(int antibiotics) {
		this.antibiotics = antibiotics;
	}
	public int getAspirin() {
		return aspirin;
	}
	public void setAspirin(int aspirin) {
		this.aspirin = aspirin;
	}
	public int getClopidogrel() {
		return clopidogrel;
	}
	public void setClopidogrel(int clopidogrel) {
		this.clopidogrel = clopidogrel;
	}
	public int getBetaBlockers() {
		return betaBlockers;
	}
	public void setBetaBlockers(int betaBlockers) {
		this.betaBlockers = betaBlockers;
	}
	public int getStatinsTherapy() {
		return statinsTherapy;
	}
	public void setStatinsTherapy(int statinsTherapy) {
		this.statinsTherapy = statinsTherapy;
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
