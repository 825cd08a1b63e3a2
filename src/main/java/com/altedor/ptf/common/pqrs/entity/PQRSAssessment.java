/*
 * Holds one assessment record that JAXB moves between XML and Java. With field access, each
 * private field below binds to a child element of the same name, whatever the getters are called.
 * With no setters, the values can only come from unmarshalling or reflection. Dates, times, codes
 * and results all stay as raw text, with no parsing or format checks.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSAssessment {

	private String assessmentCode;
	private String assessmentDescription;
	private String assessmentDate;
	private String assessmentTime;
	/**
	 * The numeric result and its unit are separate strings, so a reading of "7.2" in "%" arrives
	 * as two values. Any arithmetic or unit handling is left to the caller.
	 */
	private String numericResult;
	private String numericResultUnit;
	private String result;
	private String resultCodesystem;
	private String resultDescription;
	private String stringResult;
	private String assessmentCodesystem;
	private String endDate;
	private String endTime;
	/**
	 * Primitive boolean, so an assessment with no negation element reads as false; it has no null
	 * or unknown state.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getAssessmentCode() {
		return assessmentCode;
	}
	public String getAssessmentDescription() {
		return assessmentDescription;
	}
	public String getAssessmentDate() {
		return assessmentDate;
	}
	public String getAssessmentTime() {
		return assessmentTime;
	}
	public String getNumericResult() {
		return numericResult;
	}
	public String getNumericResultUnit() {
		return numericResultUnit;
	}
	public String getResult() {
		return result;
	}
	public String getResultCodesystem() {
		return resultCodesystem;
	}
	public String getResultDescription() {
		return resultDescription;
	}
	public String getStringResult() {
		return stringResult;
	}
	public String getAssessmentCodesystem() {
		return assessmentCodesystem;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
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
}
