/*
 * Holds whether API login information was given for a record and on what date, keyed by id and
 * recordId.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class ElectronicAccess {

	private long id;
	private long recordId;
	/**
	 * A boxed Boolean with three states: null when never set, true and false. Unboxing a null
	 * value into a boolean throws a NullPointerException.
	 */
	private Boolean wasApiLoginInformationGivenBoolean;
	private Date wasApiLoginInformationGivenDate;

	public ElectronicAccess() {
	}

	/**
	 * Sets only the ids; the flag stays null here, not false.
	 */
	public ElectronicAccess(long id, long recordId) {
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

	public Boolean getWasApiLoginInformationGivenBoolean() {
		return wasApiLoginInformationGivenBoolean;
	}

	public void setWasApiLoginInformationGivenBoolean(Boolean wasApiLoginInformationGivenBoolean) {
		this.wasApiLoginInformationGivenBoolean = wasApiLoginInformationGivenBoolean;
	}

	public Date getWasApiLoginInformationGivenDate() {
		return wasApiLoginInformationGivenDate;
	}

	public void setWasApiLoginInformationGivenDate(Date wasApiLoginInformationGivenDate) {
		this.wasApiLoginInformationGivenDate = wasApiLoginInformationGivenDate;
	}
}
