/*
 * Groups observations and self-care activities on top of GenericEntity, with a nullable
 * functionalStatusId.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.LinkedHashSet;
import java.util.Set;

public class FunctionalStatusOrganizer extends GenericEntity {

	private Long functionalStatusId;
	/**
	 * LinkedHashSets keep insertion order. Neither this class, FunctionalStatusObservation nor
	 * GenericEntity overrides equals, so adding the same observation object twice keeps one copy,
	 * but two distinct objects with equal fields are both kept.
	 */
	private Set<FunctionalStatusObservation> functionalStatusObservations = new LinkedHashSet<>();
	private Set<SelfCareActivities> selfCareActivities = new LinkedHashSet<>();

	public Long getFunctionalStatusId() {
		return functionalStatusId;
	}

	public void setFunctionalStatusId(Long functionalStatusId) {
		this.functionalStatusId = functionalStatusId;
	}

	public Set<FunctionalStatusObservation> getFunctionalStatusObservations() {
		return functionalStatusObservations;
	}

	public void setFunctionalStatusObservations(Set<FunctionalStatusObservation> functionalStatusObservations) {
		this.functionalStatusObservations = functionalStatusObservations;
	}

	public Set<SelfCareActivities> getSelfCareActivities() {
		return selfCareActivities;
	}

	public void setSelfCareActivities(Set<SelfCareActivities> selfCareActivities) {
		this.selfCareActivities = selfCareActivities;
	}
}
