/*
 * Holds a code, code system, code system name and display name as four separate strings, the same
 * fields CD carries minus valueSet, with only the default constructor.
 */
package com.altedor.ptf.common.ts.entity;

public class AuthorizationActivity {

	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;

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
}
