/*
 * Holds one care-provider row as a mutable bean: two numeric keys, a name and a living-will code
 * string, each read and written through a plain getter and setter with no checks.
 */
package com.altedor.ptf.common.ts.entity;

public class PatientCareProvider {

	/**
	 * Both keys are primitive longs, so an instance whose setters were never called reports 0 for
	 * them rather than null.
	 */
	private long id;
	private String livingWillCode;
	private String name;
	private long recordId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLivingWillCode() {
		return livingWillCode;
	}

	public void setLivingWillCode(String livingWillCode) {
		this.livingWillCode = livingWillCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
