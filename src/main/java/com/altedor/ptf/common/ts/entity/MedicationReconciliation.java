/*
 * Records whether and when a medication reconciliation took place for a record, tied to it through
 * recordId. It holds a date, documentation text, practice and provider ids and names, and a
 * performed flag. Every field is independent: the class does not require a date when the flag is
 * true, and does not clear the other fields when it is false.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class MedicationReconciliation {

	private long id;
	/**
	 * A mutable Date shared by reference through its getter and setter. It is null until set.
	 */
	private Date medicationReconciliationDate;
	private String medicationReconciliationDocumentation;
	/**
	 * The practice and provider ids are kept as strings, unlike this object's own long id and
	 * recordId.
	 */
	private String medicationReconciliationPracticeId;
	private String medicationReconciliationPracticeName;
	private String medicationReconciliationProviderId;
	private String medicationReconciliationProviderName;
	/**
	 * Primitive, so a reconciliation read without this field set reports false rather than
	 * unknown.
	 */
	private boolean medicationReconciliationWasPerformedBoolean;
	private long recordId;

	public MedicationReconciliation() {
	}

	/**
	 * Sets only the two ids. With the no-arg constructor both stay 0, which the class cannot tell
	 * apart from a real id of 0.
	 */
	public MedicationReconciliation(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getMedicationReconciliationDate() {
		return medicationReconciliationDate;
	}

	public void setMedicationReconciliationDate(Date medicationReconciliationDate) {
		this.medicationReconciliationDate = medicationReconciliationDate;
	}

	public String getMedicationReconciliationDocumentation() {
		return medicationReconciliationDocumentation;
	}

	public void setMedicationReconciliationDocumentation(String medicationReconciliationDocumentation) {
		this.medicationReconciliationDocumentation = medicationReconciliationDocumentation;
	}

	public String getMedicationReconciliationPracticeId() {
		return medicationReconciliationPracticeId;
	}

	public void setMedicationReconciliationPracticeId(String medicationReconciliationPracticeId) {
		this.medicationReconciliationPracticeId = medicationReconciliationPracticeId;
	}

	public String getMedicationReconciliationPracticeName() {
		return medicationReconciliationPracticeName;
	}

	public void setMedicationReconciliationPracticeName(String medicationReconciliationPracticeName) {
		this.medicationReconciliationPracticeName = medicationReconciliationPracticeName;
	}

	public String getMedicationReconciliationProviderId() {
		return medicationReconciliationProviderId;
	}

	public void setMedicationReconciliationProviderId(String medicationReconciliationProviderId) {
		this.medicationReconciliationProviderId = medicationReconciliationProviderId;
	}

	public String getMedicationReconciliationProviderName() {
		return medicationReconciliationProviderName;
	}

	public void setMedicationReconciliationProviderName(String medicationReconciliationProviderName) {
		this.medicationReconciliationProviderName = medicationReconciliationProviderName;
	}

	public boolean isMedicationReconciliationWasPerformedBoolean() {
		return medicationReconciliationWasPerformedBoolean;
	}

	public void setMedicationReconciliationWasPerformedBoolean(boolean medicationReconciliationWasPerformedBoolean) {
		this.medicationReconciliationWasPerformedBoolean = medicationReconciliationWasPerformedBoolean;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
