/*
 * Pairs a priority code with a value bean; both start null and are only stored and returned.
 */
package com.altedor.ptf.common.ts.entity;

public class Observation {

	private CD priorityCode;
	private ValueBean value;

	public CD getPriorityCode() {
		return priorityCode;
	}

	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}

	public ValueBean getValue() {
		return value;
	}

	public void setValue(ValueBean value) {
		this.value = value;
	}
}
