/*
 * Read-only preference record: the constructor sets all seven fields and there are no setters. The
 * dates are strings kept exactly as given.
 */
package com.altedor.ptf.common.portal.entity;

public class UserPreferencesResponse {

	private long preferenceId;
	private long userId;
	private String enterpriseId;
	private String preferencesJson;
	private String status;
	private String createdDate;
	private String modifiedDate;

	public long getPreferenceId() {
		return preferenceId;
	}
	public long getUserId() {
		return userId;
	}
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public String getPreferencesJson() {
		return preferencesJson;
	}
	public String getStatus() {
		return status;
	}
	public String getCreatedDate() {
		return createdDate;
	}
	public String getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * The five parameters from enterpriseId to modifiedDate are all strings in a row. Swapping two
	 * of them, for example status and preferencesJson, still compiles.
	 */
	public UserPreferencesResponse(long preferenceId, long userId, String enterpriseId, String preferencesJson, String status,
			String createdDate, String modifiedDate) {
		this.preferenceId = preferenceId;
		this.userId = userId;
		this.enterpriseId = enterpriseId;
		this.preferencesJson = preferencesJson;
		this.status = status;
		this.createdDate = createdDate;
		this.modifiedDate = modifiedDate;
	}
}
