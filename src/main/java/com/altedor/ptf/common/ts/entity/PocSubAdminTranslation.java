/*
 * Plain holder for one coded translation attached to a substance administration row, with the same
 * fields as the other translation beans: code, code system, code system name, display name, id and
 * parentId. The getters and setters pass values through unchanged.
 */
package com.altedor.ptf.common.ts.entity;

public class PocSubAdminTranslation {

	private long id;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private long parentId;

	public PocSubAdminTranslation() {
	}

	/**
	 * Only the two ids are set here; each string field is null until its setter is called, and
	 * both ids stay 0 when the no-argument constructor is used.
	 */
	public PocSubAdminTranslation(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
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

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
}
