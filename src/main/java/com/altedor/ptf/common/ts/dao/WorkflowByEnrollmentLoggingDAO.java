package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * One log row per feed, keyed by the feed's workflow modified date (Logtime). The CM and QUALITY
 * columns hold the feed's enrollment status for each workflow, and PROCESSED once that workflow
 * has processed the feed.
 */
@Repository("workflowByEnrollmentLoggingDAO")
public class WorkflowByEnrollmentLoggingDAO extends BaseDAO {

	/**
	 * These four values are written to the CM and QUALITY columns. PROCESSED is also the filter
	 * value in the count and log-time queries.
	 */
	private static final String ENROLLED = "ENROLLED";
	private static final String NOT_ENROLLED = "NOT_ENROLLED";
	private static final String NOT_ELIGIBLE = "NOT_ELIGIBLE";
	private static final String PROCESSED = "PROCESSED";

	@Autowired
	public WorkflowByEnrollmentLoggingDAO(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * Logs the feed with its CM status and its quality status; not eligible for quality wins over
	 * enrolled.
	 */
	public int insertWorkflowByEnrollmentLog(PTFMessageFeed feed, boolean isCMEnrolled, boolean isQualityEnrolled,
			boolean isQualityNotEligible) {
		// Not eligible wins over enrolled. For example, isQualityEnrolled true with
		// isQualityNotEligible true gives NOT_ELIGIBLE.
		String quality = isQualityNotEligible ? NOT_ELIGIBLE : (isQualityEnrolled ? ENROLLED : NOT_ENROLLED);
		// The argument order must match USP_ADD_WORKFLOW_BY_ENROLLMENT_LOG. The final timestamp is
		// the time of this write, not the feed's time.
		return this.getJdbcTemplate().update(QueryConstants.USP_ADD_WORKFLOW_BY_ENROLLMENT_LOG,
				feed.getEnterpriseId(), feed.getPracticeId(), feed.getPatientId(), logTime(feed),
				isCMEnrolled ? ENROLLED : NOT_ENROLLED, quality, new Timestamp(System.currentTimeMillis()));
	}

	/**
	 * Marks the feed as processed in the named column (CM or QUALITY).
	 */
	public int updateWorkflowByEnrollmentLog(PTFMessageFeed feed, String columnName) {
		// The row is found by log time alone. The column name travels as a bound value, so the
		// query itself must choose the column from it.
		return this.getJdbcTemplate().update(QueryConstants.USP_UPDATE_WORKFLOW_BY_ENROLLMENT_LOG,
				logTime(feed), columnName, PROCESSED, new Timestamp(System.currentTimeMillis()));
	}

	/**
	 * The number of the enterprise's feeds processed between the two dates (text such as
	 * "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss", bounds included).
	 */
	public long getProcessedFileCount(String enterpriseId, String fromDate, String toDate) throws Exception {
		// queryForObject throws unless exactly one row comes back, and a null count would fail
		// when unboxed to long.
		return this.getJdbcTemplate().queryForObject(QueryConstants.USP_GET_PROCESSED_FILE_COUNT, Long.class,
				enterpriseId, PROCESSED, fromDate, toDate);
	}

	/**
	 * The log times of the enterprise's feeds processed between the two dates, in time order.
	 */
	public List<Date> getProcessedFileLogTime(String enterpriseId, String fromDate, String toDate) throws Exception {
		List<Date> logTimes = new ArrayList<Date>();
		SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(QueryConstants.USP_GET_PROCESSED_FILE_LOGTIME,
				enterpriseId, PROCESSED, fromDate, toDate);
		while (dataRow != null && dataRow.next()) {
			logTimes.add(dataRow.getTimestamp("Logtime"));
		}
		return logTimes;
	}

	/**
	 * Null when the feed has no workflow modified date, and that null is bound as the log time.
	 */
	private static Timestamp logTime(PTFMessageFeed feed) {
		return feed.getWfModifiedDate() != null ? new Timestamp(feed.getWfModifiedDate().getTime()) : null;
	}
}
