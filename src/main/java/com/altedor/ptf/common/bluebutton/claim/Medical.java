/*
 * Holds one line of a medical claim as a plain data object: a claim number and line number, a
 * service date range, coded values for DRG, procedure, LOINC, lab result and diagnosis, and
 * free-text lab result and provider fields. Each field has a matching getter and setter that store
 * and return the value as given, with no checks or conversion, so null codes and dates are kept as
 * null.
 */
package com.altedor.ptf.common.bluebutton.claim;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.Date;

public class Medical extends FinancialGenericEntity{
	/**
	 * Fixed at 1; if instances are serialized, changing it makes data written earlier fail to read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive fields such as this and lineNumber default to 0 when never set, so 0 cannot be
	 * told apart from "not given".
	 */
	private long  claimNumber;         
	private int lineNumber;
	/**
	 * The setters keep the caller's Date reference rather than a copy, so later changes to that
	 * Date object also change this entity.
	 */
	private Date dateOfserviceStart;                             
	private Date dateOfserviceEnd;                   
	/**
	 * Coded fields are CD objects and stay null unless a setter is called.
	 */
	private CD drgCode;                                  
	private CD procedureCode;  
	private CD loincCode;                
	/**
	 * Lab result value, units, text and type are held as separate strings, so a numeric result
	 * such as "5.4" is not parsed here.
	 */
	private String labresultvalue;                          
	private String labresultunits;  
	private String labresulttext;
	private String labresulttype;
	private CD labresultCode;
	private CD diagnosis;
	private String  attendingprovidernpi;
	private String procedureName;
	private String labtestname;
	public long getClaimNumber() {
		return claimNumber;
	}
	public void setClaimNumber(long claimNumber) {
		this.claimNumber = claimNumber;
	}
	public int getLineNumber() {
		return lineNumber;
	}
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	public Date getDateOfserviceStart() {
		return dateOfserviceStart;
	}
	public void setDateOfserviceStart(Date dateOfserviceStart) {
		this.dateOfserviceStart = dateOfserviceStart;
	}
	public Date getDateOfserviceEnd() {
		return dateOfserviceEnd;
	}
	public void setDateOfserviceEnd(Date dateOfserviceEnd) {
		this.dateOfserviceEnd = dateOfserviceEnd;
	}
	public CD getDrgCode() {
		return drgCode;
	}
	public void setDrgCode(CD drgCode) {
		this.drgCode = drgCode;
	}
	public CD getProcedureCode() {
		return procedureCode;
	}
	public void setProcedureCode(CD procedureCode) {
		this.procedureCode = procedureCode;
	}
	public CD getLoincCode() {
		return loincCode;
	}
	public void setLoincCode(CD loincCode) {
		this.loincCode = loincCode;
	}
	public String getLabresultvalue() {
		return labresultvalue;
	}
	public void setLabresultvalue(String labresultvalue) {
		this.labresultvalue = labresultvalue;
	}
	public String getLabresultunits() {
		return labresultunits;
	}
	public void setLabresultunits(String labresultunits) {
		this.labresultunits = labresultunits;
	}
	public String getLabresulttext() {
		return labresulttext;
	}
	public void setLabresulttext(String labresulttext) {
		this.labresulttext = labresulttext;
	}
	public String getLabresulttype() {
		return labresulttype;
	}
	public void setLabresulttype(String labresulttype) {
		this.labresulttype = labresulttype;
	}
	public CD getLabresultCode() {
		return labresultCode;
	}
	public void setLabresultCode(CD labresultCode) {
		this.labresultCode = labresultCode;
	}
	public String getAttendingprovidernpi() {
		return attendingprovidernpi;
	}
	public void setAttendingprovidernpi(String attendingprovidernpi) {
		this.attendingprovidernpi = attendingprovidernpi;
	}
	public String getProcedureName() {
		return procedureName;
	}
	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}
	public String getLabtestname() {
		return labtestname;
	}
	public void setLabtestname(String labtestname) {
		this.labtestname = labtestname;
	}
	/**
	 * Diagnosis is stored as a single CD, so one claim line holds at most one diagnosis code.
	 */
	public CD getDiagnosis() {
		return diagnosis;
	}
	public void setDiagnosis(CD diagnosis) {
		this.diagnosis = diagnosis;
	}



}
