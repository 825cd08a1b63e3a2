/*
 * Holds one problem entry as plain strings plus a nullable active flag, and JAXB maps it to and
 * from XML. With field access, every field here becomes an XML element named after the field,
 * whether or not it has a getter. The getters and setters only read and write those same fields,
 * with no conversion or checks. Dates and times are kept as separate strings, one pair for the
 * problem's start and one for its end.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSProblem {

	private String problemCode;
	private String problemDescription;
	private String problemDate;
	private String problemTime;
	private String elementId;
	private String problemCodesystem;
	private String problemPriority;
	private String problemStatus;
	/**
	 * This is a Boolean object rather than a boolean, so a missing flag stays null instead of
	 * reading as false, and callers that unbox it must check for null first.
	 */
	private Boolean problemStatusIsActiveBoolean;
	/**
	 * Severity is kept as a code, the code system it comes from and a readable description, the
	 * same triple that problemCode uses with problemCodesystem and problemDescription.
	 */
	private String severity;
	private String severityCodesystem;
	private String severityDescription;
	private String endDate;
	private String endTime;

	public String getProblemCode() {
		return problemCode;
	}
	public String getProblemDescription() {
		return problemDescription;
	}
	public String getProblemDate() {
		return problemDate;
	}
	public String getProblemTime() {
		return problemTime;
	}
	public String getElementId() {
		return elementId;
	}
	public String getProblemCodesystem() {
		return problemCodesystem;
	}
	public String getProblemPriority() {
		return problemPriority;
	}
	public String getProblemStatus() {
		return problemStatus;
	}
	public Boolean getProblemStatusIsActiveBoolean() {
		return problemStatusIsActiveBoolean;
	}
	public String getSeverity() {
		return severity;
	}
	public String getSeverityCodesystem() {
		return severityCodesystem;
	}
	public String getSeverityDescription() {
		return severityDescription;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setProblemCode(String problemCode) {
		this.problemCode = problemCode;
	}
	public void setProblemCodesystem(String problemCodesystem) {
		this.problemCodesystem = problemCodesystem;
	}
	public void setProblemDescription(String problemDescription) {
		this.problemDescription = problemDescription;
	}
	public void setProblemDate(String problemDate) {
		this.problemDate = problemDate;
	}
	public void setProblemTime(String problemTime) {
		this.problemTime = problemTime;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setProblemStatusIsActiveBoolean(Boolean problemStatusIsActiveBoolean) {
		this.problemStatusIsActiveBoolean = problemStatusIsActiveBoolean;
	}
	public void setSeverity(String severity) {
		this.severity = severity;
	}
	public void setSeverityCodesystem(String severityCodesystem) {
		this.severityCodesystem = severityCodesystem;
	}
	public void setSeverityDescription(String severityDescription) {
		this.severityDescription = severityDescription;
	}
}
