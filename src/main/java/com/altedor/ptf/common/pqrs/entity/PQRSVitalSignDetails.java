/*
 * Holds one vital sign reading: a LOINC code, a numeric value and unit, and the date and time it
 * was documented, with a negation flag, reason and code system. JAXB binds it to XML through its
 * fields.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSVitalSignDetails {

	private String loinc;
	private String documentedDate;
	private String documentedTime;
	private String unit;
	/**
	 * The value is kept as text, so it is stored exactly as given and never parsed here; callers
	 * that need a number must convert it and handle null or non-numeric input.
	 */
	private String numericValue;
	/**
	 * As a primitive, this flag defaults to false when absent, and isNegatedBoolean returns it
	 * unchanged.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getLoinc() {
		return loinc;
	}
	public String getDocumentedDate() {
		return documentedDate;
	}
	public String getDocumentedTime() {
		return documentedTime;
	}
	public String getUnit() {
		return unit;
	}
	public String getNumericValue() {
		return numericValue;
	}
	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}
	public String getNegatedReason() {
		return negatedReason;
	}
	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}
	public void setLoinc(String loinc) {
		this.loinc = loinc;
	}
	public void setNumericValue(String numericValue) {
		this.numericValue = numericValue;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setDocumentedDate(String documentedDate) {
		this.documentedDate = documentedDate;
	}
	public void setDocumentedTime(String documentedTime) {
		this.documentedTime = documentedTime;
	}
	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}
}
