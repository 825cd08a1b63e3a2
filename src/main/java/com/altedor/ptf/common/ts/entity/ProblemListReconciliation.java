/*
 * Records whether a problem list reconciliation was done, with its date, documentation text, and
 * the id and name of both the practice and the provider. The class has its own id and recordId
 * instead of extending GenericEntity. Every field is read and written directly through its getter
 * and setter, and no value is checked or derived.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class ProblemListReconciliation {

	private long id;
	/**
	 * Stays null until set; a null date and a true performed flag can coexist, because the class
	 * does not enforce any link between fields.
	 */
	private Date problemListReconciliationDate;
	private String problemListReconciliationDocumentation;
	/**
	 * Practice and provider are each split into an id string and a name string, so filling one
	 * pair does not fill the other.
	 */
	private String problemListReconciliationPracticeId;
	private String problemListReconciliationPracticeName;
	private String problemListReconciliationProviderId;
	private String problemListReconciliationProviderName;
	/**
	 * A primitive boolean, so an object that never had its setter called reads as false rather
	 * than unknown.
	 */
	private boolean problemListReconciliationWasPerformedBoolean;
	/**
	 * A primitive long, so a reconciliation built with the no-argument constructor reports record
	 * id 0 until setRecordId is called.
	 */
	private long recordId;

	public ProblemListReconciliation() {
	}

	/**
	 * Sets only the two keys; every string and the date stay null, and the performed flag stays
	 * false.
	 */
	public ProblemListReconciliation(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getProblemListReconciliationDate() {
		return problemListReconciliationDate;
	}

	public void setProblemListReconciliationDate(Date problemListReconciliationDate) {
		this.problemListReconciliationDate = problemListReconciliationDate;
	}

	public String getProblemListReconciliationDocumentation() {
		return problemListReconciliationDocumentation;
	}

	public void setProblemListReconciliationDocumentation(String problemListReconciliationDocumentation) {
		this.problemListReconciliationDocumentation = problemListReconciliationDocumentation;
	}

	public String getProblemListReconciliationPracticeId() {
		return problemListReconciliationPracticeId;
	}

	public void setProblemListReconciliationPracticeId(String problemListReconciliationPracticeId) {
		this.problemListReconciliationPracticeId = problemListReconciliationPracticeId;
	}

	public String getProblemListReconciliationPracticeName() {
		return problemListReconciliationPracticeName;
	}

	public void setProblemListReconciliationPracticeName(String problemListReconciliationPracticeName) {
		this.problemListReconciliationPracticeName = problemListReconciliationPracticeName;
	}

	public String getProblemListReconciliationProviderId() {
		return problemListReconciliationProviderId;
	}

	public void setProblemListReconciliationProviderId(String problemListReconciliationProviderId) {
		this.problemListReconciliationProviderId = problemListReconciliationProviderId;
	}

	public String getProblemListReconciliationProviderName() {
		return problemListReconciliationProviderName;
	}

	public void setProblemListReconciliationProviderName(String problemListReconciliationProviderName) {
		this.problemListReconciliationProviderName = problemListReconciliationProviderName;
	}

	public boolean isProblemListReconciliationWasPerformedBoolean() {
		return problemListReconciliationWasPerformedBoolean;
	}

	/**
	 * The is-prefixed getter and this setter form the usual boolean bean pair for the flag.
	 */
	public void setProblemListReconciliationWasPerformedBoolean(boolean problemListReconciliationWasPerformedBoolean) {
		this.problemListReconciliationWasPerformedBoolean = problemListReconciliationWasPerformedBoolean;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
