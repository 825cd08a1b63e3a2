/*
 * Holds one consolidated problem as a plain bean: the diagnosis code, name and code system, start
 * and end times, severity, status, priority and type codes, and translations of the type code.
 * Equality and hash use only code and code system.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Problems {

	private String code;
	private String customRoot;
	private String displayName;
	private Date lowTime;
	private Date highTime;
	private String codeSystem;
	private String codeSystemName;
	private CD severityCode;
	/**
	 * Typed as CD here, not String as in Allergies. A BeanUtils copy fills a property only where
	 * the source and target types are assignable.
	 */
	private CD statusCode;
	private CD priorityCode;
	private CD problemTypeCode;
	/**
	 * Starts as an empty list, but the setter can replace it with null, so code that reads it
	 * after a setter call should not assume it exists.
	 */
	private List<CD> problemTypeCodeTranslations = new ArrayList<>();
	private String customExtension;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public Date getLowTime() {
		return lowTime;
	}
	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}
	public Date getHighTime() {
		return highTime;
	}
	public void setHighTime(Date highTime) {
		this.highTime = highTime;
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
	public CD getSeverityCode() {
		return severityCode;
	}
	public void setSeverityCode(CD severityCode) {
		this.severityCode = severityCode;
	}
	public CD getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(CD statusCode) {
		this.statusCode = statusCode;
	}
	public CD getPriorityCode() {
		return priorityCode;
	}
	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}
	public CD getProblemTypeCode() {
		return problemTypeCode;
	}
	public void setProblemTypeCode(CD problemTypeCode) {
		this.problemTypeCode = problemTypeCode;
	}
	public List<CD> getProblemTypeCodeTranslations() {
		return problemTypeCodeTranslations;
	}
	public void setProblemTypeCodeTranslations(List<CD> problemTypeCodeTranslations) {
		this.problemTypeCodeTranslations = problemTypeCodeTranslations;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	/**
	 * Problems are equal when they carry the same diagnosis code in the same code system, so a consolidated
	 * diagnosis replaces the patient's entry for that diagnosis and repeated rows are kept once.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Problems)) {
			return false;
		}
		Problems other = (Problems) obj;
		// Nulls compare equal, so problems with no code and no code system all collapse into one.
		// Time, status and severity are ignored, so records of the same diagnosis that differ in
		// status or times are equal.
		return Objects.equals(code, other.code) && Objects.equals(codeSystem, other.codeSystem);
	}

	/**
	 * Matches equals field for field, so keep code and codeSystem fixed while the object is in a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(code, codeSystem);
	}
}
