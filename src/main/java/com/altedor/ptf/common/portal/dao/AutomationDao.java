/*
 * Reads automation settings through the injected DataSource. It offers a connectivity check,
 * property-name to value maps from two automation tables and one app-configuration row, and the
 * next value of a database sequence. The query methods log any error and return an empty or
 * partial map, or 0 from the sequence read.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("automationDao")
public class AutomationDao extends BaseDAO{
	
	private final Logger _logger = LoggerFactory.getLogger(AutomationDao.class);
	
	@Autowired
	public AutomationDao(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Returns true only when a connection is obtained and is open. That connection is closed at
	 * once, so the check holds nothing open. A SQLException yields false.
	 */
	public boolean isSQLDbConnected() {
		boolean flag = false;
		try {
			Connection con = getConnection();
			if (con == null || con.isClosed()) {
				return flag;
			} else {
				con.close();
				return true;
			}
		} catch (SQLException e) {
			return flag;
		}
	}

	/**
	 * Rows become entries keyed by property_name in row order, and a repeated name keeps the last
	 * value. A query error returns whatever was read so far.
	 */
	public Map<String, String> getAutomationConfigurations(int environment) {
		Map<String, String> map = new LinkedHashMap<>(0);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
					"SELECT property_name, property_value FROM AUTOMATION.SERVICES_PROPERTIES where environment = ?", environment);
			while (dataRow != null && dataRow.next()) {
				map.put(dataRow.getString("property_name"), dataRow.getString("property_value"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return map;
	}
	
	public Map<String, String> getAutomationWebServicesUris() {
		Map<String, String> map = new LinkedHashMap<>(0);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
					"SELECT property_name, property_value FROM AUTOMATION.WEBSERVICES_URIS");
			while (dataRow != null && dataRow.next()) {
				map.put(dataRow.getString("property_name"), dataRow.getString("property_value"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return map;
	}
	
	/**
	 * Only rows whose property is 'platform_url' are read, so the map has at most that one key.
	 */
	public Map<String, String> getCurrentAppName() {
		Map<String, String> map = new LinkedHashMap<>(0);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
					"Select property, value from PAT.App_Configuration where property = 'platform_url'");
			while (dataRow != null && dataRow.next()) {
				map.put(dataRow.getString("property"), dataRow.getString("value"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return map;
	}
	
	/**
	 * The sequence's next value, or 0 when the query fails.
	 */
	public long getSequencedId() {
		try {
			return getJdbcTemplate().queryForObject(
					"SELECT NEXT VALUE FOR AUTOMATION.AutoIncrement", long.class).longValue();
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return 0L;
	}
}
