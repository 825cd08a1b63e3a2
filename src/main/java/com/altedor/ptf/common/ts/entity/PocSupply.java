/*
 * Mutable bean for a supply row: GenericEntity keeps the id, and this class adds a mood code and a
 * list of supply translations.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class PocSupply extends GenericEntity {

	private CD moodCode;
	/**
	 * Starts empty, and setPocSupplyTranslations swaps in the caller's list itself rather than a
	 * copy.
	 */
	private List<PocSupplyTranslation> pocSupplyTranslations = new ArrayList<>();

	public PocSupply() {
	}

	public PocSupply(long id) {
		setId(id);
	}

	public CD getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(CD moodCode) {
		this.moodCode = moodCode;
	}

	public List<PocSupplyTranslation> getPocSupplyTranslations() {
		return pocSupplyTranslations;
	}

	public void setPocSupplyTranslations(List<PocSupplyTranslation> pocSupplyTranslations) {
		this.pocSupplyTranslations = pocSupplyTranslations;
	}
}
