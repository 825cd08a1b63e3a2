/*
 * Holds one social history observation as strings: a coded item with its code system and
 * description, the date and time it was documented, and a coded value with its own code system and
 * description.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSSocialHistory {

	private String code;
	private String description;
	private String documentedDate;
	private String documentedTime;
	/**
	 * The observed value is kept apart from code, so the item and its result each carry their own
	 * code system and description.
	 */
	private String value;
	private String valueDescription;
	private String elementId;
	private String codesystem;
	private String valueCodesystem;

	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public String getDocumentedDate() {
		return documentedDate;
	}
	public String getDocumentedTime() {
		return documentedTime;
	}
	public String getValue() {
		return value;
	}
	public String getValueDescription() {
		return valueDescription;
	}
	public String getElementId() {
		return elementId;
	}
	public String getCodesystem() {
		return codesystem;
	}
	public String getValueCodesystem() {
		return valueCodesystem;
	}
}
