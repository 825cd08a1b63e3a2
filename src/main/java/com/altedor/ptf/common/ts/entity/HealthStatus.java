/*
 * Holds one health status entry: its identifiers, a status value and an optional parent id.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class HealthStatus {

	private long id;
	private List<ID> idList = new ArrayList<>();
	/**
	 * Long rather than long, so an entry with no parent carries null instead of 0.
	 */
	private Long parentId;
	private ValueBean status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public ValueBean getStatus() {
		return status;
	}

	public void setStatus(ValueBean status) {
		this.status = status;
	}
}
