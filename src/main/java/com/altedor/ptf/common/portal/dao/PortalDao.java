package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.utils.QueryConstants;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The portal's enterprises and practices, looked up by the ids feeds carry.
 */
@Repository("portalDao")
public class PortalDao extends BaseDAO {

	private static final Logger LOGGER = LoggerFactory.getLogger(PortalDao.class);

	/**
	 * The data source is injected through the constructor, so the DAO can query as soon as it is
	 * built.
	 */
	@Autowired
	public PortalDao(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * The portal's enterprise and practice ids for the given ones; both blank when the portal does
	 * not know the pair or the lookup fails.
	 */
	public EnterprisePractice getEnterprisePractice(String enterpriseId, String practiceId, String providerId) {
		// The result object is created before the query, so callers never get null, even after a
		// failure.
		EnterprisePractice enterprisePractice = new EnterprisePractice();
		try {
			// Arguments bind to the query's placeholders in order: enterprise, practice, provider.
			// If several rows match, only the first is read.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.QRY_IS_ENTERPRISE_PRACTICE, enterpriseId, practiceId, providerId);
			if (dataRow.next()) {
				enterprisePractice.setEnterpriseId(dataRow.getString("EnterpriseId"));
				enterprisePractice.setPracticeId(dataRow.getString("PracticeId"));
			}
		} catch (DataAccessException e) {
			// SLF4J treats the trailing exception as the throwable, so both placeholders are
			// filled and the stack trace is logged.
			LOGGER.error("Enterprise {} practice {} could not be verified", enterpriseId, practiceId, e);
		}
		return enterprisePractice;
	}

	/**
	 * The portal's practice id for the given one; blank when unknown or the lookup fails.
	 */
	public EnterprisePractice getPractice(String practiceId) {
		EnterprisePractice enterprisePractice = new EnterprisePractice();
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.QRY_GET_PracticeId_BY_INTERNAL_ID, practiceId);
			if (dataRow.next()) {
				enterprisePractice.setPracticeId(dataRow.getString("PracticeId"));
			}
		} catch (DataAccessException e) {
			LOGGER.error("Practice {} could not be verified", practiceId, e);
		}
		return enterprisePractice;
	}

	/**
	 * The name of the enterprise's practice, or null when the portal has no such practice.
	 */
	public String getPracticeName(String enterpriseId, String practiceId) {
		// Unlike the two lookups above, nothing is caught here, so a DataAccessException reaches
		// the caller. TOP 1 is SQL Server syntax.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"SELECT TOP 1 [Name] FROM DBO.Enterprise_Hierarchy WHERE ParentHierarchyId = ? AND HierarchyId = ?", enterpriseId, practiceId);
		return dataRow.next() ? dataRow.getString("Name") : null;
	}
}
