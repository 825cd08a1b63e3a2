/*
 * Writes a patient's vital signs in Spring JDBC batches using QRY_SUBMIT_PAT_VITAL_SIGNS, binding
 * each Vitalsigns to 16 positional parameters. Only the low time gets its own date and time
 * columns; the high time is used only to derive the record date and time through PTFUtils. Any
 * Exception from the batch goes to CMDAOUtil.collect with the error list, and the method then
 * returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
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

@Repository("vitalsignsDAO")
public class VitalsignsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(VitalsignsDAO.class);

	@Autowired
	public VitalsignsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * The result has one update-count array per batch of getDbBatchSize() rows; for example, 3
	 * vitals with a batch size of 2 give arrays of 2 and 1 counts.
	 */
	public int[][] saveVitalSignsInCM(final int patientKey, final String mrn, final String documentId, final List<Vitalsigns> vitalsList, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_VITAL_SIGNS, vitalsList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Vitalsigns>() {
						public void setValues(PreparedStatement ps, Vitalsigns vital) throws SQLException {
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(vital.getLowTime(), vital.getHighTime());
							// A missing type code sets parameters 9 to 12 to null rather than
							// failing the row.
							CD type = vital.getVitalsignsTypeCode();
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setBoolean(6, vital.isNegationInd());
							ps.setString(7, FormatVal.formatHL7TsDate_yyyy_MM_dd(vital.getLowTime()));
							ps.setString(8, FormatVal.formatHL7TsTime_HHmmss(vital.getLowTime()));
							ps.setString(9, type != null ? type.getCode() : null);
							ps.setString(10, type != null ? type.getCodeSystem() : null);
							ps.setString(11, type != null ? type.getCodeSystemName() : null);
							ps.setString(12, type != null ? type.getDisplayName() : null);
							ps.setString(13, vital.getValue());
							ps.setString(14, vital.getUnit());
							ps.setLong(15, vital.getResourceId());
							ps.setString(16, vital.getAction());
						}
					});
		} catch (Exception ex) {
			// The description lambda repeats the null guard on the type code, so rows without one
			// still get a description.
			CMDAOUtil.collect(_logger, errorList, "saveVitalSignsInCM", ex, vitalsList,
					row -> "Vital sign with code: " + (row.getVitalsignsTypeCode() != null ? row.getVitalsignsTypeCode().getCode() : null) + " and lowTime: " + row.getLowTime(),
					"vital signs with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
