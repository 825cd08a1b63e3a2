/*
 * Holds one entry of a patient's language list: a name, a code and a preferred flag, with plain
 * getters and setters.
 */
package com.altedor.bean;

public class PatientLanguage {

	private String languageName;
	private String languageCode;
	/**
	 * A primitive, so it is false until setPreferred(true) is called.
	 */
	private boolean preferred;

	public String getLanguageName() {
		return languageName;
	}
	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public boolean isPreferred() {
		return preferred;
	}
	public void setPreferred(boolean preferred) {
		this.preferred = preferred;
	}
}
