/*
 * Holds one language entry linked to a patient by id: coded language, mode and proficiency values,
 * and a preference flag. All fields are set and read through plain accessors with no checks.
 */
package com.altedor.ptf.common.ts.entity;

public class LanguageCommunication {

	private long id;
	private CD languageCode;
	private CD modeCode;
	private long patientId;
	private boolean preferenceInd;
	private CD proficiencyLevelCode;

	public LanguageCommunication() {
	}

	/**
	 * Sets only the two ids. The code fields stay null and preferenceInd stays false until their
	 * setters run, and the no-arg constructor leaves both ids at 0.
	 */
	public LanguageCommunication(long id, long patientId) {
		this.id = id;
		this.patientId = patientId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public CD getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(CD languageCode) {
		this.languageCode = languageCode;
	}

	public CD getModeCode() {
		return modeCode;
	}

	public void setModeCode(CD modeCode) {
		this.modeCode = modeCode;
	}

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public boolean isPreferenceInd() {
		return preferenceInd;
	}

	public void setPreferenceInd(boolean preferenceInd) {
		this.preferenceInd = preferenceInd;
	}

	public CD getProficiencyLevelCode() {
		return proficiencyLevelCode;
	}

	public void setProficiencyLevelCode(CD proficiencyLevelCode) {
		this.proficiencyLevelCode = proficiencyLevelCode;
	}
}
