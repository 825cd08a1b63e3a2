/*
 * Describes one patient-to-facility link as a mutable bean: a long ppId, an int patientKey,
 * enterprise and facility id strings, and two boolean flags. It can be filled through the
 * six-argument constructor or field by field through the setters.
 */
package com.altedor.ptf.common.ts.entity;

public class PatientFacilities {

	private boolean attributed;
	private String enterpriseId;
	private String facilityId;
	private boolean latest;
	/**
	 * Unlike ppId this key is an int, so a value above 2147483647 cannot be stored here without
	 * narrowing.
	 */
	private int patientKey;
	private long ppId;

	public PatientFacilities() {
	}

	/**
	 * Argument order differs from the field order above: new PatientFacilities(7L, 3, "E1", "F9",
	 * true, false) gives ppId 7, patientKey 3, enterpriseId "E1", facilityId "F9", attributed true
	 * and latest false.
	 */
	public PatientFacilities(long ppId, int patientKey, String enterpriseId, String facilityId, boolean attributed, boolean latest) {
		this.ppId = ppId;
		this.patientKey = patientKey;
		this.enterpriseId = enterpriseId;
		this.facilityId = facilityId;
		this.attributed = attributed;
		this.latest = latest;
	}

	public boolean isAttributed() {
		return attributed;
	}

	public void setAttributed(boolean attributed) {
		this.attributed = attributed;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getFacilityId() {
		return facilityId;
	}

	public void setFacilityId(String facilityId) {
		this.facilityId = facilityId;
	}

	public boolean isLatest() {
		return latest;
	}

	public void setLatest(boolean latest) {
		this.latest = latest;
	}

	public int getPatientKey() {
		return patientKey;
	}

	public void setPatientKey(int patientKey) {
		this.patientKey = patientKey;
	}

	public long getPpId() {
		return ppId;
	}

	public void setPpId(long ppId) {
		this.ppId = ppId;
	}
}
