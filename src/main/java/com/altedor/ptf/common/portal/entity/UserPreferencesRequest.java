/*
 * Mutable input naming a user, an enterprise and a preference, plus the preferences as raw JSON
 * text. The ids are strings here but longs in UserPreferencesResponse, so converting between the
 * two needs parsing.
 */
package com.altedor.ptf.common.portal.entity;

public class UserPreferencesRequest {

	private String userId;
	private String enterpriseId;
	private String preferenceId;
	/**
	 * Held unparsed; nothing here checks that it is valid JSON.
	 */
	private String preferencesJson;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public String getPreferenceId() {
		return preferenceId;
	}
	public void setPreferenceId(String preferenceId) {
		this.preferenceId = preferenceId;
	}
	public String getPreferencesJson() {
		return preferencesJson;
	}
	public void setPreferencesJson(String preferencesJson) {
		this.preferencesJson = preferencesJson;
	}
}
