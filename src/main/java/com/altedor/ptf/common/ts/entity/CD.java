/*
 * Coded value holding a code, its code system and system name, a display name and a value set, all
 * as strings. Its constructors fill different subsets of these fields and leave the rest null.
 */
package com.altedor.ptf.common.ts.entity;

/**
 * Other entities here embed it, for example AssignedEntity's code and CodeBean's translation list.
 */
public class CD {

	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private String valueSet;

	public CD() {
	}

	/**
	 * Sets only code; codeSystem, codeSystemName, displayName and valueSet stay null.
	 */
	public CD(String code) {
		this.code = code;
	}

	/**
	 * Skips both code system fields, so an instance built this way has a code and a display name
	 * but no system.
	 */
	public CD(String code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	public CD(String code, String codeSystem, String codeSystemName, String displayName) {
		this.code = code;
		this.codeSystem = codeSystem;
		this.codeSystemName = codeSystemName;
		this.displayName = displayName;
	}

	/**
	 * This is the only constructor that sets valueSet; otherwise it must be set through
	 * setValueSet.
	 */
	public CD(String code, String codeSystem, String codeSystemName, String displayName, String valueSet) {
		this.code = code;
		this.codeSystem = codeSystem;
		this.codeSystemName = codeSystemName;
		this.displayName = displayName;
		this.valueSet = valueSet;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getValueSet() {
		return valueSet;
	}

	public void setValueSet(String valueSet) {
		this.valueSet = valueSet;
	}
}
