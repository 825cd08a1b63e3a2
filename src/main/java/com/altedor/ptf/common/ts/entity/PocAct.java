/*
 * Extends GenericEntity with a mood code, template id root and extension strings, a list of Author
 * entries and a list of PocActTranslation entries. The one-argument constructor passes the id to
 * the inherited setId, and the other fields start empty or null.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class PocAct extends GenericEntity {

	/**
	 * Both lists start as empty ArrayLists, keep insertion order and allow duplicates; their
	 * getters return the live lists.
	 */
	private List<Author> authors = new ArrayList<>();
	private CD moodCode;
	private List<PocActTranslation> pocActTranslations = new ArrayList<>();
	private String templateIdExtension;
	private String templateIdRoot;

	public PocAct() {
	}

	/**
	 * Sets the id only through the inherited setter, so any other base-class state keeps whatever
	 * defaults GenericEntity gives it.
	 */
	public PocAct(long id) {
		setId(id);
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public CD getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(CD moodCode) {
		this.moodCode = moodCode;
	}

	/**
	 * Returns the live list; translations added here keep whatever parentId they were built with,
	 * since nothing here sets it.
	 */
	public List<PocActTranslation> getPocActTranslations() {
		return pocActTranslations;
	}

	public void setPocActTranslations(List<PocActTranslation> pocActTranslations) {
		this.pocActTranslations = pocActTranslations;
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
