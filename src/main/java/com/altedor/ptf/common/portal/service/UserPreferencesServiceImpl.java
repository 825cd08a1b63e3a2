/*
 * Spring service that passes user preference calls to UserPreferencesDao and logs each one. Its
 * only logic turns the DAO's integer save result into a boolean.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.dao.UserPreferencesDao;
import com.altedor.ptf.common.portal.entity.UserPreferencesRequest;
import com.altedor.ptf.common.portal.entity.UserPreferencesResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("userPreferencesService")
public class UserPreferencesServiceImpl implements UserPreferencesService{
	
	private final Logger _logger = LoggerFactory.getLogger(UserPreferencesServiceImpl.class);

	@Autowired
	UserPreferencesDao userPreferencesDao;
	
	@Override
	public long getPreferencesId(UserPreferencesRequest request) {
        _logger.info("userPreferencesService.getPreferencesId() called..");
        // The id comes straight from the DAO. What it returns when no preferences exist is decided
        // there.
        return userPreferencesDao.getPreferencesId(request);
    }
	
	@Override
	public boolean saveUserPreferencesData(UserPreferencesRequest request) {
		_logger.info("userPreferencesService.saveUserPreferencesData() called..");
		boolean result=false;
		int isSaved=userPreferencesDao.saveUserPreferences(request);
		// Any positive count means success. For example, 1 gives true, while 0 or a negative value
		// gives false.
		if(isSaved>0) {
			result=true;
		}else {
			result=false;
		}
		return result;
	}

	@Override
	public UserPreferencesResponse getUserPreferences(UserPreferencesRequest request) {
		_logger.info("userPreferencesService.getUserPreferences() called..");
		return userPreferencesDao.getUserPreferences(request);
	}

}
