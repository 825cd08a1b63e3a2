/*
 * Holds one coded disease entry: a code with its code system and system name, plus disease,
 * sub-disease and section names, all as plain strings with only the default constructor.
 */
package com.altedor.ptf.common.ts.entity;

public class DiseaseCodeDetail {

	private String code;
	private String codeSystem;
	private String codeSystemName;
	/**
	 * These names are free strings, and nothing here checks that diseaseName, subDiseaseName or
	 * sectionName match code.
	 */
	private String diseaseName;
	private String sectionName;
	private String subDiseaseName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	public String getCodeSystemName() {
		return codeSystemName;
	}

	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSubDiseaseName() {
		return subDiseaseName;
	}

	public void setSubDiseaseName(String subDiseaseName) {
		this.subDiseaseName = subDiseaseName;
	}
}
