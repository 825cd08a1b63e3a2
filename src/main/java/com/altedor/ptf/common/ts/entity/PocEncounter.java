/*
 * Extends GenericEntity with a mood code and collections of indications, locations, performers and
 * translations. Its constructors set an id, or an id and recordId, through the inherited setters.
 * Equality and hashing are overridden to go through inherited helpers instead of the id, so
 * PocEncounter objects can collapse to one entry in hash-based collections.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PocEncounter extends GenericEntity {

	/**
	 * The list fields start as empty ArrayLists that keep order and duplicates, and their getters
	 * return the live lists.
	 */
	private List<EncounterIndication> encounterIndications = new ArrayList<>();
	private List<EncounterLocation> encounterLocations = new ArrayList<>();
	/**
	 * Unlike the lists, performers go into a LinkedHashSet, which keeps insertion order but skips
	 * a performer equal to one already held under EncounterPerformer's own equals and hashCode.
	 */
	private Set<EncounterPerformer> encounterPerformers = new LinkedHashSet<>();
	private CD moodCode;
	private List<PocEncounterTranslation> pocEncounterTranslations = new ArrayList<>();

	public PocEncounter() {
	}

	public PocEncounter(long id) {
		setId(id);
	}

	/**
	 * Both values are stored through the inherited setters, so their storage and any checks belong
	 * to GenericEntity.
	 */
	public PocEncounter(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public List<EncounterIndication> getEncounterIndications() {
		return encounterIndications;
	}

	public void setEncounterIndications(List<EncounterIndication> encounterIndications) {
		this.encounterIndications = encounterIndications;
	}

	public List<EncounterLocation> getEncounterLocations() {
		return encounterLocations;
	}

	public void setEncounterLocations(List<EncounterLocation> encounterLocations) {
		this.encounterLocations = encounterLocations;
	}

	public Set<EncounterPerformer> getEncounterPerformers() {
		return encounterPerformers;
	}

	public void setEncounterPerformers(Set<EncounterPerformer> encounterPerformers) {
		this.encounterPerformers = encounterPerformers;
	}

	public CD getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(CD moodCode) {
		this.moodCode = moodCode;
	}

	public List<PocEncounterTranslation> getPocEncounterTranslations() {
		return pocEncounterTranslations;
	}

	public void setPocEncounterTranslations(List<PocEncounterTranslation> pocEncounterTranslations) {
		this.pocEncounterTranslations = pocEncounterTranslations;
	}

	/** Equal when code (ignoring case) and start time match; duplicate planned rows collapse. */
	@Override
	public boolean equals(Object obj) {
		// A null argument fails the instanceof test and gives false; any subclass instance passes
		// it and goes on to the field comparison.
		return obj instanceof PocEncounter && sameCodeAndLowTime((PocEncounter) obj);
	}

	/**
	 * Must stay consistent with equals: both rely on inherited helpers, so changing one without
	 * the other would let equal encounters hash to different buckets. Once an encounter sits in a
	 * HashSet or HashMap, the fields these helpers read should not be changed, or it can no longer
	 * be found.
	 */
	@Override
	public int hashCode() {
		return codeAndLowTimeHash();
	}
}
