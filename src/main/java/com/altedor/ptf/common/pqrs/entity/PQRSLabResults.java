/*
 * Holds one lab result: the test and performing lab (each as code, code system and description),
 * the reported and end dates and times, and the result in numeric, coded or free-text form. JAXB
 * binds every field directly. Setters cover the test, lab, reported time, result values and the
 * negation flag, but not the end date and time or the negation reason fields. All values stay as
 * strings apart from the flag.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSLabResults {

	private String testCode;
	private String testDescription;
	private String reportedDate;
	private String reportedTime;
	/**
	 * A result can be carried three ways: numeric value with unit, coded value with code system
	 * and description, or free text. Nothing here requires exactly one of them to be filled.
	 */
	private String numericResult;
	private String numericResultUnit;
	private String resultCode;
	private String resultCodesystem;
	private String resultDescription;
	private String stringResult;
	/**
	 * The performing lab uses the same code, code system and description layout as the test and
	 * result codes.
	 */
	private String labCode;
	private String labCodesystem;
	private String labDescription;
	private String testCodesystem;
	private String endDate;
	private String endTime;
	/**
	 * Primitive boolean, so an unnegated or unspecified result reads as false.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getTestCode() {
		return testCode;
	}
	public String getTestDescription() {
		return testDescription;
	}
	public String getReportedDate() {
		return reportedDate;
	}
	public String getReportedTime() {
		return reportedTime;
	}
	public String getNumericResult() {
		return numericResult;
	}
	public String getNumericResultUnit() {
		return numericResultUnit;
	}
	public String getResultCode() {
		return resultCode;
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
	public String getLabCode() {
		return labCode;
	}
	public String getLabCodesystem() {
		return labCodesystem;
	}
	public String getLabDescription() {
		return labDescription;
	}
	public String getTestCodesystem() {
		return testCodesystem;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	/**
	 * This class exposes the flag as isNegatedBoolean, while PQRSLabOrdered uses
	 * getNegatedBoolean. Generic code reading both must allow for the two names.
	 */
	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}
	public String getNegatedReason() {
		return negatedReason;
	}
	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}
	/**
	 * Setters assign their argument directly, with no checks. Setting a code does not clear the
	 * other result forms, so several can be filled at once.
	 */
	public void setLabCode(String labCode) {
		this.labCode = labCode;
	}
	public void setLabCodesystem(String labCodesystem) {
		this.labCodesystem = labCodesystem;
	}
	public void setLabDescription(String labDescription) {
		this.labDescription = labDescription;
	}
	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}
	public void setTestCodesystem(String testCodesystem) {
		this.testCodesystem = testCodesystem;
	}
	public void setTestDescription(String testDescription) {
		this.testDescription = testDescription;
	}
	public void setReportedDate(String reportedDate) {
		this.reportedDate = reportedDate;
	}
	public void setReportedTime(String reportedTime) {
		this.reportedTime = reportedTime;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultCodesystem(String resultCodesystem) {
		this.resultCodesystem = resultCodesystem;
	}
	public void setResultDescription(String resultDescription) {
		this.resultDescription = resultDescription;
	}
	/**
	 * The numeric result and its unit are set separately. Updating one leaves the other as it was.
	 */
	public void setNumericResult(String numericResult) {
		this.numericResult = numericResult;
	}
	public void setNumericResultUnit(String numericResultUnit) {
		this.numericResultUnit = numericResultUnit;
	}
	public void setStringResult(String stringResult) {
		this.stringResult = stringResult;
	}
	/**
	 * The negation reason and its code system have no setters, so this flag can only be changed on
	 * its own.
	 */
	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}
}
