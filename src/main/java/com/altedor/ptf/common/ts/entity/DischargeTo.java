/*
 * Holds discharge data: a disposition string, enterprise and practice ids as strings, an int
 * patient key and a long resource id, all with plain accessors.
 */
package com.altedor.ptf.common.ts.entity;

public class DischargeTo {

	private String dischargeDispositon;
	private String enterpriseId;
	/**
	 * An int, so it defaults to 0 and can hold at most Integer.MAX_VALUE (2147483647), while
	 * resourceId below is a long with the wider range.
	 */
	private int patientKey;
	private String practiceId;
	private long resourceId;

	public String getDischargeDispositon() {
		return dischargeDispositon;
	}

	public void setDischargeDispositon(String dischargeDispositon) {
		this.dischargeDispositon = dischargeDispositon;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public int getPatientKey() {
		return patientKey;
	}

	public void setPatientKey(int patientKey) {
		this.patientKey = patientKey;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}
}
