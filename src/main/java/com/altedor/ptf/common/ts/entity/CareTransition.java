/*
 * Holds one care-transition entry keyed by id and recordId, with a received-electronically flag,
 * its date and a documentation string.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class CareTransition {

	private long id;
	private long recordId;
	/**
	 * A primitive boolean defaults to false, so a flag that was never set reads the same as an
	 * explicit false; ElectronicAccess uses a boxed Boolean, which can also be null.
	 */
	private boolean wasReceivedElectronicallyBoolean;
	private Date wasReceivedElectronicallyDate;
	private String wasReceivedElectronicallyDocumentation;

	/**
	 * Leaves both ids at 0, the flag false, and the date and documentation null.
	 */
	public CareTransition() {
	}

	/**
	 * Sets only the two ids; the flag stays false until setWasReceivedElectronicallyBoolean is
	 * called.
	 */
	public CareTransition(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public boolean isWasReceivedElectronicallyBoolean() {
		return wasReceivedElectronicallyBoolean;
	}

	public void setWasReceivedElectronicallyBoolean(boolean wasReceivedElectronicallyBoolean) {
		this.wasReceivedElectronicallyBoolean = wasReceivedElectronicallyBoolean;
	}

	public Date getWasReceivedElectronicallyDate() {
		return wasReceivedElectronicallyDate;
	}

	public void setWasReceivedElectronicallyDate(Date wasReceivedElectronicallyDate) {
		this.wasReceivedElectronicallyDate = wasReceivedElectronicallyDate;
	}

	public String getWasReceivedElectronicallyDocumentation() {
		return wasReceivedElectronicallyDocumentation;
	}

	public void setWasReceivedElectronicallyDocumentation(String wasReceivedElectronicallyDocumentation) {
		this.wasReceivedElectronicallyDocumentation = wasReceivedElectronicallyDocumentation;
	}
}
