/*
 * Stores lab results in the CM database. saveLabResultsInCM writes the observations of one panel,
 * repeating the panel's identifying values on every row, and saveLabDocumentInCM writes each
 * observation's attached document as bytes. Both run one Spring batch statement over the
 * observation list in groups of getDbBatchSize(), catch any failure, pass it to CMDAOUtil.collect
 * with a description of each row, and return null in that case. The class holds no state besides
 * the data source and logger, so neither method depends on the other having run.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("resultsDAO")
public class ResultsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ResultsDAO.class);

	@Autowired
	public ResultsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Saves the observations of one lab panel, each with the panel's code and effective date and time. */
	public int[][] saveLabResultsInCM(final int patientKey, final String mrn, final String documentId, final String panelCode,
			final String panelCodeSystem, final String panelCodeSystemName, final String panelDisplayName, final String panelEffectiveDate,
			final String panelEffectiveTime, final List<ResultsObservation> observationList, List<String> errorList) {
		// Holds one int array of update counts per executed batch; for 7 observations and a batch
		// size of 5 that is two arrays, of 5 and 2 counts.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_RESULTS, observationList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<ResultsObservation>() {
						public void setValues(PreparedStatement ps, ResultsObservation observation) throws SQLException {
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(observation.getLowTime(), observation.getHighTime());
							// Only the first interpretation in the collection's iteration order is
							// stored; a null or empty collection sets parameters 28 and 29 to
							// null.
							ResultsInterpretation interpretation = CollectionUtils.isNotEmpty(observation.getResultsInterpretations())
									? observation.getResultsInterpretations().iterator().next() : null;
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setBoolean(6, observation.isNegationInd());
							// Parameters 7 to 12 are the same for every row of the call, because
							// they come from the panel arguments rather than the observation.
							ps.setString(7, panelCode);
							ps.setString(8, panelCodeSystem);
							ps.setString(9, panelCodeSystemName);
							ps.setString(10, panelDisplayName);
							ps.setString(11, panelEffectiveDate);
							ps.setString(12, panelEffectiveTime);
							// Only the low time is formatted into a separate date and time here;
							// the high time reaches the row only through the record date and time
							// in parameters 2 and 3.
							ps.setString(13, FormatVal.formatHL7TsDate_yyyy_MM_dd(observation.getLowTime()));
							ps.setString(14, FormatVal.formatHL7TsTime_HHmmss(observation.getLowTime()));
							ps.setString(15, observation.getCode());
							ps.setString(16, observation.getCodeSystem());
							ps.setString(17, observation.getCodeSystemName());
							ps.setString(18, observation.getDisplayName());
							ps.setString(19, observation.getResultType());
							ps.setString(20, observation.getResultValue());
							ps.setString(21, observation.getResultUnit());
							ps.setString(22, observation.getResultCode());
							ps.setString(23, observation.getResultCodeSystem());
							ps.setString(24, observation.getResultCodeSystemName());
							ps.setString(25, observation.getResultDisplayName());
							ps.setString(26, observation.getResultText());
							ps.setString(27, observation.getReferenceRange());
							ps.setString(28, interpretation != null ? interpretation.getCode() : null);
							ps.setString(29, interpretation != null ? interpretation.getDisplayName() : null);
							ps.setString(30, observation.getResultStatusCode());
							ps.setString(31, observation.getMethodCode());
							ps.setString(32, observation.getMethodDisplayName());
							ps.setString(33, observation.getBodySiteCode());
							ps.setLong(34, observation.getResourceId());
							ps.setString(35, observation.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveLabResultsInCM", ex, observationList,
					row -> "Result with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"results of panel: " + panelCode + " with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}

	/** Saves each observation's base64 document (a lab report, such as a PDF) decoded, as a patient document. */
	public int[][] saveLabDocumentInCM(final int patientKey, final String mrn, final String provider, final List<ResultsObservation> observationList,
			List<String> errorList) {
		int[][] updatedList = null;
		try {
			// Unlike saveLabResultsInCM, this statement gets no document ID or panel values, and
			// provider is the same for every row.
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_LAB_DOCUMENT, observationList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<ResultsObservation>() {
						public void setValues(PreparedStatement ps, ResultsObservation observation) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							// A null document is bound as SQL null; only a non-null one is passed
							// to Base64.decodeBase64.
							ps.setBytes(3, observation.getBase64Document() != null ? Base64.decodeBase64(observation.getBase64Document()) : null);
							ps.setLong(4, observation.getResourceId());
							ps.setString(5, observation.getAction());
							// The document timestamp comes from the observation's low time,
							// converted by CMDAOUtil.timestamp.
							ps.setTimestamp(6, CMDAOUtil.timestamp(observation.getLowTime()));
							ps.setString(7, provider);
							ps.setString(8, observation.getCode());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveLabDocumentInCM", ex, observationList,
					row -> "Lab document with resourceId: " + row.getResourceId() + " and lowTime: " + row.getLowTime(),
					"lab documents with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
