/*
 * Links a CD translation code to a parent through parentId, with its own id.
 */
package com.altedor.ptf.common.ts.entity;

public class Translation {

	private long id;
	private long parentId;
	private CD translationCode;

	public Translation() {
	}

	/**
	 * Sets the ids only. translationCode stays null until setTranslationCode is called.
	 */
	public Translation(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public CD getTranslationCode() {
		return translationCode;
	}

	public void setTranslationCode(CD translationCode) {
		this.translationCode = translationCode;
	}
}
