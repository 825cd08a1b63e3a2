package com.altedor.ptf.common.ts.usmm.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.common.usmm.entity.USMMConfig;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The USMM lab systems' output configuration ([USMM].[Config]).
 */
@Repository("usmmDAO")
public class USMMDAO extends BaseDAO {

	@Autowired
	public USMMDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * The configuration of the lab system, or null when it has none.
	 */
	public USMMConfig getUSMMConfig(String labSystemId) {
		// Only the first row is read, and only outFilePath; further rows are ignored.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.GET_USMM_ENTERPRISE_PRACTICE, labSystemId);
		if (!dataRow.next()) {
			return null;
		}
		USMMConfig usmmConfig = new USMMConfig();
		usmmConfig.setOutFilePath(dataRow.getString("outFilePath"));
		return usmmConfig;
	}

	/**
	 * Records the last file generated for the lab system and when.
	 */
	public void updateUSMMConfig(String labSystemId, Date generationDate, String fileName) {
		// generationDate must not be null. The arguments follow the query's placeholders: time,
		// file name, lab system.
		getJdbcTemplate().update(QueryConstants.QRY_TO_UPDATE_USMM_CONFIG, new Timestamp(generationDate.getTime()), fileName, labSystemId);
	}
}
