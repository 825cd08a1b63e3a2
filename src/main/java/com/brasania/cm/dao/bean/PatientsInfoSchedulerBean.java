/*
 * Carries one scheduling row through a care-management run: who the patient is (ppId, patient key,
 * MRN), where (practice, practice type and state, enterprise), the row's schedule id and status,
 * when and from where it was requested, and how long each run step took. PatientTask reads the
 * identity fields, writes the status and the three timings, and hands the bean to the DAO to save
 * them.
 */
package com.brasania.cm.dao.bean;

import java.util.Date;
import java.util.Objects;

public class PatientsInfoSchedulerBean {

	private String ppId;
	private String scheduleId;
	/**
	 * PatientTask overwrites this with the running, success or error status id before each DAO
	 * update.
	 */
	private String statusId;
	/**
	 * Held as text, but PatientTask parses it with Integer.parseInt wherever a numeric key is
	 * needed, so a non-numeric value fails those steps.
	 */
	private String patientKey;
	private String mrn;
	private String practiceId;
	private String practiceTypeId;
	private String practiceStateName;
	private String enterpriseId;
	private Date createDate;
	private String requestSource;
	/**
	 * Milliseconds, the difference of two System.currentTimeMillis readings. A run that stops
	 * during consolidation sets none of the three timings.
	 */
	private long timeTakenInConsolidation;
	private long timeTakenInCheckEligibility;
	private long timeTakenInAlertsChecking;

	public String getPpId() {
		return ppId;
	}
	public void setPpId(String ppId) {
		this.ppId = ppId;
	}
	public String getScheduleId() {
		return scheduleId;
	}
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	public String getStatusId() {
		return statusId;
	}
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
	public String getPatientKey() {
		return patientKey;
	}
	public void setPatientKey(String patientKey) {
		this.patientKey = patientKey;
	}
	public String getMrn() {
		return mrn;
	}
	public void setMrn(String mrn) {
		this.mrn = mrn;
	}
	public String getPracticeId() {
		return practiceId;
	}
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}
	public String getPracticeTypeId() {
		return practiceTypeId;
	}
	public void setPracticeTypeId(String practiceTypeId) {
		this.practiceTypeId = practiceTypeId;
	}
	public String getPracticeStateName() {
		return practiceStateName;
	}
	public void setPracticeStateName(String practiceStateName) {
		this.practiceStateName = practiceStateName;
	}
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getRequestSource() {
		return requestSource;
	}
	public void setRequestSource(String requestSource) {
		this.requestSource = requestSource;
	}
	public long getTimeTakenInConsolidation() {
		return timeTakenInConsolidation;
	}
	public void setTimeTakenInConsolidation(long timeTakenInConsolidation) {
		this.timeTakenInConsolidation = timeTakenInConsolidation;
	}
	public long getTimeTakenInCheckEligibility() {
		return timeTakenInCheckEligibility;
	}
	public void setTimeTakenInCheckEligibility(long timeTakenInCheckEligibility) {
		this.timeTakenInCheckEligibility = timeTakenInCheckEligibility;
	}
	public long getTimeTakenInAlertsChecking() {
		return timeTakenInAlertsChecking;
	}
	public void setTimeTakenInAlertsChecking(long timeTakenInAlertsChecking) {
		this.timeTakenInAlertsChecking = timeTakenInAlertsChecking;
	}

	/**
	 * Two rows are equal when they schedule the same patient (ppId, patient key, MRN) at the same practice and enterprise
	 * (practice id, type and state); schedule id, status, dates, request source and timings are left out, so
	 * PatientDAO.getPatientsInfoForScheduler keeps one row per patient and practice and suspends the others.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PatientsInfoSchedulerBean)) {
			return false;
		}
		PatientsInfoSchedulerBean other = (PatientsInfoSchedulerBean) obj;
		// Each field goes through Objects.equals, so a null matches only a null, and all seven
		// fields must match.
		return Objects.equals(ppId, other.ppId) &&
				Objects.equals(patientKey, other.patientKey) &&
				Objects.equals(mrn, other.mrn) &&
				Objects.equals(practiceId, other.practiceId) &&
				Objects.equals(practiceTypeId, other.practiceTypeId) &&
				Objects.equals(practiceStateName, other.practiceStateName) &&
				Objects.equals(enterpriseId, other.enterpriseId);
	}

	/**
	 * Hashes exactly the seven fields equals compares, so equal rows get equal hash codes. Those
	 * fields must not change while the bean sits in a hashed collection.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(ppId, patientKey, mrn, practiceId, practiceTypeId, practiceStateName, enterpriseId);
	}
}
