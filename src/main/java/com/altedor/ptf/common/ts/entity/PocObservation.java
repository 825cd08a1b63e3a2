/*
 * Holds one observation row as a mutable bean. The id and record id live in GenericEntity and are
 * set through setId and setRecordId, while this class adds coded fields, a negation flag, the
 * template id parts and two child lists. Callers fill it through the setters, and no method here
 * checks or links the values.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class PocObservation extends GenericEntity {

	private CD moodCode;
	private boolean negationInd;
	/**
	 * Both lists start empty, so the getters of a new object return a list rather than null unless
	 * a setter has stored null.
	 */
	private List<PocObservationTranslation> pocObsTranslations = new ArrayList<>();
	private CD reasonCode;
	private List<CD> targetSiteCodes = new ArrayList<>();
	private String templateIdExtension;
	private String templateIdRoot;

	public PocObservation() {
	}

	public PocObservation(long id) {
		setId(id);
	}

	/**
	 * Sets both keys in one call; the one-argument form leaves the record id at whatever
	 * GenericEntity starts with.
	 */
	public PocObservation(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public CD getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(CD moodCode) {
		this.moodCode = moodCode;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public List<PocObservationTranslation> getPocObsTranslations() {
		return pocObsTranslations;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show through this
	 * object and through getPocObsTranslations.
	 */
	public void setPocObsTranslations(List<PocObservationTranslation> pocObsTranslations) {
		this.pocObsTranslations = pocObsTranslations;
	}

	public CD getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(CD reasonCode) {
		this.reasonCode = reasonCode;
	}

	public List<CD> getTargetSiteCodes() {
		return targetSiteCodes;
	}

	public void setTargetSiteCodes(List<CD> targetSiteCodes) {
		this.targetSiteCodes = targetSiteCodes;
	}

	public String getTemplateIdExtension() {
		return templateIdExtension;
	}

	public void setTemplateIdExtension(String templateIdExtension) {
		this.templateIdExtension = templateIdExtension;
	}

	public String getTemplateIdRoot() {
		return templateIdRoot;
	}

	public void setTemplateIdRoot(String templateIdRoot) {
		this.templateIdRoot = templateIdRoot;
	}
}
