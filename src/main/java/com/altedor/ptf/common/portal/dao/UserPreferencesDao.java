package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.portal.entity.UserPreferencesRequest;
import com.altedor.ptf.common.portal.entity.UserPreferencesResponse;
import com.altedor.ptf.common.ts.dao.BaseDAO;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("userPreferencesDao")
public class UserPreferencesDao extends BaseDAO {
	private final Logger _logger = LoggerFactory.getLogger(UserPreferencesDao.class);

	/**
	 * Constructor
	 * 
	 * @param defaultDS
	 */
	@Autowired
	public UserPreferencesDao(final DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Method used to get PreferenceId having value for USER_ID, ENTERPRISE_ID provided
	 * in UserPreferenceRequest model from USER_PREFERENCES table.
	 * 
	 * @param request
	 * @return preference id, or 0 if not found or on error
	 */

	public long getPreferencesId(final UserPreferencesRequest request) {
		_logger.info("UserPreferencesDao.getPreferencesId() called..");
		long preferenceId = 0;
		try {
			// No row, more than one row or a bad user id all land in the catch and return 0, so 0
			// cannot tell "not found" apart from an error.
			preferenceId = getJdbcTemplate().queryForObject(
					"SELECT PREFERENCES_ID FROM [PAT].[USER_PREFERENCES]  WHERE USER_ID = ? AND ENTERPRISE_ID = ?;",
					long.class, Long.valueOf(request.getUserId()), request.getEnterpriseId());

		} catch (Exception e) {
			// The logger gets the cause rather than the exception, so an exception with no cause
			// carries no stack trace.
			_logger.error(e.getMessage(), e.getCause());
		}
		return preferenceId;
	}

	/**
	 * Method used to save user preference json into USER_PREFERENCES table,
	 * updating the existing row or inserting a new one
	 * 
	 * @param request
	 * @return isSaved
	 */

	public int saveUserPreferences(final UserPreferencesRequest request) {
		_logger.info("UserPreferencesDao.saveUserPreferences() called..");
		int isSaved = 0;
		try {

			// One batch with two statements: the UPDATE runs first and the INSERT only when it
			// changed no rows. The parameters follow that order: four for the UPDATE, then three
			// for the INSERT.
			isSaved = getJdbcTemplate()
					.update("UPDATE [PAT].[USER_PREFERENCES]  SET  PREFERENCE_JSON = ? , MODIFIED_DATE = GETDATE() \r\n"
							+ " WHERE PREFERENCES_ID = ? AND USER_ID = ? AND ENTERPRISE_ID = ?; \r\n"
							+ " IF @@ROWCOUNT = 0 \r\n INSERT INTO [PAT].[USER_PREFERENCES]  (\r\n"
							+ " USER_ID, ENTERPRISE_ID , PREFERENCE_JSON , CREATED_DATE, MODIFIED_DATE)"
							+ " VALUES(?,?, ?, GETDATE(),GETDATE()); ", request.getPreferencesJson(),
							Long.valueOf(request.getPreferenceId()), Long.valueOf(request.getUserId()),
							request.getEnterpriseId(), Long.valueOf(request.getUserId()), request.getEnterpriseId(),
							request.getPreferencesJson());

		} catch (Exception ex) {
			_logger.error(ex.getMessage(), ex.getCause());
		}
		// The value is the update count the driver reports for this batch, or 0 on error, so treat
		// it as a count and not a plain flag.
		return isSaved;
	}

	/**
	 * 
	 * This method is used to get the user preferences from database when
	 * PreferencesId is given.
	 * 
	 * @param request
	 * @return user preferences, or null on error
	 */
	@SuppressWarnings("deprecation")
	public UserPreferencesResponse getUserPreferences(final UserPreferencesRequest request) {

		_logger.info("EmpiDataDao.getUserPreferences() called..");

		try {
			// If there is no row for the id, queryForObject throws, and the caller gets null, the
			// same as for any other error.
			return getJdbcTemplate()
					.queryForObject(
							"SELECT PREFERENCES_ID, USER_ID, ENTERPRISE_ID, PREFERENCE_JSON, STATUS, CREATED_DATE,\r\n"
									+ " MODIFIED_DATE FROM [PAT].[USER_PREFERENCES] WHERE PREFERENCES_ID = ?;",
							new Object[] { Long.valueOf(request.getPreferenceId()) },
							(rs, rowNum) -> new UserPreferencesResponse(rs.getLong("PREFERENCES_ID"),
									rs.getLong("USER_ID"), rs.getString("ENTERPRISE_ID"),
									rs.getString("PREFERENCE_JSON"), rs.getString("STATUS"), rs.getString("CREATED_DATE"),
									rs.getString("MODIFIED_DATE")));

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return null;
	}

}
