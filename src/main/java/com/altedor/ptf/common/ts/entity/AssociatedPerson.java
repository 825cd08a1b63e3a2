/*
 * Holds a person with an id, a parentId link to its owner, and an ordered list of Name entries
 * that starts empty.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class AssociatedPerson {

	private long id;
	private List<Name> nameArray = new ArrayList<>();
	private long parentId;

	public AssociatedPerson() {
	}

	public AssociatedPerson(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<Name> getNameArray() {
		return nameArray;
	}

	/**
	 * Replaces the list reference outright, so later edits to the passed list show through
	 * getNameArray.
	 */
	public void setNameArray(List<Name> nameArray) {
		this.nameArray = nameArray;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
}
