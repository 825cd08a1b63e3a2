/*
 * Holds one author entry: an assigned author entity, an optional authoring device, a type string,
 * a record id and a time, each read and replaced through its own getter and setter. Only
 * assignedAuthor starts non-null, as an empty AssignedEntity, so its getter returns an object
 * until a setter replaces it, possibly with null.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class Author {

	private long id;
	private AssignedEntity assignedAuthor = new AssignedEntity();
	private AuthoringDevice authoringDevice;
	private String authorType;
	private long recordId;
	private Date time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public AssignedEntity getAssignedAuthor() {
		return assignedAuthor;
	}

	public void setAssignedAuthor(AssignedEntity assignedAuthor) {
		this.assignedAuthor = assignedAuthor;
	}

	public AuthoringDevice getAuthoringDevice() {
		return authoringDevice;
	}

	public void setAuthoringDevice(AuthoringDevice authoringDevice) {
		this.authoringDevice = authoringDevice;
	}

	public String getAuthorType() {
		return authorType;
	}

	public void setAuthorType(String authorType) {
		this.authorType = authorType;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
