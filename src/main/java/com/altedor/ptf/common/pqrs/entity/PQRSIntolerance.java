/*
 * Describes one intolerance: its code, code system and description, start and end dates and times,
 * and an ordinality triple. JAXB binds the fields, and the getters give read-only access.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSIntolerance {

	private String intoleranceCode;
	private String intoleranceCodesystem;
	private String intoleranceDescription;
	private String startDate;
	private String startTime;
	private String endDate;
	private String endTime;
	/**
	 * Ordinality repeats the code, code system and description pattern, so its code is interpreted
	 * through ordinalityCodesystem.
	 */
	private String ordinality;
	private String ordinalityCodesystem;
	private String ordinalityDescription;

	public String getIntoleranceCode() {
		return intoleranceCode;
	}
	public String getIntoleranceCodesystem() {
		return intoleranceCodesystem;
	}
	public String getIntoleranceDescription() {
		return intoleranceDescription;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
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
}
