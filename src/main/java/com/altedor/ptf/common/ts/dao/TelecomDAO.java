package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Telecoms of the tables a QueryConstants.TABLE_* descriptor names ({table, foreign-key column}).
 */
@Repository("telecomDAO")
public class TelecomDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(TelecomDAO.class);

	@Autowired
	public TelecomDAO(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * Inserts the telecoms in batches of getDbBatchSize(); a descriptor with a key column also
	 * stores the enterprise, practice and patient the rows belong to.
	 */
	public int[][] save(final String[] metaData, Collection<Telecom> telecoms, final String enterpriseId,
			final String practiceId, final long patientId) {
		// The SQL comes from the descriptor, so the number of bound parameters must match what
		// getAddTelecomQuery builds for it.
		return this.getJdbcTemplate().batchUpdate(QueryConstants.getAddTelecomQuery(metaData), telecoms,
				this.getDbBatchSize(), new ParameterizedPreparedStatementSetter<Telecom>() {
					@Override
					public void setValues(PreparedStatement ps, Telecom telecom) throws SQLException {
						ps.setLong(1, telecom.getId());
						// With a key column there are seven parameters (ID, FK, phone, use,
						// enterprise, practice, patient). Without one there are three (ID, phone,
						// use), and the enterprise, practice and patient arguments go unused.
						if (metaData.length > 1) {
							ps.setLong(2, telecom.getFk());
							ps.setString(3, telecom.getPhone());
							ps.setString(4, telecom.getUse());
							ps.setString(5, enterpriseId);
							ps.setString(6, practiceId);
							ps.setLong(7, patientId);
						} else {
							ps.setString(2, telecom.getPhone());
							ps.setString(3, telecom.getUse());
						}
					}
				});
	}

	/**
	 * Updates each telecom by its ID, the key column first when the descriptor has one.
	 */
	public int[][] update(final String[] metaData, List<Telecom> telecoms) {
		return this.getJdbcTemplate().batchUpdate(QueryConstants.getUpdateTelecomQuery(metaData), telecoms,
				this.getDbBatchSize(), new ParameterizedPreparedStatementSetter<Telecom>() {
					@Override
					public void setValues(PreparedStatement ps, Telecom telecom) throws SQLException {
						// i shifts phone, use and ID by one when the key is bound first. ID is
						// always the last placeholder: 4 with a key column, 3 without.
						int i = 1;
						if (metaData.length > 1) {
							ps.setLong(i++, telecom.getFk());
						}
						ps.setString(i++, telecom.getPhone());
						ps.setString(i++, telecom.getUse());
						ps.setLong(i, telecom.getId());
					}
				});
	}

	/**
	 * The telecoms whose key column holds id; an empty list when there are none or the read
	 * fails.
	 */
	public List<Telecom> findByFK(String[] metaData, long id) {
		List<Telecom> retVal = new ArrayList<Telecom>(0);
		try {
			// metaData[1] is read as the key column, so the descriptor must have a second element.
			SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(QueryConstants.getDataByFKQuery(metaData), id);
			while (dataRow != null && dataRow.next()) {
				retVal.add(new Telecom(dataRow.getLong("ID"), dataRow.getLong(metaData[1]), dataRow.getString("PHONE"),
						dataRow.getString("USE")));
			}
		} catch (Exception e) {
			// Errors are logged and not rethrown, so callers cannot tell a failed read from a key
			// with no telecoms.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}
}
