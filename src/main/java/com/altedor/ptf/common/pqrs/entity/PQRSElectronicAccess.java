/*
 * Holds whether login information was given, with its date and time. JAXB fills the fields, and
 * the class exposes them read-only.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSElectronicAccess {

	/**
	 * The wrapper Boolean gives three states: TRUE, FALSE, or null when the element is absent.
	 * Unboxing it without a null check throws NullPointerException for records that omit it.
	 */
	private Boolean wasApiLoginInformationGivenBoolean;
	private String wasApiLoginInformationGivenDate;
	private String wasApiLoginInformationGivenTime;

	public Boolean getWasApiLoginInformationGivenBoolean() {
		return wasApiLoginInformationGivenBoolean;
	}
	public String getWasApiLoginInformationGivenDate() {
		return wasApiLoginInformationGivenDate;
	}
	public String getWasApiLoginInformationGivenTime() {
		return wasApiLoginInformationGivenTime;
	}
}
