/*
 * Carries one facility row: its id, name and type, and the id and name of its enterprise, through
 * getters and setters with no checks. It keeps Object's identity equality, so two beans holding
 * the same values are not equal.
 */
package com.brasania.cm.dao.bean;

public class CrosswalkFacilityBean {

	private String facilityID;
	private String facilityName;
	private String enterpriseID;
	private String enterpriseName;
	private String facilityType;

	public String getFacilityID() {
		return facilityID;
	}
	public void setFacilityID(String facilityID) {
		this.facilityID = facilityID;
	}
	public String getFacilityName() {
		return facilityName;
	}
	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}
	public String getEnterpriseID() {
		return enterpriseID;
	}
	public void setEnterpriseID(String enterpriseID) {
		this.enterpriseID = enterpriseID;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getFacilityType() {
		return facilityType;
	}
	public void setFacilityType(String facilityType) {
		this.facilityType = facilityType;
	}
}
