/*
 * Records whether an education resource was suggested and whether it was given, with
 * documentation, the suggestion date and time, and a provider id. JAXB writes the fields directly,
 * and the getters only read them back.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSEducationResources {

	/**
	 * Both yes/no answers are strings, so their spelling is whatever the XML held. No conversion
	 * to true or false happens here.
	 */
	private String wasResourceSuggestedBoolean;
	private String wasResourceGivenBoolean;
	private String eduResourceGivenDocumentation;
	private String eduResourceSuggestedDate;
	private String eduResourceSuggestedTime;
	private String providerId;

	public String getWasResourceSuggestedBoolean() {
		return wasResourceSuggestedBoolean;
	}
	public String getWasResourceGivenBoolean() {
		return wasResourceGivenBoolean;
	}
	public String getEduResourceGivenDocumentation() {
		return eduResourceGivenDocumentation;
	}
	public String getEduResourceSuggestedDate() {
		return eduResourceSuggestedDate;
	}
	public String getEduResourceSuggestedTime() {
		return eduResourceSuggestedTime;
	}
	public String getProviderId() {
		return providerId;
	}
}
