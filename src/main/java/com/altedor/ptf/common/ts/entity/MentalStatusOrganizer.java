/*
 * Groups a list of MentalStatusObservation items under one organizer built on GenericEntity, with
 * a nullable mentalStatusId tying it to a MentalStatus by id. The list starts empty, and its
 * getter returns the live list.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class MentalStatusOrganizer extends GenericEntity {

	private Long mentalStatusId;
	private List<MentalStatusObservation> mentalStatusObservations = new ArrayList<>();

	public Long getMentalStatusId() {
		return mentalStatusId;
	}

	public void setMentalStatusId(Long mentalStatusId) {
		this.mentalStatusId = mentalStatusId;
	}

	public List<MentalStatusObservation> getMentalStatusObservations() {
		return mentalStatusObservations;
	}

	public void setMentalStatusObservations(List<MentalStatusObservation> mentalStatusObservations) {
		this.mentalStatusObservations = mentalStatusObservations;
	}
}
