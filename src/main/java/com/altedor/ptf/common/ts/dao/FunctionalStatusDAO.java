/*
 * Writes a patient's functional status observations to CM in batches of getDbBatchSize(), one row
 * of 16 parameters per observation. Each row carries the patient and document identifiers, a
 * record date and time, the observation's start date and time, its code, status and coded result,
 * and its resource ID and action. A failed batch is reported through CMDAOUtil.collect into the
 * error list and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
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

@Repository("functionalStatusDAO")
public class FunctionalStatusDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(FunctionalStatusDAO.class);

	@Autowired
	public FunctionalStatusDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	public int[][] saveFunctionalStatusObservationsInCM(final int patientKey, final String mrn, final String documentId, final List<FunctionalStatusObservation> observationList, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_FUNC_STATUS, observationList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<FunctionalStatusObservation>() {
						public void setValues(PreparedStatement ps, FunctionalStatusObservation observation) throws SQLException {
							// Low and high time both go into this array, but only the low time is
							// also stored on its own, in positions 6 and 7.
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(observation.getLowTime(), observation.getHighTime());
							// With no value, the result code and display name go as NULL.
							ValueBean value = observation.getValue();
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setString(6, FormatVal.formatHL7TsDate_yyyy_MM_dd(observation.getLowTime()));
							ps.setString(7, FormatVal.formatHL7TsTime_HHmmss(observation.getLowTime()));
							ps.setString(8, observation.getCode());
							ps.setString(9, observation.getCodeSystem());
							ps.setString(10, observation.getCodeSystemName());
							ps.setString(11, observation.getDisplayName());
							ps.setString(12, observation.getStatus());
							ps.setString(13, value != null ? value.getResultCode() : null);
							ps.setString(14, value != null ? value.getResultDisplayName() : null);
							ps.setLong(15, observation.getResourceId());
							ps.setString(16, observation.getAction());
						}
					});
		} catch (Exception ex) {
			// Failed rows are named by code and low time.
			CMDAOUtil.collect(_logger, errorList, "saveFunctionalStatusObservationsInCM", ex, observationList,
					row -> "Functional status with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"functional status observations with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
