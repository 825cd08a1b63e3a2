/*
 * Holds four strings describing the facility serving an encounter: a practice type id, a practice
 * state name, and the serving facility's id and name. Each is null until set and is returned as
 * stored.
 */
package com.brasania.cm.dao.bean;

public class EncounterServingFacilityBean {
	/**
	 * The type id is a String, so no numeric check or conversion is applied to it.
	 */
	private String practiceTypeId;
	private String practiceStateName;
	private String servingFacilityId;
	private String servingFacilityName;
	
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
	public String getServingFacilityId() {
		return servingFacilityId;
	}
	public void setServingFacilityId(String servingFacilityId) {
		this.servingFacilityId = servingFacilityId;
	}
	public String getServingFacilityName() {
		return servingFacilityName;
	}
	public void setServingFacilityName(String servingFacilityName) {
		this.servingFacilityName = servingFacilityName;
	}
}
