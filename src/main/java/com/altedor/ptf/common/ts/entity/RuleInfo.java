/*
 * Holds a rule's numeric id, code and name as plain mutable fields.
 */
package com.altedor.ptf.common.ts.entity;

/**
 * A rule of a rule catalog (DBO.D1_RULE).
 */
public class RuleInfo {

	private long id;
	private String code;
	private String name;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Builds the code, then the id and name in parentheses: code "R1", id 42 and name "Check" give
	 * "R1 (42, Check)". A null code or name prints as "null".
	 */
	@Override
	public String toString() {
		return code + " (" + id + ", " + name + ")";
	}
}
