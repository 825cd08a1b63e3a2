/*
 * Holds one name part as a value string paired with a qualifier string; both stay null until set.
 */
package com.altedor.ptf.common.ts.entity;

public class NameElement {

	private String qualifier;
	private String value;

	public NameElement() {
	}

	/**
	 * Takes the value first and the qualifier second, the reverse of the field order.
	 */
	public NameElement(String value, String qualifier) {
		this.value = value;
		this.qualifier = qualifier;
	}

	public String getQualifier() {
		return qualifier;
	}

	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
