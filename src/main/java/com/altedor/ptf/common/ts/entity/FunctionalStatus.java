/*
 * Groups functional status data under one id: three lists of FunctionalStatusObservation and one
 * list of FunctionalStatusOrganizer, all starting empty and returned live by the getters.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class FunctionalStatus {

	private long id;
	/**
	 * Cognitive, functional and problem observations share the FunctionalStatusObservation type.
	 * They are told apart only by which list holds them, so moving an item between lists changes
	 * how readers of this bean classify it.
	 */
	private List<FunctionalStatusObservation> cognitiveStatusObservations = new ArrayList<>();
	private List<FunctionalStatusObservation> functionalStatusObservations = new ArrayList<>();
	/**
	 * Each organizer keeps its own sets of observations and self-care activities. Nothing here
	 * copies those observations into the three lists above.
	 */
	private List<FunctionalStatusOrganizer> functionalStatusOrganizers = new ArrayList<>();
	private List<FunctionalStatusObservation> functionalStatusProbObservations = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<FunctionalStatusObservation> getCognitiveStatusObservations() {
		return cognitiveStatusObservations;
	}

	public void setCognitiveStatusObservations(List<FunctionalStatusObservation> cognitiveStatusObservations) {
		this.cognitiveStatusObservations = cognitiveStatusObservations;
	}

	public List<FunctionalStatusObservation> getFunctionalStatusObservations() {
		return functionalStatusObservations;
	}

	public void setFunctionalStatusObservations(List<FunctionalStatusObservation> functionalStatusObservations) {
		this.functionalStatusObservations = functionalStatusObservations;
	}

	public List<FunctionalStatusOrganizer> getFunctionalStatusOrganizers() {
		return functionalStatusOrganizers;
	}

	public void setFunctionalStatusOrganizers(List<FunctionalStatusOrganizer> functionalStatusOrganizers) {
		this.functionalStatusOrganizers = functionalStatusOrganizers;
	}

	public List<FunctionalStatusObservation> getFunctionalStatusProbObservations() {
		return functionalStatusProbObservations;
	}

	public void setFunctionalStatusProbObservations(List<FunctionalStatusObservation> functionalStatusProbObservations) {
		this.functionalStatusProbObservations = functionalStatusProbObservations;
	}
}
