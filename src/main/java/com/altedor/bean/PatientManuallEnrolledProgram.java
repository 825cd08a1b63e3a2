/*
 * Holds one manually enrolled care-type entry for a patient, made of a string id, its description
 * and an integer header id, set through the constructor or the setters.
 */
package com.altedor.bean;

/**
 * @brief Patient Manually enrolled program bean
 * 
 */

public class PatientManuallEnrolledProgram {

	private String careTypeId;
	private String careTypeDescription;
	/**
	 * This is a primitive int, so it reads 0 after the no-argument constructor, while both strings
	 * stay null.
	 */
	private int careTypeHeaderId;

	public PatientManuallEnrolledProgram() {
		super();
	}

	public PatientManuallEnrolledProgram(String careTypeId,
			String careTypeDescription, int careTypeHeaderId) {
		super();
		this.careTypeId = careTypeId;
		this.careTypeDescription = careTypeDescription;
		this.careTypeHeaderId = careTypeHeaderId;
	}

	public String getCareTypeId() {
		return careTypeId;
	}

	public void setCareTypeId(String careTypeId) {
		this.careTypeId = careTypeId;
	}

	public String getCareTypeDescription() {
		return careTypeDescription;
	}

	public void setCareTypeDescription(String careTypeDescription) {
		this.careTypeDescription = careTypeDescription;
	}

	public int getCareTypeHeaderId() {
		return careTypeHeaderId;
	}

	public void setCareTypeHeaderId(int careTypeHeaderId) {
		this.careTypeHeaderId = careTypeHeaderId;
	}

	
	
}
