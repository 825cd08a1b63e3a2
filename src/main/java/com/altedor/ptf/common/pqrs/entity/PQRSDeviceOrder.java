/*
 * Describes one ordered device by element id, code, code system, description, quantity and order
 * date and time. Everything is bound by JAXB as plain strings and exposed read-only.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSDeviceOrder {

	private String elementId;
	private String code;
	private String codesystem;
	private String description;
	/**
	 * Quantity is text, so "2" and "2.0" stay distinct strings. Callers that total quantities must
	 * parse them.
	 */
	private String quantity;
	private String orderDate;
	private String orderTime;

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
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderTime() {
		return orderTime;
	}
}
