/*
 * A bean holding a code, a list of ID values and an id for one referenced entry.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class EntryReference {

	private long id;
	private String code;
	private List<ID> idList = new ArrayList<>();
	/**
	 * Declared as Long rather than long, so a reference can carry no parent at all; getParentId()
	 * returns null until it is set.
	 */
	private Long parentId;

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

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
}
