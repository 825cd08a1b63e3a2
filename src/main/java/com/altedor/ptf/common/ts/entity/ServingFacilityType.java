/*
 * Pairs a type value with its description text.
 */
package com.altedor.ptf.common.ts.entity;

public class ServingFacilityType {

	private String type;
	private String typeDesc;

	public ServingFacilityType() {
	}

	/**
	 * Fills both fields at once. The no-argument constructor leaves both null for later setter
	 * calls.
	 */
	public ServingFacilityType(String type, String typeDesc) {
		this.type = type;
		this.typeDesc = typeDesc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
}
