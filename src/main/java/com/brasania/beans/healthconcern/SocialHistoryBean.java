/*
 * Carries one social-history entry: the observation and history-type DTOs, several date strings, a
 * negation flag, ids, a source and an approval flag, exposed through plain accessors with no
 * validation.
 */
package com.brasania.beans.healthconcern;

public class SocialHistoryBean {

	/**
	 * Both DTOs stay null until set and are held by reference, so edits made to them elsewhere
	 * show here.
	 */
	private DtoSocialHistoryObservation observation;
	private DtoSocialHistory historyType;
	/**
	 * All four date fields are plain text, with no parsing and no check that start comes before
	 * end.
	 */
	private String observationDate;
	private String startDate;
	private String endDate;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean negation;
	private String deliveryDate;
	/**
	 * Both ints read 0 until set.
	 */
	private int id;
	private int patientId;
	private String source;
	/**
	 * Boxed, so null means approval was never recorded, as in DiagnosisBean.
	 */
	private Boolean approved;

	public DtoSocialHistoryObservation getObservation() {
		return observation;
	}
	public void setObservation(DtoSocialHistoryObservation observation) {
		this.observation = observation;
	}
	public DtoSocialHistory getHistoryType() {
		return historyType;
	}
	public void setHistoryType(DtoSocialHistory historyType) {
		this.historyType = historyType;
	}
	public String getObservationDate() {
		return observationDate;
	}
	public void setObservationDate(String observationDate) {
		this.observationDate = observationDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public boolean isNegation() {
		return negation;
	}
	public void setNegation(boolean negation) {
		this.negation = negation;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPatientId() {
		return patientId;
	}
	public void setPatientId(int patientId) {
		this.patientId = patientId;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public Boolean getApproved() {
		return approved;
	}
	public void setApproved(Boolean approved) {
		this.approved = approved;
	}
}
