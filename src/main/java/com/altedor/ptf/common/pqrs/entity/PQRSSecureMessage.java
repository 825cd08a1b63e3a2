/*
 * Records when a secure message was sent, which provider sent it and its type, as four strings
 * bound to XML by JAXB field access; with getters only, the values arrive through unmarshalling.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSSecureMessage {

	private String secureMessageWasSentDate;
	private String secureMessageWasSentTime;
	private String senderProviderId;
	private String messageType;

	public String getSecureMessageWasSentDate() {
		return secureMessageWasSentDate;
	}
	public String getSecureMessageWasSentTime() {
		return secureMessageWasSentTime;
	}
	public String getSenderProviderId() {
		return senderProviderId;
	}
	public String getMessageType() {
		return messageType;
	}
}
