/*
 * Carries one goal observation on top of what GenericEntity holds: its authors, preferences,
 * references and value, plus an optional goalsId linking it back to a Goals. Each list starts
 * empty and is handed out directly by its getter.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class GoalsObservation extends GenericEntity {

	private List<Author> author = new ArrayList<>();
	/**
	 * A boxed Long, so null can stand for no owning Goals, unlike the primitive long id in Goals,
	 * which reads 0 when unset.
	 */
	private Long goalsId;
	private List<PriorityPreference> preferences = new ArrayList<>();
	private List<EntryReference> references = new ArrayList<>();
	private ValueBean valueCode;

	/**
	 * Returns the stored list itself, so callers that add to it change this observation.
	 */
	public List<Author> getAuthor() {
		return author;
	}

	public void setAuthor(List<Author> author) {
		this.author = author;
	}

	public Long getGoalsId() {
		return goalsId;
	}

	public void setGoalsId(Long goalsId) {
		this.goalsId = goalsId;
	}

	public List<PriorityPreference> getPreferences() {
		return preferences;
	}

	public void setPreferences(List<PriorityPreference> preferences) {
		this.preferences = preferences;
	}

	public List<EntryReference> getReferences() {
		return references;
	}

	public void setReferences(List<EntryReference> references) {
		this.references = references;
	}

	public ValueBean getValueCode() {
		return valueCode;
	}

	public void setValueCode(ValueBean valueCode) {
		this.valueCode = valueCode;
	}
}
