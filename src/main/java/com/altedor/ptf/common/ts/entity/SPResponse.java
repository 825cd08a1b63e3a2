/*
 * Carries an error text, a new-patient flag and an integer patient key as one result object.
 */
package com.altedor.ptf.common.ts.entity;

public class SPResponse {

	/**
	 * Null until set. Likewise, newPatient stays false and patientKey stays 0 until their setters
	 * run.
	 */
	private String error;
	private boolean newPatient;
	private int patientKey;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public boolean isNewPatient() {
		return newPatient;
	}

	public void setNewPatient(boolean newPatient) {
		this.newPatient = newPatient;
	}

	public int getPatientKey() {
		return patientKey;
	}

	public void setPatientKey(int patientKey) {
		this.patientKey = patientKey;
	}
}
