/*
 * Describes one product instance: a CD code, lists of ID values for the instance and for its
 * scoping entity, a free-text scoping-entity description, and numeric ids for itself and its
 * parent. State is only what callers set, and no method reads another field.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInstance {

	private long id;
	private CD code;
	/**
	 * Starts as an empty list rather than null, so callers can append through getIdList without a
	 * setter; the same holds for scopingEntityIds.
	 */
	private List<ID> idList = new ArrayList<>();
	private long parentId;
	private String scopingEntityDesc;
	private List<ID> scopingEntityIds = new ArrayList<>();

	public ProductInstance() {
	}

	public ProductInstance(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public CD getCode() {
		return code;
	}

	public void setCode(CD code) {
		this.code = code;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getScopingEntityDesc() {
		return scopingEntityDesc;
	}

	public void setScopingEntityDesc(String scopingEntityDesc) {
		this.scopingEntityDesc = scopingEntityDesc;
	}

	public List<ID> getScopingEntityIds() {
		return scopingEntityIds;
	}

	public void setScopingEntityIds(List<ID> scopingEntityIds) {
		this.scopingEntityIds = scopingEntityIds;
	}
}
