/*
 * Describes one intolerance linked to its owner through parentId. It holds a code, a code system
 * and a display name as strings, a time span and an ordinality held as a CD.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class Intolerance {

	private long id;
	private String code;
	private String codeSystem;
	private String displayName;
	private Date highTime;
	private Date lowTime;
	/**
	 * Held as a CD reference, while the main code above is kept as plain strings.
	 */
	private CD ordinality;
	private long parentId;

	public Intolerance() {
	}

	/**
	 * Sets only the keys; the code fields, times and ordinality stay null.
	 */
	public Intolerance(long id, long parentId) {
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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public CD getOrdinality() {
		return ordinality;
	}

	public void setOrdinality(CD ordinality) {
		this.ordinality = ordinality;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
}
