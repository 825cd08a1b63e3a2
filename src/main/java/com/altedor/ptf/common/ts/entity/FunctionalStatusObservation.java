/*
 * Extends GenericEntity with a nullable functionalStatusId, a status string and a ValueBean value.
 * It declares no equals, so sets compare instances by identity.
 */
package com.altedor.ptf.common.ts.entity;

public class FunctionalStatusObservation extends GenericEntity {

	private Long functionalStatusId;
	private String status;
	private ValueBean value;

	public Long getFunctionalStatusId() {
		return functionalStatusId;
	}

	public void setFunctionalStatusId(Long functionalStatusId) {
		this.functionalStatusId = functionalStatusId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ValueBean getValue() {
		return value;
	}

	public void setValue(ValueBean value) {
		this.value = value;
	}
}
