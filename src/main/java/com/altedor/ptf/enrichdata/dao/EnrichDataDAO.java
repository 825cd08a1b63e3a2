package com.altedor.ptf.enrichdata.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.util.UUID;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Code sets for looking a code up by its display name, and the codes so filled in.
 */
@Repository("enrichDataDAO")
public class EnrichDataDAO extends BaseDAO {

	/**
	 * The data source given here is the one every query and insert of this DAO runs against.
	 */
	@Autowired
	public EnrichDataDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * The code the code set gives the display name, or null when it has none.
	 */
	public String findCode(String codeSet, String displayName) {
		// Only one row is read even when the code set lists the display name more than once. Both
		// values are bound as parameters, not joined into the SQL.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"SELECT TOP 1 CODE FROM [ENRICH].[CODE_LOOKUP] WHERE CODE_SET = ? AND DISPLAY_NAME = ?", codeSet, displayName);
		return dataRow.next() ? dataRow.getString("CODE") : null;
	}

	/**
	 * The id must not be null, since toString() is called on it. CREATED_ON comes from the
	 * database clock, not the caller's.
	 */
	public void saveEnrichData(String enterpriseRoot, String practiceRoot, UUID id, String displayName, String code, String sourceType) {
		getJdbcTemplate().update("INSERT INTO [ENRICH].[ENRICH_DATA] (ID, ENTERPRISE_ROOT, PRACTICE_ROOT, DISPLAY_NAME, CODE, SOURCE_TYPE, CREATED_ON)"
				+ " VALUES (?, ?, ?, ?, ?, ?, GETDATE())", id.toString(), enterpriseRoot, practiceRoot, displayName, code, sourceType);
	}
}
