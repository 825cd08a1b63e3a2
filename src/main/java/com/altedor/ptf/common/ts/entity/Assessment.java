/*
 * Data holder for one assessment entry with a title, text, date, action string, resource id and a
 * list of custom assessments; it has no id of its own and only the implicit constructor.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Assessment {

	private String action;
	private Date assessmentDate;
	/**
	 * Starts empty and is returned live, so callers may add to it directly; setCustomAssessment
	 * replaces it outright.
	 */
	private List<CustomAssessment> customAssessment = new ArrayList<>();
	private long resourceId;
	private String text;
	private String title;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Date getAssessmentDate() {
		return assessmentDate;
	}

	public void setAssessmentDate(Date assessmentDate) {
		this.assessmentDate = assessmentDate;
	}

	public List<CustomAssessment> getCustomAssessment() {
		return customAssessment;
	}

	public void setCustomAssessment(List<CustomAssessment> customAssessment) {
		this.customAssessment = customAssessment;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
