/*
 * Holds an authenticator: an id and a parentId link, the nested AssignedEntity, a signature code
 * and text, and a time. The two-argument constructor sets only the two ids; the other fields stay
 * null until their setters run.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class Authenticator {

	private long id;
	private AssignedEntity assignedEntity;
	private long parentId;
	private String signatureCode;
	private String signatureText;
	/**
	 * java.util.Date is mutable and the setter stores the caller's object, so changing that Date
	 * afterwards changes this value.
	 */
	private Date time;

	public Authenticator() {
	}

	public Authenticator(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public AssignedEntity getAssignedEntity() {
		return assignedEntity;
	}

	public void setAssignedEntity(AssignedEntity assignedEntity) {
		this.assignedEntity = assignedEntity;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getSignatureCode() {
		return signatureCode;
	}

	public void setSignatureCode(String signatureCode) {
		this.signatureCode = signatureCode;
	}

	public String getSignatureText() {
		return signatureText;
	}

	public void setSignatureText(String signatureText) {
		this.signatureText = signatureText;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
