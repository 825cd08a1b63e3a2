/*
 * Holds one priority preference: its own id, a nullable parentId, a low and a high time, a value,
 * and lists of authors and ids. It does not extend GenericEntity, so it carries its own id field,
 * and every accessor is a plain get or set.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PriorityPreference {

	private long id;
	/**
	 * Both lists start empty and are replaced wholesale, not copied, by their setters.
	 */
	private List<Author> author = new ArrayList<>();
	private Date highTime;
	private List<ID> idList = new ArrayList<>();
	private Date lowTime;
	/**
	 * A Long rather than a long, so a missing parent can be null here, while the id is a primitive
	 * that defaults to 0.
	 */
	private Long parentId;
	private ValueBean valueCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<Author> getAuthor() {
		return author;
	}

	public void setAuthor(List<Author> author) {
		this.author = author;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		// The Date object is kept as given, and nothing checks that lowTime comes before highTime.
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

	public ValueBean getValueCode() {
		return valueCode;
	}

	public void setValueCode(ValueBean valueCode) {
		this.valueCode = valueCode;
	}
}
