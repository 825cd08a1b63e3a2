/*
 * Adds an encounter date, a free-text plan-and-assessment body and a title to the GenericEntity
 * base it extends; each field starts null and is stored exactly as passed to its setter.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class PlanAndAssessment extends GenericEntity {

	/**
	 * Holds the caller's Date object itself rather than a copy.
	 */
	private Date encounterDate;
	private String planAndAssessmentText;
	private String title;

	public Date getEncounterDate() {
		return encounterDate;
	}

	public void setEncounterDate(Date encounterDate) {
		this.encounterDate = encounterDate;
	}

	public String getPlanAndAssessmentText() {
		return planAndAssessmentText;
	}

	public void setPlanAndAssessmentText(String planAndAssessmentText) {
		this.planAndAssessmentText = planAndAssessmentText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
