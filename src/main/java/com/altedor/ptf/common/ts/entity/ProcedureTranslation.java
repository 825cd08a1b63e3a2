/*
 * Carries one alternate coding of a procedure: code, code system, system name and display text,
 * plus its own id and procedureId. All fields are plain mutable properties with no checks.
 */
package com.altedor.ptf.common.ts.entity;

public class ProcedureTranslation {

	private long id;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private long procedureId;

	public ProcedureTranslation() {
	}

	/**
	 * The no-argument constructor leaves both ids at 0; this one sets them together and leaves the
	 * text fields null.
	 */
	public ProcedureTranslation(long id, long procedureId) {
		this.id = id;
		this.procedureId = procedureId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public long getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(long procedureId) {
		this.procedureId = procedureId;
	}
}
