/*
 * Holds a single dispense event (quantity, date and time) as strings, bound by JAXB and read back
 * through getters. It appears in PQRSMedications' dispense list.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSMedDispense {

	private String dispenseQuantity;
	private String dispenseDate;
	private String dispenseTime;

	public String getDispenseQuantity() {
		return dispenseQuantity;
	}
	public String getDispenseDate() {
		return dispenseDate;
	}
	public String getDispenseTime() {
		return dispenseTime;
	}
}
