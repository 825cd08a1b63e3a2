/*
 * Holds one coded social-history observation: an int id plus code, display name, code system and
 * code system name strings, with no checks on any value.
 */
package com.brasania.beans.healthconcern;

public class DtoSocialHistoryObservation {

	private int id;
	private String code;
	private String displayName;
	private String codeSystem;
	/**
	 * An extra field beyond DtoSocialHistory's; nothing ties it to codeSystem, so the two may
	 * disagree.
	 */
	private String codeSystemName;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getCodeSystem() {
		return codeSystem;
	}
	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}
	public String getCodeSystemName() {
		return codeSystemName;
	}
	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}
}
