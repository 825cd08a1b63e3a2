/*
 * Stores one hierarchy node's id, name, parent id, level and level name, and renders them as one
 * line of text.
 */
package com.altedor.ptf.common.ts.entity;

/**
 * One entry of the enterprise hierarchy (DBO.Enterprise_Hierarchy): an enterprise, practice or
 * provider under its parent.
 */
public class HierarchyFields {

	private String hierarchyId;
	private String name;
	private String parentHierarchyId;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int hierarchyLevel;
	private String hierarchyName;

	public String getHierarchyId() {
		return hierarchyId;
	}

	public void setHierarchyId(String hierarchyId) {
		this.hierarchyId = hierarchyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentHierarchyId() {
		return parentHierarchyId;
	}

	public void setParentHierarchyId(String parentHierarchyId) {
		this.parentHierarchyId = parentHierarchyId;
	}

	public int getHierarchyLevel() {
		return hierarchyLevel;
	}

	public void setHierarchyLevel(int hierarchyLevel) {
		this.hierarchyLevel = hierarchyLevel;
	}

	public String getHierarchyName() {
		return hierarchyName;
	}

	public void setHierarchyName(String hierarchyName) {
		this.hierarchyName = hierarchyName;
	}

	@Override
	public String toString() {
		// Example: hierarchyName "Practice", hierarchyId "P7", name "Main" and parent "E1" give
		// "Practice P7 (Main, parent E1)". hierarchyLevel is left out, and a null field prints as
		// null.
		return hierarchyName + " " + hierarchyId + " (" + name + ", parent " + parentHierarchyId + ")";
	}
}
