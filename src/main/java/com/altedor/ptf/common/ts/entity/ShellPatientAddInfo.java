/*
 * Holds extra patient details as plain strings: current and document dates, diagnoses, email, a
 * health plan care manager, an insurance id, a payer and a status.
 */
package com.altedor.ptf.common.ts.entity;

public class ShellPatientAddInfo {

	/**
	 * Both dates are Strings, not Date objects, so this class neither parses nor checks their
	 * format. Callers decide what text goes in.
	 */
	private String currentDate;
	/**
	 * A single string, so any list of diagnoses must be packed into it by the caller.
	 */
	private String diagnoses;
	private String documentDate;
	private String email;
	private String healthPlanCareManager;
	private String insuranceId;
	private String payer;
	private String status;

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getDiagnoses() {
		return diagnoses;
	}

	public void setDiagnoses(String diagnoses) {
		this.diagnoses = diagnoses;
	}

	public String getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(String documentDate) {
		this.documentDate = documentDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHealthPlanCareManager() {
		return healthPlanCareManager;
	}

	public void setHealthPlanCareManager(String healthPlanCareManager) {
		this.healthPlanCareManager = healthPlanCareManager;
	}

	public String getInsuranceId() {
		return insuranceId;
	}

	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
