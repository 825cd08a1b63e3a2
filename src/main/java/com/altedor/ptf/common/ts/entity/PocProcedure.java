/*
 * Mutable bean for a procedure row, shaped like PocObservation but without target sites or
 * template ids. GenericEntity keeps the id and record id, and this class adds a mood code, a
 * reason code, a negation flag and a list of translations.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class PocProcedure extends GenericEntity {

	private CD moodCode;
	private boolean negationInd;
	/**
	 * Starts empty and is replaced, not copied, by setPocProcTranslations.
	 */
	private List<PocProcedureTranslation> pocProcTranslations = new ArrayList<>();
	private CD reasonCode;

	public PocProcedure() {
	}

	public PocProcedure(long id) {
		setId(id);
	}

	public PocProcedure(long id, long recordId) {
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

	public List<PocProcedureTranslation> getPocProcTranslations() {
		return pocProcTranslations;
	}

	public void setPocProcTranslations(List<PocProcedureTranslation> pocProcTranslations) {
		this.pocProcTranslations = pocProcTranslations;
	}

	public CD getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(CD reasonCode) {
		this.reasonCode = reasonCode;
	}
}
