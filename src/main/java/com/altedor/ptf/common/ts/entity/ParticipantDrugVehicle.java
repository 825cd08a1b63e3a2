/*
 * Holds a drug vehicle as four coded strings (code, code system, code system name and display
 * name) plus a participant name. No constructor is declared, so every field starts null. All
 * values are plain strings that are stored and returned unchanged. Nothing checks that the code
 * belongs to the named system, or that the display name matches the code.
 */
package com.altedor.ptf.common.ts.entity;

public class ParticipantDrugVehicle {

	private String drugVehicleCode;
	private String drugVehicleCodeSystem;
	private String drugVehicleCodeSystemName;
	private String drugVehicleDisplayName;
	private String participantName;

	public String getDrugVehicleCode() {
		return drugVehicleCode;
	}

	public void setDrugVehicleCode(String drugVehicleCode) {
		this.drugVehicleCode = drugVehicleCode;
	}

	public String getDrugVehicleCodeSystem() {
		return drugVehicleCodeSystem;
	}

	public void setDrugVehicleCodeSystem(String drugVehicleCodeSystem) {
		this.drugVehicleCodeSystem = drugVehicleCodeSystem;
	}

	public String getDrugVehicleCodeSystemName() {
		return drugVehicleCodeSystemName;
	}

	public void setDrugVehicleCodeSystemName(String drugVehicleCodeSystemName) {
		this.drugVehicleCodeSystemName = drugVehicleCodeSystemName;
	}

	public String getDrugVehicleDisplayName() {
		return drugVehicleDisplayName;
	}

	public void setDrugVehicleDisplayName(String drugVehicleDisplayName) {
		this.drugVehicleDisplayName = drugVehicleDisplayName;
	}

	public String getParticipantName() {
		return participantName;
	}

	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}
}
