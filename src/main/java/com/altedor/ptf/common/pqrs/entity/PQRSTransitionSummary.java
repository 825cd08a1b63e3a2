/*
 * Records when a transition summary was provided and whether that was done electronically, plus
 * which providers requested and received it. JAXB binds it to XML through field access, and it has
 * getters only.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSTransitionSummary {

	private String wasProvidedDate;
	private String wasProvidedTime;
	/**
	 * Both Boolean-named fields in this class are Strings, so their values pass through exactly as
	 * written in the XML and an absent element reads as null; callers must parse the text to get a
	 * true or false.
	 */
	private String wasProvidedElectronicallyBoolean;
	private String wasProvidedElectronicallyDocumentation;
	private String receivingProviderAccessToEhrBoolean;
	private String requesterProviderId;
	private String requesterProviderName;
	private String receivingProviderId;
	private String receivingProviderName;

	public String getWasProvidedDate() {
		return wasProvidedDate;
	}
	public String getWasProvidedTime() {
		return wasProvidedTime;
	}
	public String getWasProvidedElectronicallyBoolean() {
		return wasProvidedElectronicallyBoolean;
	}
	public String getWasProvidedElectronicallyDocumentation() {
		return wasProvidedElectronicallyDocumentation;
	}
	public String getReceivingProviderAccessToEhrBoolean() {
		return receivingProviderAccessToEhrBoolean;
	}
	public String getRequesterProviderId() {
		return requesterProviderId;
	}
	public String getRequesterProviderName() {
		return requesterProviderName;
	}
	public String getReceivingProviderId() {
		return receivingProviderId;
	}
	public String getReceivingProviderName() {
		return receivingProviderName;
	}
}
