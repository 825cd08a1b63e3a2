/*
 * Reads two kinds of settings from the default data source: the web service user names and
 * passwords as a list, and the CM service properties as a name-to-value map. Each method runs one
 * fixed query and copies every row into a new collection, so an empty result gives an empty list
 * or map.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.LookupBean;
import com.altedor.ptf.common.utils.QueryConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The platform's application settings (PAT.App_Configuration) and web service users.
 */
@Repository("appConfigDAO")
public class AppConfigDAO extends BaseDAO {

	/**
	 * Both queries here run against the injected defaultDS, not a CM data source.
	 */
	@Autowired
	public AppConfigDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * One entry for each web service user.
	 */
	public List<LookupBean> getUser() {
		List<LookupBean> users = new ArrayList<>();
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.GET_USER_CREDENTIALS);
		while (dataRow.next()) {
			LookupBean user = new LookupBean();
			user.setUserName(dataRow.getString("USER_NAME"));
			user.setPassword(dataRow.getString("PASSWORD"));
			users.add(user);
		}
		return users;
	}

	/**
	 * The CM web service settings (ccm.ws.url, ccm.ws.user, ...), by property name.
	 */
	public Map<String, String> getCMServiceProperties() {
		Map<String, String> properties = new HashMap<>();
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.GET_CM_SERVICE_PROPERTIES);
		while (dataRow.next()) {
			// When a property name appears in more than one row, the value from the last row read
			// is kept.
			properties.put(dataRow.getString("property"), dataRow.getString("value"));
		}
		return properties;
	}
}
