/*
 * Pairs an action string with the numeric id of the resource it applies to; both are plain mutable
 * fields.
 */
package com.altedor.ptf.common.ts.entity;

public class ResourceAction {

	private String action;
	private long resourceId;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}
}
