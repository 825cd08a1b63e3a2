/*
 * Holds one coded entry: code, code system, code system name and display name, a low and a high
 * time, a list of ID objects, an optional parent id and a CD value. Each is read and written
 * through plain accessors.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelfCareActivities {

	private long id;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private Date highTime;
	/**
	 * Starts as an empty list, so getIdList returns a list that callers can add to directly until
	 * setIdList replaces it.
	 */
	private List<ID> idList = new ArrayList<>();
	private Date lowTime;
	/**
	 * A boxed Long, so null can stand for no parent. Unboxing a null into a long throws
	 * NullPointerException.
	 */
	private Long parentId;
	private CD valueCode;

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

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public CD getValueCode() {
		return valueCode;
	}

	public void setValueCode(CD valueCode) {
		this.valueCode = valueCode;
	}
}
