/*
 * Holds a name as lists of family, given, prefix and suffix NameElement parts, plus a use string,
 * tied to an owner through parentId. Each part list starts empty and keeps parts in the order they
 * were added. For example, a name with two given parts has two entries in givenArray.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Name {

	private long id;
	/**
	 * Setters replace a list reference outright, so passing null makes the matching getter return
	 * null instead of an empty list.
	 */
	private List<NameElement> familyArray = new ArrayList<>();
	private List<NameElement> givenArray = new ArrayList<>();
	private long parentId;
	private List<NameElement> prefixArray = new ArrayList<>();
	private List<NameElement> suffixArray = new ArrayList<>();
	private String use;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<NameElement> getFamilyArray() {
		return familyArray;
	}

	public void setFamilyArray(List<NameElement> familyArray) {
		this.familyArray = familyArray;
	}

	public List<NameElement> getGivenArray() {
		return givenArray;
	}

	public void setGivenArray(List<NameElement> givenArray) {
		this.givenArray = givenArray;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public List<NameElement> getPrefixArray() {
		return prefixArray;
	}

	public void setPrefixArray(List<NameElement> prefixArray) {
		this.prefixArray = prefixArray;
	}

	public List<NameElement> getSuffixArray() {
		return suffixArray;
	}

	public void setSuffixArray(List<NameElement> suffixArray) {
		this.suffixArray = suffixArray;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}
}
