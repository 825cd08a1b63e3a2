/*
 * Describes a procedure with its code, ordinality, reaction and timing, plus a list of intolerance
 * entries, all bound to XML through JAXB field access. Only getters exist, so the values are set
 * by JAXB when XML is unmarshalled.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSProcedureIntolerance {

	private String procedureCode;
	private String procedureCodesystem;
	private String procedureDescription;
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;
	private String reactionCode;
	private String reactionCodesystem;
	private String reactionDescription;
	/**
	 * The list starts empty, so getIntolerance returns an empty list rather than null when there
	 * are no entries. Each member maps to a repeated intolerance element, and the getter hands
	 * back this live list, so changes made through it alter the object.
	 */
	private List<PQRSIntolerance> intolerance = new ArrayList<>();
	private String performedDate;
	private String performedTime;
	private String endDate;
	private String endTime;

	public String getProcedureCode() {
		return procedureCode;
	}
	public String getProcedureCodesystem() {
		return procedureCodesystem;
	}
	public String getProcedureDescription() {
		return procedureDescription;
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
	public String getReactionCode() {
		return reactionCode;
	}
	public String getReactionCodesystem() {
		return reactionCodesystem;
	}
	public String getReactionDescription() {
		return reactionDescription;
	}
	public List<PQRSIntolerance> getIntolerance() {
		return intolerance;
	}
	public String getPerformedDate() {
		return performedDate;
	}
	public String getPerformedTime() {
		return performedTime;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
}
