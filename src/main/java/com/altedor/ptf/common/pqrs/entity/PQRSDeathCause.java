/*
 * Carries a date and time of death as two strings. JAXB fills them through the fields, and code
 * can set them through the setters, which store any value, including null, unchanged.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSDeathCause {

	private String deathDate;
	private String deathTime;

	public String getDeathDate() {
		return deathDate;
	}
	public String getDeathTime() {
		return deathTime;
	}
	public void setDeathDate(String deathDate) {
		this.deathDate = deathDate;
	}
	public void setDeathTime(String deathTime) {
		this.deathTime = deathTime;
	}
}
