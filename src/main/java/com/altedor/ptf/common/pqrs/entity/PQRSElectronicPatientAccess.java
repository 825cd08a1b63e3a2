/*
 * Captures a patient-access record: whether login information was given, whether information was
 * available (with date, time and documentation), and whether it was accessed (with date, time and
 * type). Every field is a JAXB-bound string with a getter and no setter. So values come only from
 * unmarshalling or reflection.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSElectronicPatientAccess {

	/**
	 * The three yes/no fields in this class are strings rather than booleans. They keep the XML's
	 * exact text, including empty values.
	 */
	private String wasLoginInformationGivenBoolean;
	private String isInformationAvailableDate;
	private String isInformationAvailableTime;
	private String isInformationAvailableBoolean;
	private String isInformationAvailableDocumentation;
	private String wasInformationAccessedBoolean;
	private String informationAccessedDate;
	private String informationAccessedTime;
	/**
	 * The access type is free text with no checking against a list, so any value the XML carries
	 * is returned as-is.
	 */
	private String informationAccessedType;

	public String getWasLoginInformationGivenBoolean() {
		return wasLoginInformationGivenBoolean;
	}
	public String getIsInformationAvailableDate() {
		return isInformationAvailableDate;
	}
	public String getIsInformationAvailableTime() {
		return isInformationAvailableTime;
	}
	public String getIsInformationAvailableBoolean() {
		return isInformationAvailableBoolean;
	}
	public String getIsInformationAvailableDocumentation() {
		return isInformationAvailableDocumentation;
	}
	public String getWasInformationAccessedBoolean() {
		return wasInformationAccessedBoolean;
	}
	public String getInformationAccessedDate() {
		return informationAccessedDate;
	}
	public String getInformationAccessedTime() {
		return informationAccessedTime;
	}
	public String getInformationAccessedType() {
		return informationAccessedType;
	}
}
