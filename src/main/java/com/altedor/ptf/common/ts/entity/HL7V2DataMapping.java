/*
 * Pairs hl7Code and hl7DisplayName with ccdaCode and ccdaPrintName. The constructors fill
 * different subsets, and whatever a constructor skips stays null, or 0 for the id.
 */
package com.altedor.ptf.common.ts.entity;

public class HL7V2DataMapping {

	/**
	 * An int, unlike the long ids of the other entities here; it stays 0 unless the id constructor
	 * or setId sets it.
	 */
	private int id;
	private String ccdaCode;
	private String ccdaPrintName;
	private String hl7Code;
	private String hl7DisplayName;

	public HL7V2DataMapping() {
	}

	public HL7V2DataMapping(String hl7Code, String hl7DisplayName, String ccdaCode) {
		this.hl7Code = hl7Code;
		this.hl7DisplayName = hl7DisplayName;
		this.ccdaCode = ccdaCode;
	}

	/**
	 * Fills only the id and the two codes; both display names stay null until their setters run.
	 */
	public HL7V2DataMapping(int id, String hl7Code, String ccdaCode) {
		this.id = id;
		this.hl7Code = hl7Code;
		this.ccdaCode = ccdaCode;
	}

	/**
	 * The only constructor that sets all four text fields; the id still stays 0.
	 */
	public HL7V2DataMapping(String hl7Code, String hl7DisplayName, String ccdaCode, String ccdaPrintName) {
		this.hl7Code = hl7Code;
		this.hl7DisplayName = hl7DisplayName;
		this.ccdaCode = ccdaCode;
		this.ccdaPrintName = ccdaPrintName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCcdaCode() {
		return ccdaCode;
	}

	public void setCcdaCode(String ccdaCode) {
		this.ccdaCode = ccdaCode;
	}

	public String getCcdaPrintName() {
		return ccdaPrintName;
	}

	public void setCcdaPrintName(String ccdaPrintName) {
		this.ccdaPrintName = ccdaPrintName;
	}

	public String getHl7Code() {
		return hl7Code;
	}

	public void setHl7Code(String hl7Code) {
		this.hl7Code = hl7Code;
	}

	public String getHl7DisplayName() {
		return hl7DisplayName;
	}

	public void setHl7DisplayName(String hl7DisplayName) {
		this.hl7DisplayName = hl7DisplayName;
	}
}
