/*
 * Writes one relative's family history to CM: each observation becomes one batched row that
 * repeats the relative's relation, gender, birth date, death status and death date next to the
 * observation's own code, onset and age. Batches follow getDbBatchSize(); a failure is reported
 * per observation through CMDAOUtil.collect and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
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

@Repository("familyHistoryDAO")
public class FamilyHistoryDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(FamilyHistoryDAO.class);

	@Autowired
	public FamilyHistoryDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Saves each observation of one relative's family history, with that relative's details. */
	public int[][] saveFamilyHistoryInCM(final int patientKey, final String mrn, final String documentId, final FamilyHistory familyHistory, List<String> errorList) {
		int[][] updatedList = null;
		// This one list is both the batch rows and the list collect uses to name failed rows, so
		// both see the same order.
		final List<FamilyHistoryObservation> observations = familyHistory.getFamilyHistoryObservations();
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_FAMILY_HISTORY, observations, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<FamilyHistoryObservation>() {
						public void setValues(PreparedStatement ps, FamilyHistoryObservation observation) throws SQLException {
							// Only the first two entries of the returned array are used, as the
							// record date and record time.
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(observation.getLowTime(), observation.getHighTime());
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setBoolean(6, observation.isNegationInd());
							// The relation code is read from the family history, not the
							// observation, so every row of one call carries the same relation,
							// gender, birth and death values.
							ps.setString(7, familyHistory.getRelatedSubjectCode() != null ? familyHistory.getRelatedSubjectCode().getCode() : null);
							ps.setString(8, familyHistory.getRelatedSubjectCode() != null ? familyHistory.getRelatedSubjectCode().getCodeSystem() : null);
							ps.setString(9, familyHistory.getRelatedSubjectCode() != null ? familyHistory.getRelatedSubjectCode().getDisplayName() : null);
							ps.setString(10, familyHistory.getRelatedSubjectGenderCode() != null ? familyHistory.getRelatedSubjectGenderCode().getCode() : null);
							ps.setString(11, FormatVal.formatHL7TsDate_yyyy_MM_dd(familyHistory.getBirthtime()));
							ps.setBoolean(12, familyHistory.isDeceased());
							// The problem type keeps only its code; the observation's own code
							// goes with its code system, system name and display name in positions
							// 14 to 17.
							ps.setString(13, observation.getProblemTypeCode() != null ? observation.getProblemTypeCode().getCode() : null);
							ps.setString(14, observation.getCode());
							ps.setString(15, observation.getCodeSystem());
							ps.setString(16, observation.getCodeSystemName());
							ps.setString(17, observation.getDisplayName());
							ps.setString(18, FormatVal.formatHL7TsDate_yyyy_MM_dd(observation.getLowTime()));
							ps.setString(19, observation.getRelatedSubjectAge());
							ps.setString(20, observation.getRelatedSubjectAgeUnit());
							ps.setBoolean(21, observation.isDeathCause());
							// Position 22 takes the observation's own ID, while collect names
							// failed rows by code and onset time.
							ps.setLong(22, observation.getId());
							ps.setString(23, FormatVal.formatHL7TsDate_yyyy_MM_dd(familyHistory.getDeceasedTime()));
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveFamilyHistoryInCM", ex, observations,
					row -> "Family history with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"family history with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
