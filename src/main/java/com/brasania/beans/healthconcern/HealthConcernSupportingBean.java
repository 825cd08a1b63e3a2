/*
 * Points at a supporting record by an int id and a section name, with a property string; all three
 * are plain fields with no checks.
 */
package com.brasania.beans.healthconcern;

public class HealthConcernSupportingBean {

	/**
	 * Reads 0 until set, so an unset reference looks like id 0.
	 */
	private int referenceId;
	private String referenceSection;
	private String property;

	public int getReferenceId() {
		return referenceId;
	}
	public void setReferenceId(int referenceId) {
		this.referenceId = referenceId;
	}
	public String getReferenceSection() {
		return referenceSection;
	}
	public void setReferenceSection(String referenceSection) {
		this.referenceSection = referenceSection;
	}
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
}
