/*
 * Records whether a care transition was received electronically, when it was received, and its
 * documentation, as four text fields. JAXB binds them directly, and the object offers read access
 * only.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSCareTransition {

	/**
	 * The flag is a string, not a boolean, so "true", "false", an empty value or no element at all
	 * pass through untouched. Callers decide how to interpret it.
	 */
	private String wasReceivedElectronicallyBoolean;
	private String wasReceivedElectronicallyDate;
	private String wasReceivedElectronicallyTime;
	private String wasReceivedElectronicallyDocumentation;

	public String getWasReceivedElectronicallyBoolean() {
		return wasReceivedElectronicallyBoolean;
	}
	public String getWasReceivedElectronicallyDate() {
		return wasReceivedElectronicallyDate;
	}
	public String getWasReceivedElectronicallyTime() {
		return wasReceivedElectronicallyTime;
	}
	public String getWasReceivedElectronicallyDocumentation() {
		return wasReceivedElectronicallyDocumentation;
	}
}
