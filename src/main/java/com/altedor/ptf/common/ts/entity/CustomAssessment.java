/*
 * Groups three TableContent values for diagnosis, encounter date and notes; each is null until
 * set, and nothing here links them.
 */
package com.altedor.ptf.common.ts.entity;

public class CustomAssessment {

	private TableContent diagnosis;
	private TableContent encounterDate;
	private TableContent notes;

	public TableContent getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(TableContent diagnosis) {
		this.diagnosis = diagnosis;
	}

	public TableContent getEncounterDate() {
		return encounterDate;
	}

	public void setEncounterDate(TableContent encounterDate) {
		this.encounterDate = encounterDate;
	}

	public TableContent getNotes() {
		return notes;
	}

	public void setNotes(TableContent notes) {
		this.notes = notes;
	}
}
