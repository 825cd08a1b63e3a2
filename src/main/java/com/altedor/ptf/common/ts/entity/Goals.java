/*
 * Holds a numeric id and an ordered list of GoalsObservation entries.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Goals {

	private long id;
	/**
	 * Starts empty, so a new Goals returns an empty list here rather than null unless a caller
	 * sets null.
	 */
	private List<GoalsObservation> goalsObservations = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<GoalsObservation> getGoalsObservations() {
		return goalsObservations;
	}

	public void setGoalsObservations(List<GoalsObservation> goalsObservations) {
		this.goalsObservations = goalsObservations;
	}
}
