/*
 * Writes a patient's assessments to CM in batches of getDbBatchSize(), one row of eight parameters
 * per assessment, tagged with the patient key, MRN and source document; the result holds one array
 * of update counts per batch.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("assessmentDAO")
public class AssessmentDAO extends BaseDAO {

	@Autowired
	public AssessmentDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Takes no error list: a failure goes to the caller. */
	public int[][] saveAssessmentInCM(final int patientKey, final String mrn, final String documentId, List<Assessment> assessmentList) {
		return getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_ASSESSMENT, assessmentList, getDbBatchSize(),
				new ParameterizedPreparedStatementSetter<Assessment>() {
					public void setValues(PreparedStatement ps, Assessment assessment) throws SQLException {
						ps.setInt(1, patientKey);
						// Position 2 takes the document ID and position 3 the MRN; these positions
						// must match QRY_SUBMIT_PAT_ASSESSMENT.
						ps.setString(2, documentId);
						ps.setString(3, mrn);
						// A missing assessment date is sent as a NULL timestamp.
						ps.setTimestamp(4, CMDAOUtil.timestamp(assessment.getAssessmentDate()));
						ps.setString(5, assessment.getTitle());
						ps.setString(6, assessment.getText());
						ps.setLong(7, assessment.getResourceId());
						ps.setString(8, assessment.getAction());
					}
				});
	}
}
