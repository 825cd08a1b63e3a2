/*
 * Represents one ordered lab test: its code, code system and description, order date and time,
 * element id and negation details. JAXB fills all fields, and no setters are provided.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSLabOrdered {

	private String testCode;
	private String testDescription;
	private String orderDate;
	private String elementId;
	private String testCodesystem;
	private String orderTime;
	/**
	 * Primitive boolean, so an order without a negation element is not negated. It is exposed
	 * through getNegatedBoolean rather than an is-prefixed getter.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getTestCode() {
		return testCode;
	}
	public String getTestDescription() {
		return testDescription;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getElementId() {
		return elementId;
	}
	public String getTestCodesystem() {
		return testCodesystem;
	}
	public String getOrderTime() {
		return orderTime;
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
}
