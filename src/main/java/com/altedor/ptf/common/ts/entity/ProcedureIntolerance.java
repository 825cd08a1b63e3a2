/*
 * Mutable bean pairing a list of Intolerance entries with two CD fields, ordinality and reacton.
 * GenericEntity keeps the id and record id, which the two-argument constructor sets.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class ProcedureIntolerance extends GenericEntity {

	private List<Intolerance> intolerance = new ArrayList<>();
	private CD ordinality;
	/**
	 * The field and its accessors are spelled reacton, and callers must use that spelling.
	 */
	private CD reacton;

	public ProcedureIntolerance() {
	}

	public ProcedureIntolerance(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public List<Intolerance> getIntolerance() {
		return intolerance;
	}

	public void setIntolerance(List<Intolerance> intolerance) {
		this.intolerance = intolerance;
	}

	public CD getOrdinality() {
		return ordinality;
	}

	public void setOrdinality(CD ordinality) {
		this.ordinality = ordinality;
	}

	public CD getReacton() {
		return reacton;
	}

	public void setReacton(CD reacton) {
		this.reacton = reacton;
	}
}
