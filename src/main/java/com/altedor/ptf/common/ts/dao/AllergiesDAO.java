/*
 * Writes a patient's allergies to the cmDS database in JDBC batches, one parameter set per
 * allergy, through QRY_SUBMIT_PAT_ALLERGIES. Each Allergies object is flattened into 27 positional
 * parameters: patient and document identifiers, a derived record date and time, formatted
 * adverse-event start and end values, the allergy's type and code, its first reaction, a severity
 * and the statuses. Failures are not thrown; they go to CMDAOUtil.collect with a description of
 * each allergy, and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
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

@Repository("allergiesDAO")
public class AllergiesDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(AllergiesDAO.class);

	/**
	 * Spring supplies the DataSource, and every batch this class runs goes through it.
	 */
	@Autowired
	public AllergiesDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns the update counts grouped per batch of getDbBatchSize() rows, or null when the batch
	 * threw, so callers must check for null. The parameter numbers below must match the
	 * placeholders of QRY_SUBMIT_PAT_ALLERGIES in order.
	 */
	public int[][] saveAllergiesInCM(final int patientKey, final String mrn, final String documentId, final List<Allergies> allergyList, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_ALLERGIES, allergyList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Allergies>() {
						public void setValues(PreparedStatement ps, Allergies allergy) throws SQLException {
							// The low value is the adverse-event low time, falling back to the act
							// low time when that is null, and it is paired with the adverse-event
							// high time; entries 0 and 1 of the result fill parameters 2 and 3.
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(allergy.getAdverseEventLowtime() != null
									? allergy.getAdverseEventLowtime() : allergy.getActLowtime(), allergy.getAdverseEventHightime());
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setBoolean(6, allergy.isNegationInd());
							// Unlike the record date above, these four parameters use only the
							// adverse-event low and high times, with no fallback to the act low
							// time.
							ps.setString(7, FormatVal.formatHL7TsDate_yyyy_MM_dd(allergy.getAdverseEventLowtime()));
							ps.setString(8, FormatVal.formatHL7TsTime_HHmmss(allergy.getAdverseEventLowtime()));
							ps.setString(9, FormatVal.formatHL7TsDate_yyyy_MM_dd(allergy.getAdverseEventHightime()));
							ps.setString(10, FormatVal.formatHL7TsTime_HHmmss(allergy.getAdverseEventHightime()));
							ps.setString(11, allergy.getTypeCode());
							ps.setString(12, allergy.getTypeCodeSystem());
							ps.setString(13, allergy.getTypeDisplayName());
							ps.setString(14, allergy.getCode());
							ps.setString(15, allergy.getCodeSystem());
							ps.setString(16, allergy.getCodeSystemName());
							ps.setString(17, allergy.getDisplayName());
							// Only the first reaction is sent; its severity stands in when the allergy has none of its own
							AllergyReactionObservation reaction = CollectionUtils.isNotEmpty(allergy.getAllergyReactionObservations())
									? allergy.getAllergyReactionObservations().get(0) : null;
							ps.setString(18, reaction != null ? reaction.getCode() : null);
							ps.setString(19, reaction != null ? reaction.getCodeSystem() : null);
							ps.setString(20, reaction != null ? reaction.getDisplayName() : null);
							if (allergy.getSeverityCode() != null) {
								ps.setString(21, allergy.getSeverityCode().getCode());
								ps.setString(22, allergy.getSeverityCode().getDisplayName());
							} else {
								ps.setString(21, reaction != null && reaction.getSeverityCode() != null ? reaction.getSeverityCode().getCode() : null);
								ps.setString(22, reaction != null && reaction.getSeverityCode() != null ? reaction.getSeverityCode().getDisplayName() : null);
							}
							ps.setString(23, allergy.getStatusCode());
							// The act status supplies both a code and a display name; a missing
							// status leaves both parameters null.
							ps.setString(24, allergy.getActStatus() != null ? allergy.getActStatus().getCode() : null);
							ps.setString(25, allergy.getActStatus() != null ? allergy.getActStatus().getDisplayName() : null);
							ps.setLong(26, allergy.getResourceId());
							ps.setString(27, allergy.getAction());
						}
					});
		} catch (Exception ex) {
			// Any failure while binding or running the batch lands here. The whole allergy list, a
			// per-row text built from each code and adverse-event low time, and a summary naming
			// patientKey and mrn go to CMDAOUtil.collect, and updatedList stays null.
			CMDAOUtil.collect(_logger, errorList, "saveAllergiesInCM", ex, allergyList,
					row -> "Allergy with code: " + row.getCode() + " and lowTime: " + row.getAdverseEventLowtime(),
					"allergies with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
