/*
 * Describes one performed procedure: its code, ordinality, start and end dates and times, and a
 * negation flag with a reason. JAXB binds it to XML through its fields. Setters cover the code,
 * code system, description, dates, times and the negation flag, so code that builds an instance by
 * hand can fill only those. The remaining fields are set by JAXB field binding when XML is
 * unmarshalled.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSProcedurePerformed {

	private String procedureCode;
	private String procedureDescription;
	private String performedDate;
	private String performedTime;
	private String elementId;
	private String procedureCodesystem;
	/**
	 * Ordinality is stored as a code, code system and description triple, the same shape as the
	 * procedure code and the negation reason.
	 */
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;
	private String endDate;
	private String endTime;
	/**
	 * As a primitive, this flag is false when unset or absent from the XML. setNegatedBoolean
	 * changes only the flag and leaves negatedReason and its code system as they were.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getProcedureCode() {
		return procedureCode;
	}
	public String getProcedureDescription() {
		return procedureDescription;
	}
	public String getPerformedDate() {
		return performedDate;
	}
	public String getPerformedTime() {
		return performedTime;
	}
	public String getElementId() {
		return elementId;
	}
	public String getProcedureCodesystem() {
		return procedureCodesystem;
	}
	public String getOrdinality() {
		return ordinality;
	}
	public String getOrdinalityCodesystem() {
		return ordinalityCodesystem;
	}
	public String getOrdinalityDescription() {
		return ordinalityDescription;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public boolean getNegatedBoolean() {
		return negatedBoolean;
	}
	public String getNegatedReason() {
		return negatedReason;
	}
	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}
	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
	}
	public void setProcedureCodesystem(String procedureCodesystem) {
		this.procedureCodesystem = procedureCodesystem;
	}
	public void setProcedureDescription(String procedureDescription) {
		this.procedureDescription = procedureDescription;
	}
	public void setPerformedDate(String performedDate) {
		this.performedDate = performedDate;
	}
	public void setPerformedTime(String performedTime) {
		this.performedTime = performedTime;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}
}
