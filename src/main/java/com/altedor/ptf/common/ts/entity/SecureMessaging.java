/*
 * Holds an id and a recordId plus a message date, a type text and a provider id, each read and
 * written through plain accessors.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class SecureMessaging {

	private long id;
	private Date messageDate;
	private String messageType;
	private String providerId;
	private long recordId;

	public SecureMessaging() {
	}

	/**
	 * Sets only the two ids. Date, type and provider stay null until their setters are called.
	 */
	public SecureMessaging(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getMessageDate() {
		return messageDate;
	}

	/**
	 * Stores the given Date reference as is, so later changes to that Date object show through
	 * getMessageDate.
	 */
	public void setMessageDate(Date messageDate) {
		this.messageDate = messageDate;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
