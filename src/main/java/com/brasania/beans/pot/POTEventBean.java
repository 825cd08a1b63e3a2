/*
 * Bundles the lab tests, observations, medications and encounters of one event with its treatment
 * plan id, patient key, title and added date, all through plain accessors.
 */
package com.brasania.beans.pot;

import java.util.List;

public class POTEventBean {

	/**
	 * None of the four lists is initialised, so each getter returns null until its setter runs;
	 * callers must check before iterating.
	 */
	private List<POTEventLabTestBean> labTests;
	private List<POTEventObservationBean> observations;
	private List<POTEventMedicationBean> medications;
	private List<POTEventEncounterBean> encounters;
	/**
	 * Both ints read 0 until set, so 0 also stands for unset.
	 */
	private int treatmentPlanId;
	private int patientKey;
	private String title;
	/**
	 * Kept as a string with no format check.
	 */
	private String addedDate;

	public List<POTEventLabTestBean> getLabTests() {
		return labTests;
	}
	public void setLabTests(List<POTEventLabTestBean> labTests) {
		this.labTests = labTests;
	}
	public List<POTEventObservationBean> getObservations() {
		return observations;
	}
	public void setObservations(List<POTEventObservationBean> observations) {
		this.observations = observations;
	}
	public List<POTEventMedicationBean> getMedications() {
		return medications;
	}
	public void setMedications(List<POTEventMedicationBean> medications) {
		this.medications = medications;
	}
	public List<POTEventEncounterBean> getEncounters() {
		return encounters;
	}
	public void setEncounters(List<POTEventEncounterBean> encounters) {
		this.encounters = encounters;
	}
	public int getTreatmentPlanId() {
		return treatmentPlanId;
	}
	public void setTreatmentPlanId(int treatmentPlanId) {
		this.treatmentPlanId = treatmentPlanId;
	}
	public int getPatientKey() {
		return patientKey;
	}
	public void setPatientKey(int patientKey) {
		this.patientKey = patientKey;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAddedDate() {
		return addedDate;
	}
	public void setAddedDate(String addedDate) {
		this.addedDate = addedDate;
	}
}
