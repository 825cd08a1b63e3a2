/*
 * Writes a patient's plan and assessment entries to the CM database as one Spring JDBC batch, one
 * statement row per entry, with the patient key, document ID and MRN repeated on every row. A
 * failure anywhere in the batch is caught and passed to CMDAOUtil.collect with a description of
 * each entry, and the method then returns null instead of throwing.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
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

@Repository("planAndAssessmentDAO")
public class PlanAndAssessmentDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(PlanAndAssessmentDAO.class);

	@Autowired
	public PlanAndAssessmentDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns one int array per batch of getDbBatchSize() rows, as Spring's batchUpdate splits the
	 * list; with a batch size of 100 and 250 entries it holds three arrays of 100, 100 and 50
	 * update counts.
	 */
	public int[][] savePlanAndAssessmentInCM(final int patientKey, final String mrn, final String documentId, final List<PlanAndAssessment> planList, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_ASSESSMENT_AND_PLAN, planList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<PlanAndAssessment>() {
						public void setValues(PreparedStatement ps, PlanAndAssessment plan) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, documentId);
							ps.setString(3, mrn);
							// The encounter date is bound as a SQL timestamp through
							// CMDAOUtil.timestamp, the same helper the lab document save uses for
							// its low time.
							ps.setTimestamp(4, CMDAOUtil.timestamp(plan.getEncounterDate()));
							ps.setString(5, plan.getTitle());
							ps.setString(6, plan.getPlanAndAssessmentText());
							ps.setLong(7, plan.getResourceId());
							ps.setString(8, plan.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "savePlanAndAssessmentInCM", ex, planList,
					row -> "Plan and assessment with title: " + row.getTitle() + " and encounterDate: " + row.getEncounterDate(),
					"plan and assessment with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
