/*
 * Adds an observation link id and a ValueBean to GenericEntity, each with a plain getter and
 * setter.
 */
package com.altedor.ptf.common.ts.entity;

public class AssessmentScaleSupportingObservation extends GenericEntity {

	/**
	 * This is a boxed Long, so it stays null until set, unlike the primitive long ids in the
	 * sibling classes.
	 */
	private Long assessmentScaleObservationId;
	private ValueBean value;

	public Long getAssessmentScaleObservationId() {
		return assessmentScaleObservationId;
	}

	public void setAssessmentScaleObservationId(Long assessmentScaleObservationId) {
		this.assessmentScaleObservationId = assessmentScaleObservationId;
	}

	public ValueBean getValue() {
		return value;
	}

	public void setValue(ValueBean value) {
		this.value = value;
	}
}
