/*
 * Describes one applied device or equipment item: element id, code, code system, description,
 * quantity, and start and end dates and times. JAXB binds all fields, and the class is read-only
 * to code.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSMedicalEquipment {

	private String elementId;
	private String code;
	private String codesystem;
	private String description;
	/**
	 * Quantity and all date and time values are text, so empty strings and nulls both pass through
	 * unchanged.
	 */
	private String quantity;
	private String startDate;
	private String startTime;
	private String endDate;
	private String endTime;

	public String getElementId() {
		return elementId;
	}
	public String getCode() {
		return code;
	}
	public String getCodesystem() {
		return codesystem;
	}
	public String getDescription() {
		return description;
	}
	public String getQuantity() {
		return quantity;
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
}
