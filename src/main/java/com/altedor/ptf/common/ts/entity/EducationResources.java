/*
 * Holds one education-resources entry keyed by id and recordId: flags for given and suggested, a
 * suggestion date, text documenting what was given, and a provider id string. The two flags are
 * independent booleans, and nothing here requires the date to be set when the suggested flag is
 * true.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class EducationResources {

	private long id;
	private String eduResourceGivenDocumentation;
	private Date eduResourceSuggestedDate;
	/**
	 * A String, unlike the long id and recordId in this class.
	 */
	private String providerId;
	private long recordId;
	/**
	 * Both flags are primitive and default to false, so unset and false cannot be told apart.
	 */
	private boolean wasResourceGivenBoolean;
	private boolean wasResourceSuggestedBoolean;

	public EducationResources() {
	}

	/**
	 * Sets only the two ids, leaving the strings and the date null and both flags false.
	 */
	public EducationResources(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEduResourceGivenDocumentation() {
		return eduResourceGivenDocumentation;
	}

	public void setEduResourceGivenDocumentation(String eduResourceGivenDocumentation) {
		this.eduResourceGivenDocumentation = eduResourceGivenDocumentation;
	}

	public Date getEduResourceSuggestedDate() {
		return eduResourceSuggestedDate;
	}

	public void setEduResourceSuggestedDate(Date eduResourceSuggestedDate) {
		this.eduResourceSuggestedDate = eduResourceSuggestedDate;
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

	public boolean isWasResourceGivenBoolean() {
		return wasResourceGivenBoolean;
	}

	public void setWasResourceGivenBoolean(boolean wasResourceGivenBoolean) {
		this.wasResourceGivenBoolean = wasResourceGivenBoolean;
	}

	public boolean isWasResourceSuggestedBoolean() {
		return wasResourceSuggestedBoolean;
	}

	public void setWasResourceSuggestedBoolean(boolean wasResourceSuggestedBoolean) {
		this.wasResourceSuggestedBoolean = wasResourceSuggestedBoolean;
	}
}
