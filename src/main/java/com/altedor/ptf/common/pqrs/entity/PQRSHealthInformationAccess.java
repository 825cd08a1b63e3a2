/*
 * Records whether health information was accessed through an API, when it was accessed, and by
 * which entity. JAXB fills the fields, and the class exposes them read-only.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSHealthInformationAccess {

	/**
	 * A wrapper Boolean, so an absent element leaves it null rather than false. Unboxing needs a
	 * null check.
	 */
	private Boolean wasInformationAccessedApiBoolean;
	private String informationAccessedApiDate;
	private String informationAccessedApiTime;
	private String informationAccessedApiEntity;

	public Boolean getWasInformationAccessedApiBoolean() {
		return wasInformationAccessedApiBoolean;
	}
	public String getInformationAccessedApiDate() {
		return informationAccessedApiDate;
	}
	public String getInformationAccessedApiTime() {
		return informationAccessedApiTime;
	}
	public String getInformationAccessedApiEntity() {
		return informationAccessedApiEntity;
	}
}
