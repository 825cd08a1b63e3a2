/*
 * Carries one ordered procedure: its code, its order date and time, and a negation flag with a
 * reason and code system. JAXB reads it from XML through field access, and it has getters only.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSProcedureOrdered {

	private String procedureCode;
	private String procedureDescription;
	private String orderDate;
	private String orderTime;
	private String elementId;
	private String procedureCodesystem;
	/**
	 * As a primitive, this flag defaults to false when the XML leaves it out, so a stated false
	 * cannot be told apart from a missing one.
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
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getElementId() {
		return elementId;
	}
	public String getProcedureCodesystem() {
		return procedureCodesystem;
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
