/*
 * Holds one summary record: its own id and recordId, the requesting and receiving provider ids and
 * names, and a set of flags with a date and a documentation text. Each boolean is separate from
 * its related fields. Setting wasProvidedBoolean does not fill wasProvidedDate, and nothing here
 * keeps them in step.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class TransitionSummary {

	private long id;
	/**
	 * All three booleans default to false, which reads the same as an explicit false. The class
	 * keeps no separate unset state.
	 */
	private boolean receivingProviderAccessToEhrBoolean;
	private String receivingProviderId;
	private String receivingProviderName;
	private long recordId;
	private String requesterProviderId;
	private String requesterProviderName;
	private boolean wasProvidedBoolean;
	/**
	 * Null until set, even when wasProvidedBoolean is true.
	 */
	private Date wasProvidedDate;
	private boolean wasProvidedElectronicallyBoolean;
	/**
	 * Free text stored as given. No link to wasProvidedElectronicallyBoolean is enforced here.
	 */
	private String wasProvidedElectronicallyDocumentation;

	public TransitionSummary() {
	}

	/**
	 * Sets the two ids only. Provider fields and the documentation text stay null, and every flag
	 * stays false.
	 */
	public TransitionSummary(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isReceivingProviderAccessToEhrBoolean() {
		return receivingProviderAccessToEhrBoolean;
	}

	public void setReceivingProviderAccessToEhrBoolean(boolean receivingProviderAccessToEhrBoolean) {
		this.receivingProviderAccessToEhrBoolean = receivingProviderAccessToEhrBoolean;
	}

	public String getReceivingProviderId() {
		return receivingProviderId;
	}

	public void setReceivingProviderId(String receivingProviderId) {
		this.receivingProviderId = receivingProviderId;
	}

	public String getReceivingProviderName() {
		return receivingProviderName;
	}

	public void setReceivingProviderName(String receivingProviderName) {
		this.receivingProviderName = receivingProviderName;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public String getRequesterProviderId() {
		return requesterProviderId;
	}

	public void setRequesterProviderId(String requesterProviderId) {
		this.requesterProviderId = requesterProviderId;
	}

	public String getRequesterProviderName() {
		return requesterProviderName;
	}

	public void setRequesterProviderName(String requesterProviderName) {
		this.requesterProviderName = requesterProviderName;
	}

	public boolean isWasProvidedBoolean() {
		return wasProvidedBoolean;
	}

	public void setWasProvidedBoolean(boolean wasProvidedBoolean) {
		this.wasProvidedBoolean = wasProvidedBoolean;
	}

	public Date getWasProvidedDate() {
		return wasProvidedDate;
	}

	/**
	 * Stores the Date reference itself, so changing that Date object afterwards changes what
	 * getWasProvidedDate returns.
	 */
	public void setWasProvidedDate(Date wasProvidedDate) {
		this.wasProvidedDate = wasProvidedDate;
	}

	public boolean isWasProvidedElectronicallyBoolean() {
		return wasProvidedElectronicallyBoolean;
	}

	public void setWasProvidedElectronicallyBoolean(boolean wasProvidedElectronicallyBoolean) {
		this.wasProvidedElectronicallyBoolean = wasProvidedElectronicallyBoolean;
	}

	public String getWasProvidedElectronicallyDocumentation() {
		return wasProvidedElectronicallyDocumentation;
	}

	public void setWasProvidedElectronicallyDocumentation(String wasProvidedElectronicallyDocumentation) {
		this.wasProvidedElectronicallyDocumentation = wasProvidedElectronicallyDocumentation;
	}
}
