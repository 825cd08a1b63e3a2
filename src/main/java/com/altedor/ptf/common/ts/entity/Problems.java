/*
 * Mutable bean for a problem row. GenericEntity supplies the id, record id and action, and this
 * class adds act and record dates, coded type, status, severity, priority and diagnosis fields, a
 * health status, an age value, an encounter id, a negation flag and several lists. The static
 * actionComparator sorts problems by their action string with nulls first, so rows with the same
 * action end up next to each other. Every other member is a plain getter or setter with no checks.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Problems extends GenericEntity {

	/**
	 * No check keeps actLowTime before actHighTime; either may be null or set alone.
	 */
	private Date actHighTime;
	private Date actLowTime;
	private ValueBean ageObservationValue;
	private List<Author> authors = new ArrayList<>();
	private CD diagnosisType;
	/**
	 * Held as a plain string, not an ID object like the entries of entryRelObsIDs.
	 */
	private String encounterId;
	/**
	 * Every list field starts as an empty ArrayList, so getters return a live, empty list on a new
	 * object instead of null.
	 */
	private List<ID> entryRelObsIDs = new ArrayList<>();
	private HealthStatus healthStatus;
	private boolean negationInd;
	private CD priorityCode;
	private List<ProblemTranslation> problemTranslations = new ArrayList<>();
	private CD problemTypeCode;
	/**
	 * Kept apart from problemTranslations: this list holds CD values for the problem type code,
	 * while that one holds ProblemTranslation objects for the problem itself.
	 */
	private List<CD> problemTypeCodeTranslations = new ArrayList<>();
	private Date recordDate;
	private CD severityCode;
	private CD statusCode;

	public Problems() {
	}

	/**
	 * The only constructor that sets keys takes both id and record id; the no-argument form leaves
	 * them to setId and setRecordId.
	 */
	public Problems(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public Date getActHighTime() {
		return actHighTime;
	}

	public void setActHighTime(Date actHighTime) {
		this.actHighTime = actHighTime;
	}

	public Date getActLowTime() {
		return actLowTime;
	}

	public void setActLowTime(Date actLowTime) {
		this.actLowTime = actLowTime;
	}

	public ValueBean getAgeObservationValue() {
		return ageObservationValue;
	}

	public void setAgeObservationValue(ValueBean ageObservationValue) {
		this.ageObservationValue = ageObservationValue;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public CD getDiagnosisType() {
		return diagnosisType;
	}

	public void setDiagnosisType(CD diagnosisType) {
		this.diagnosisType = diagnosisType;
	}

	public String getEncounterId() {
		return encounterId;
	}

	public void setEncounterId(String encounterId) {
		this.encounterId = encounterId;
	}

	public List<ID> getEntryRelObsIDs() {
		return entryRelObsIDs;
	}

	public void setEntryRelObsIDs(List<ID> entryRelObsIDs) {
		this.entryRelObsIDs = entryRelObsIDs;
	}

	public HealthStatus getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(HealthStatus healthStatus) {
		this.healthStatus = healthStatus;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public CD getPriorityCode() {
		return priorityCode;
	}

	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}

	public List<ProblemTranslation> getProblemTranslations() {
		return problemTranslations;
	}

	/**
	 * Stores the given list itself, so callers sharing that list see each other's changes, and
	 * passing null makes getProblemTranslations return null.
	 */
	public void setProblemTranslations(List<ProblemTranslation> problemTranslations) {
		this.problemTranslations = problemTranslations;
	}

	public CD getProblemTypeCode() {
		return problemTypeCode;
	}

	public void setProblemTypeCode(CD problemTypeCode) {
		this.problemTypeCode = problemTypeCode;
	}

	public List<CD> getProblemTypeCodeTranslations() {
		return problemTypeCodeTranslations;
	}

	public void setProblemTypeCodeTranslations(List<CD> problemTypeCodeTranslations) {
		this.problemTypeCodeTranslations = problemTypeCodeTranslations;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public CD getSeverityCode() {
		return severityCode;
	}

	public void setSeverityCode(CD severityCode) {
		this.severityCode = severityCode;
	}

	public CD getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(CD statusCode) {
		this.statusCode = statusCode;
	}

	/** Orders problems by action name (DELETE, INSERT, UPDATE; no action first), so rows of one action are together. */
	public static final Comparator<Problems> actionComparator = Comparator.comparing(Problems::getAction,
			Comparator.nullsFirst(Comparator.<String>naturalOrder()));
}
