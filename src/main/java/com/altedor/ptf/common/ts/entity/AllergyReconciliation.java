/*
 * Data holder for one reconciliation entry: its date, its documentation text, the practice and
 * provider by id and name, and whether it was performed. Unlike Allergies, it keeps id and
 * recordId as its own fields instead of inheriting them.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class AllergyReconciliation {

	private long id;
	/**
	 * The only date; null until set, with no separate time field.
	 */
	private Date allergyReconciliationDate;
	private String allergyReconciliationDocumentation;
	private String allergyReconciliationPracticeId;
	private String allergyReconciliationPracticeName;
	private String allergyReconciliationProviderId;
	private String allergyReconciliationProviderName;
	/**
	 * Primitive, so it reads false until set, and an unset flag cannot be told apart from one set
	 * to false.
	 */
	private boolean allergyReconciliationWasPerformedBoolean;
	private long recordId;

	public AllergyReconciliation() {
	}

	/**
	 * Sets only the keys; the strings and the date stay null and the flag stays false.
	 */
	public AllergyReconciliation(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getAllergyReconciliationDate() {
		return allergyReconciliationDate;
	}

	public void setAllergyReconciliationDate(Date allergyReconciliationDate) {
		this.allergyReconciliationDate = allergyReconciliationDate;
	}

	public String getAllergyReconciliationDocumentation() {
		return allergyReconciliationDocumentation;
	}

	public void setAllergyReconciliationDocumentation(String allergyReconciliationDocumentation) {
		this.allergyReconciliationDocumentation = allergyReconciliationDocumentation;
	}

	public String getAllergyReconciliationPracticeId() {
		return allergyReconciliationPracticeId;
	}

	public void setAllergyReconciliationPracticeId(String allergyReconciliationPracticeId) {
		this.allergyReconciliationPracticeId = allergyReconciliationPracticeId;
	}

	public String getAllergyReconciliationPracticeName() {
		return allergyReconciliationPracticeName;
	}

	public void setAllergyReconciliationPracticeName(String allergyReconciliationPracticeName) {
		this.allergyReconciliationPracticeName = allergyReconciliationPracticeName;
	}

	public String getAllergyReconciliationProviderId() {
		return allergyReconciliationProviderId;
	}

	public void setAllergyReconciliationProviderId(String allergyReconciliationProviderId) {
		this.allergyReconciliationProviderId = allergyReconciliationProviderId;
	}

	public String getAllergyReconciliationProviderName() {
		return allergyReconciliationProviderName;
	}

	public void setAllergyReconciliationProviderName(String allergyReconciliationProviderName) {
		this.allergyReconciliationProviderName = allergyReconciliationProviderName;
	}

	public boolean isAllergyReconciliationWasPerformedBoolean() {
		return allergyReconciliationWasPerformedBoolean;
	}

	public void setAllergyReconciliationWasPerformedBoolean(boolean allergyReconciliationWasPerformedBoolean) {
		this.allergyReconciliationWasPerformedBoolean = allergyReconciliationWasPerformedBoolean;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
