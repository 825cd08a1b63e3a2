/*
 * Writes a patient's immunizations to the CM database, running QRY_SUBMIT_PAT_IMMUNIZATION once
 * per immunization. Each execution binds the entry's codes, route, dose, lot, manufacturer, status
 * and refusal code together with the patient key, MRN and source document ID. JdbcTemplate splits
 * the list into batches of getDbBatchSize() and calls the anonymous setter once per entry. Any
 * exception ends the whole call: the list and context labels go to CMDAOUtil.collect for the
 * caller's errorList, and the method returns null instead of update counts.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Immunization;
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

@Repository("immunizationDAO")
public class ImmunizationDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ImmunizationDAO.class);

	@Autowired
	public ImmunizationDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns one int array of row counts per executed batch, so 250 immunizations with a batch
	 * size of 100 give arrays of 100, 100 and 50 entries.
	 */
	public int[][] saveImmunizationsInCM(final int patientKey, final String mrn, final String documentId, final List<Immunization> immunizationList, List<String> errorList) {
		// Stays null when batchUpdate throws, which is how a caller can tell a failed save from a
		// completed one.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_IMMUNIZATION, immunizationList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Immunization>() {
						public void setValues(PreparedStatement ps, Immunization immunization) throws SQLException {
							// PTFUtils derives the record date and time for positions 2 and 3 from
							// both the low and the high time. Positions 7 and 8 split the low time
							// alone into a date and a time.
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(immunization.getLowTime(), immunization.getHighTime());
							// Parameter positions must match the placeholders of
							// QRY_SUBMIT_PAT_IMMUNIZATION one to one, so adding a column means
							// renumbering every later setter.
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setBoolean(6, immunization.isNegationInd());
							ps.setString(7, FormatVal.formatHL7TsDate_yyyy_MM_dd(immunization.getLowTime()));
							ps.setString(8, FormatVal.formatHL7TsTime_HHmmss(immunization.getLowTime()));
							ps.setString(9, immunization.getCode());
							ps.setString(10, immunization.getCodeSystem());
							ps.setString(11, immunization.getCodeSystemName());
							ps.setString(12, immunization.getDisplayName());
							// A missing route code leaves both route columns null instead of
							// failing the row.
							ps.setString(13, immunization.getRouteCode() != null ? immunization.getRouteCode().getCode() : null);
							ps.setString(14, immunization.getRouteCode() != null ? immunization.getRouteCode().getDisplayName() : null);
							// toPlainString avoids exponent notation, so a BigDecimal dose of 1E+1
							// is stored as "10", not "1E+1".
							ps.setString(15, immunization.getDoseValue() != null ? immunization.getDoseValue().toPlainString() : null);
							ps.setString(16, immunization.getDoseUnit());
							ps.setString(17, immunization.getLotNumberText());
							// Only the first manufacturer name is stored; a null or empty list
							// gives null.
							ps.setString(18, CollectionUtils.isNotEmpty(immunization.getMaunfacturedOrganizationName())
									? immunization.getMaunfacturedOrganizationName().get(0) : null);
							ps.setString(19, immunization.getStatusCode());
							ps.setString(20, immunization.getRefusalCode() != null ? immunization.getRefusalCode().getCode() : null);
							ps.setLong(21, immunization.getResourceId());
							ps.setString(22, immunization.getAction());
						}
					});
		} catch (Exception ex) {
			// The first lambda labels each failing row and the string labels the batch as a whole;
			// CMDAOUtil.collect decides what actually goes into errorList.
			CMDAOUtil.collect(_logger, errorList, "saveImmunizationsInCM", ex, immunizationList,
					row -> "Immunization with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"immunizations with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
