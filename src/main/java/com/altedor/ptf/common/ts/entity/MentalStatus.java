/*
 * Groups mental status data under one id in three lists: assessment scale observations, mental
 * status observations and mental status organizers. Each list starts empty and is exposed as a
 * live reference. A setter swaps in the given list as is, null included.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class MentalStatus {

	private long id;
	/**
	 * AssessmentScaleObservation items can also sit inside each MentalStatusObservation, so the
	 * same scale data may appear at both levels.
	 */
	private List<AssessmentScaleObservation> assessmentScaleObservations = new ArrayList<>();
	private List<MentalStatusObservation> mentalStatusObservations = new ArrayList<>();
	private List<MentalStatusOrganizer> mentalStatusOrganizers = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<AssessmentScaleObservation> getAssessmentScaleObservations() {
		return assessmentScaleObservations;
	}

	public void setAssessmentScaleObservations(List<AssessmentScaleObservation> assessmentScaleObservations) {
		this.assessmentScaleObservations = assessmentScaleObservations;
	}

	public List<MentalStatusObservation> getMentalStatusObservations() {
		return mentalStatusObservations;
	}

	public void setMentalStatusObservations(List<MentalStatusObservation> mentalStatusObservations) {
		this.mentalStatusObservations = mentalStatusObservations;
	}

	public List<MentalStatusOrganizer> getMentalStatusOrganizers() {
		return mentalStatusOrganizers;
	}

	public void setMentalStatusOrganizers(List<MentalStatusOrganizer> mentalStatusOrganizers) {
		this.mentalStatusOrganizers = mentalStatusOrganizers;
	}
}
