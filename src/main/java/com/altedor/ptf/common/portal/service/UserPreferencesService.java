/*
 * Contract for user preferences: look up a preferences id, save preference data, and load stored
 * preferences, each keyed by the request object.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.entity.UserPreferencesRequest;
import com.altedor.ptf.common.portal.entity.UserPreferencesResponse;

public interface UserPreferencesService {

	public long getPreferencesId(UserPreferencesRequest request);
	
	public boolean saveUserPreferencesData(UserPreferencesRequest body);
	
	public UserPreferencesResponse getUserPreferences(UserPreferencesRequest request);
}
