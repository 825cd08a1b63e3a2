/*
 * Writes mental status observations to CM, running QRY_SUBMIT_PAT_MENTAL_STATUS_OBS once per
 * observation in batches of getDbBatchSize(). Each row holds the observation's codes and status,
 * its low and high times as separate date and time strings, and the six fields of its result
 * value. Failures reach CMDAOUtil.collect along with the list, and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("mentalStatusDAO")
public class MentalStatusDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(MentalStatusDAO.class);

	@Autowired
	public MentalStatusDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns one int array of row counts per batch executed by JdbcTemplate, or null when any
	 * part of the save threw.
	 */
	public int[][] saveMentalStatusObservationsInCM(final int patientKey, final String mrn, final String documentId, final List<MentalStatusObservation> observationList, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_MENTAL_STATUS_OBS, observationList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<MentalStatusObservation>() {
						public void setValues(PreparedStatement ps, MentalStatusObservation observation) throws SQLException {
							// The record date and time at positions 2 and 3 come from PTFUtils,
							// using both ends of the observation interval.
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(observation.getLowTime(), observation.getHighTime());
							// Fetched once so that all six result columns read the same ValueBean;
							// when it is null, all six are bound as null.
							ValueBean value = observation.getValue();
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setString(6, FormatVal.formatHL7TsDate_yyyy_MM_dd(observation.getLowTime()));
							ps.setString(7, FormatVal.formatHL7TsTime_HHmmss(observation.getLowTime()));
							// The high time is split into date and time at positions 8 and 9, the
							// same way the low time is split at positions 6 and 7.
							ps.setString(8, FormatVal.formatHL7TsDate_yyyy_MM_dd(observation.getHighTime()));
							ps.setString(9, FormatVal.formatHL7TsTime_HHmmss(observation.getHighTime()));
							ps.setString(10, observation.getCode());
							ps.setString(11, observation.getCodeSystem());
							ps.setString(12, observation.getCodeSystemName());
							ps.setString(13, observation.getDisplayName());
							ps.setString(14, observation.getStatus());
							ps.setString(15, value != null ? value.getResultType() : null);
							ps.setString(16, value != null ? value.getResultValue() : null);
							ps.setString(17, value != null ? value.getResultUnit() : null);
							ps.setString(18, value != null ? value.getResultCode() : null);
							ps.setString(19, value != null ? value.getResultCodeSystem() : null);
							ps.setString(20, value != null ? value.getResultDisplayName() : null);
							// Resource ID and action come last; their positions must stay in step
							// with the query's placeholders.
							ps.setLong(21, observation.getResourceId());
							ps.setString(22, observation.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveMentalStatusObservationsInCM", ex, observationList,
					row -> "Mental status with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"mental status observations with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
