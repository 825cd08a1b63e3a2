/*
 * Writes a patient's social history entries in Spring JDBC batches using the
 * QRY_SUBMIT_PAT_SOCIAL_HISTORY statement. The single save method binds each SocialHistory to 27
 * positional parameters. The values come from PTFUtils (record date and time), FormatVal
 * (formatted dates and times) and the first code translation if there is one. Any Exception from
 * the batch is handed to CMDAOUtil.collect with the error list and per-row descriptions, and the
 * method then returns null instead of counts.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.SocialHistoryTranslation;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("socialHistoryDAO")
public class SocialHistoryDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(SocialHistoryDAO.class);

	@Autowired
	public SocialHistoryDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns one int array per batch of getDbBatchSize() rows, each holding that batch's update
	 * counts. For example, 250 entries with a batch size of 100 give arrays of 100, 100 and 50
	 * counts. The patient key, MRN and document ID are the same for every row.
	 */
	public int[][] saveSocialHistoryInCM(final int patientKey, final String mrn, final String documentId, final List<SocialHistory> socialHistoryList, List<String> errorList) {
		// Stays null when the batch throws, so callers get null rather than partial counts.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_SOCIAL_HISTORY, socialHistoryList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<SocialHistory>() {
						public void setValues(PreparedStatement ps, SocialHistory socialHistory) throws SQLException {
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(socialHistory.getLowTime(), socialHistory.getHighTime());
							// Only the first translation's code and code system are stored; a null
							// or empty translation list leaves parameters 23 and 24 null.
							SocialHistoryTranslation translation = CollectionUtils.isNotEmpty(socialHistory.getSocialHistoryCodeTranslation())
									? socialHistory.getSocialHistoryCodeTranslation().get(0) : null;
							// Parameter positions must match the placeholders of
							// QRY_SUBMIT_PAT_SOCIAL_HISTORY; adding or reordering a column means
							// renumbering every later setter.
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setBoolean(6, socialHistory.isNegationInd());
							ps.setString(7, FormatVal.formatHL7TsDate_yyyy_MM_dd(socialHistory.getLowTime()));
							ps.setString(8, FormatVal.formatHL7TsTime_HHmmss(socialHistory.getLowTime()));
							ps.setString(9, FormatVal.formatHL7TsDate_yyyy_MM_dd(socialHistory.getHighTime()));
							ps.setString(10, FormatVal.formatHL7TsTime_HHmmss(socialHistory.getHighTime()));
							ps.setString(11, socialHistory.getCode());
							ps.setString(12, socialHistory.getCodeSystem());
							ps.setString(13, socialHistory.getCodeSystemName());
							ps.setString(14, socialHistory.getDisplayName());
							ps.setString(15, socialHistory.getResultType());
							ps.setString(16, socialHistory.getResultValue());
							ps.setString(17, socialHistory.getResultUnit());
							ps.setString(18, socialHistory.getResultCode());
							ps.setString(19, socialHistory.getResultCodeSystem());
							ps.setString(20, socialHistory.getResultCodeSystemName());
							ps.setString(21, socialHistory.getResultDisplayName());
							ps.setString(22, socialHistory.getResultText());
							ps.setString(23, translation != null ? translation.getCode() : null);
							ps.setString(24, translation != null ? translation.getCodeSystem() : null);
							ps.setString(25, FormatVal.formatHL7TsDate_yyyy_MM_dd(socialHistory.getExpectedDOD()));
							ps.setLong(26, socialHistory.getResourceId());
							ps.setString(27, socialHistory.getAction());
						}
					});
		} catch (Exception ex) {
			// The lambda describes each row by code and low time, and the last string names the
			// whole call by patient key and MRN.
			CMDAOUtil.collect(_logger, errorList, "saveSocialHistoryInCM", ex, socialHistoryList,
					row -> "Social history with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"social history with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
