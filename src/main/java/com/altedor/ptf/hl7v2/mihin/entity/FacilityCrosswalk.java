/*
 * Six String fields set only through the constructor and read through getters; with no setters, an
 * instance's values don't change after construction.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

public class FacilityCrosswalk {

	private String enterpriseId;
	private String enterpriseName;
	private String faiclityID;
	private String faiclityName;
	private String facilityType;
	private String internalFaiclityID;

	public String getEnterpriseId() {
		return enterpriseId;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public String getFaiclityID() {
		return faiclityID;
	}
	public String getFaiclityName() {
		return faiclityName;
	}
	public String getFacilityType() {
		return facilityType;
	}
	public String getInternalFaiclityID() {
		return internalFaiclityID;
	}

	/**
	 * Stores its six Strings in parameter order without null checks; swapped arguments still
	 * compile since all share one type.
	 */
	public FacilityCrosswalk(String enterpriseId, String enterpriseName, String faiclityID, String faiclityName, String facilityType,
			String internalFaiclityID) {
		this.enterpriseId = enterpriseId;
		this.enterpriseName = enterpriseName;
		this.faiclityID = faiclityID;
		this.faiclityName = faiclityName;
		this.facilityType = facilityType;
		this.internalFaiclityID = internalFaiclityID;
	}
}
