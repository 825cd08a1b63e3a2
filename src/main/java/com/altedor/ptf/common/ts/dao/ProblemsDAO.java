/*
 * Persists problem-list diagnoses and their code translations for one patient in the CM database,
 * and deletes diagnoses by encounter. saveProblemsInCM writes one diagnosis row per problem in
 * batches, choosing between the problem's own code and its first translation. saveTranslationsInCM
 * writes every translation of each problem, linked to that problem's resource ID. Both save
 * methods catch failures and pass them to CMDAOUtil.collect, while deleteByEncounterId lets
 * exceptions reach its caller.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("problemsDAO")
public class ProblemsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ProblemsDAO.class);

	@Autowired
	public ProblemsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Deletes the patient's diagnoses tied to each of the given encounters. */
	public int[][] deleteByEncounterId(Set<String> encounterIds, int patientKey) {
		// There is no try/catch here, so a DataAccessException from Spring propagates to the
		// caller. Rows run in the Set's iteration order, and a Set cannot repeat an encounter ID
		// within one call.
		return getJdbcTemplate().batchUpdate(QueryConstants.QRY_DELETE_PAT_DIAGNOSIS_BY_ENCOUNTER_ID, encounterIds,
				getDbBatchSize(), new ParameterizedPreparedStatementSetter<String>() {
					public void setValues(PreparedStatement ps, String encounterId) throws SQLException {
						ps.setString(1, encounterId);
						// encounterId is parameter 1 and patientKey parameter 2; this order must
						// match the placeholders of QRY_DELETE_PAT_DIAGNOSIS_BY_ENCOUNTER_ID.
						ps.setInt(2, patientKey);
					}
				});
	}

	public int[][] saveProblemsInCM(final int patientKey, final String mrn, final String documentId, final List<Problems> problemList, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_DIAGNOSIS, problemList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Problems>() {
						public void setValues(PreparedStatement ps, Problems problem) throws SQLException {
							// The strings at indexes 0 and 1 go to parameters 2 and 3; the raw low
							// and high times are formatted separately for parameters 7 to 10.
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(problem.getLowTime(), problem.getHighTime());
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setBoolean(6, problem.isNegationInd());
							ps.setString(7, FormatVal.formatHL7TsDate_yyyy_MM_dd(problem.getLowTime()));
							ps.setString(8, FormatVal.formatHL7TsTime_HHmmss(problem.getLowTime()));
							ps.setString(9, FormatVal.formatHL7TsDate_yyyy_MM_dd(problem.getHighTime()));
							ps.setString(10, FormatVal.formatHL7TsTime_HHmmss(problem.getHighTime()));
							ps.setString(11, problem.getProblemTypeCode() != null ? problem.getProblemTypeCode().getCode() : null);
							ps.setString(12, problem.getProblemTypeCode() != null ? problem.getProblemTypeCode().getCodeSystem() : null);
							ps.setString(13, problem.getProblemTypeCode() != null ? problem.getProblemTypeCode().getDisplayName() : null);
							// A problem without its own code is sent with its first translation, as the encounter diagnosis save does
							if (StringUtils.isBlank(problem.getCode()) && CollectionUtils.isNotEmpty(problem.getProblemTranslations())) {
								ProblemTranslation probTrans = problem.getProblemTranslations().get(0);
								ps.setString(14, probTrans.getCode());
								ps.setString(15, probTrans.getCodeSystem());
								ps.setString(16, probTrans.getCodeSystemName());
								ps.setString(17, probTrans.getDisplayName());
							} else {
								// This branch also runs when the code is blank but there are no
								// translations, so the blank code and its system fields are stored
								// as they are; StringUtils.isBlank counts null, empty and
								// whitespace-only codes as blank.
								ps.setString(14, problem.getCode());
								ps.setString(15, problem.getCodeSystem());
								ps.setString(16, problem.getCodeSystemName());
								ps.setString(17, problem.getDisplayName());
							}
							ps.setString(18, problem.getStatusCode() != null ? problem.getStatusCode().getCode() : null);
							// Health status needs both the holder and its status to be non-null
							// before the display name is read; otherwise parameter 19 is null.
							ps.setString(19, problem.getHealthStatus() != null && problem.getHealthStatus().getStatus() != null
									? problem.getHealthStatus().getStatus().getResultDisplayName() : null);
							ps.setString(20, problem.getSeverityCode() != null ? problem.getSeverityCode().getCode() : null);
							ps.setString(21, problem.getPriorityCode() != null ? problem.getPriorityCode().getCode() : null);
							ps.setString(22, problem.getDiagnosisType() != null ? problem.getDiagnosisType().getCode() : null);
							ps.setString(23, problem.getEncounterId());
							ps.setString(24, problem.getAgeObservationValue() != null ? problem.getAgeObservationValue().getResultValue() : null);
							ps.setLong(25, problem.getResourceId());
							ps.setString(26, problem.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveProblemsInCM", ex, problemList,
					row -> "Problem with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"problems with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}

	/** Saves the translations of each problem under that problem's resource id. */
	public void saveTranslationsInCM(final int patientKey, final String mrn, final String documentId, final List<Problems> problemList, List<String> errorList) {
		// Each problem gets its own batchUpdate inside its own try block, so a failing problem is
		// reported and the loop goes on to the next; the method returns no counts.
		for (final Problems problem : problemList) {
			final List<ProblemTranslation> translations = problem.getProblemTranslations();
			// CollectionUtils.isEmpty is null-safe, so problems with a null or empty translation
			// list are skipped without preparing a statement.
			if (CollectionUtils.isEmpty(translations)) {
				continue;
			}
			try {
				getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_TRANSLATIONS, translations, getDbBatchSize(),
						new ParameterizedPreparedStatementSetter<ProblemTranslation>() {
							public void setValues(PreparedStatement ps, ProblemTranslation translation) throws SQLException {
								ps.setInt(1, patientKey);
								// Values 2 and 7 come from the parent problem, not the
								// translation, so all translations of a problem share its resource
								// ID and action. The first translation of a problem without its
								// own code is therefore stored here as well as in
								// saveProblemsInCM's diagnosis row.
								ps.setLong(2, problem.getResourceId());
								ps.setString(3, translation.getCode());
								ps.setString(4, translation.getCodeSystem());
								ps.setString(5, translation.getCodeSystemName());
								ps.setString(6, translation.getDisplayName());
								ps.setString(7, problem.getAction());
							}
						});
			} catch (Exception ex) {
				CMDAOUtil.collect(_logger, errorList, "saveTranslationsInCM", ex, translations,
						row -> "Translation with code: " + row.getCode() + " of problem: " + problem.getCode(),
						"translations of problem: " + problem.getCode() + " with patientKey: " + patientKey + " and mrn: " + mrn);
			}
		}
	}
}
