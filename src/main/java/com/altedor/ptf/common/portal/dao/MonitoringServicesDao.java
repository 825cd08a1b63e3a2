package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.portal.entity.ConsumerConfiguration;
import com.altedor.ptf.common.portal.entity.MonitoringLog;
import com.altedor.ptf.common.portal.entity.MonitoringLogDetails;
import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * This Dao implementation is use to Monitoring all common consumer services, which helps to
 * know the details of individual consumer services.
 *
 */
@Repository("monitoringServicesDao")
public class MonitoringServicesDao extends BaseDAO {

	private static final Logger LOGGER = LoggerFactory.getLogger(MonitoringServicesDao.class);

	private SimpleJdbcCall jdbcCall;

	/**
	 * Constructor to initialize database connection.
	 *
	 * @param defaultDS
	 */
	@Autowired
	public MonitoringServicesDao(final DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * The Method helps to get all common active consumer services detail from database which we
	 * are monitoring.
	 *
	 * @return List of ConsumerConfiguration
	 */
	public List<ConsumerConfiguration> getActiveConsumerConfigList() {
		// Rows come back in a fixed pipeline order: the eight listed consumer codes first, in the
		// order given, then any other active consumer sorted by its own code text.
		return getJdbcTemplate().query(
				"SELECT CONSUMER_CODE,CONSUMER_NAME,CONSUMER_HOST,JMX_PORT FROM [MONITORING].[Consumer_Configuration] "
						+ "WHERE ACTIVE=1 Order By CASE WHEN CONSUMER_CODE = 'POST_OFFICE' THEN '1'\r\n"
						+ " WHEN CONSUMER_CODE = 'TRANSFORMER' THEN '2'\r\n"
						+ " WHEN CONSUMER_CODE = 'CONSOLIDATION' THEN '3'\r\n"
						+ " WHEN CONSUMER_CODE = 'PERG' THEN '4'\r\n" + " WHEN CONSUMER_CODE = 'MF' THEN '5'\r\n"
						+ " WHEN CONSUMER_CODE = 'PQRS' THEN '6'\r\n" + " WHEN CONSUMER_CODE = 'PES' THEN '7'\r\n"
						+ " WHEN CONSUMER_CODE = 'CM' THEN '8'\r\n" + " ELSE CONSUMER_CODE END ASC",

				new RowMapper<ConsumerConfiguration>() {
					// The JMX port is read as a string, so a non-numeric or null value passes
					// through unchanged.
					public ConsumerConfiguration mapRow(final ResultSet rs, final int rowNum) throws SQLException {
						return new ConsumerConfiguration(rs.getString("CONSUMER_CODE"), rs.getString("CONSUMER_NAME"),
								rs.getString("CONSUMER_HOST"), rs.getString("JMX_PORT"));
					}
				});
	}

	/**
	 * The Method helps to get the last sent email time log for each consumer service.
	 *
	 * @return List of MonitoringLogDetails
	 */
	public List<MonitoringLogDetails> getLastEmailSentLogList() {
		// This formatter is never used here; LOG_TIME is taken as the database's own string form.
		SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

		return getJdbcTemplate().query("EXEC [MONITORING].[USP_GET_LAST_EMAIL_SENT_LOG]",
				new RowMapper<MonitoringLogDetails>() {
					public MonitoringLogDetails mapRow(final ResultSet rs, final int rowNum) throws SQLException {
						return new MonitoringLogDetails(rs.getString("CONSUMER_NAME"), rs.getString("LOG_TIME"),
								rs.getString("EMAIL_STATUS"), rs.getString("STATUS"));
					}
				});
	}

	/**
	 * The Method helps to get latest log details for all common consumer services.
	 *
	 * @return MonitoringLog
	 * @throws Exception
	 */
	public MonitoringLog getMonitoringServiceLogs() throws Exception {
		// Returns null when the row set is null or any step throws, since the catch only logs;
		// callers must handle a null result.
		SqlRowSet dataRowSet = null;
		MonitoringLog monitoringLog = null;
		MonitoringLogDetails lastEmailsSentDetails = null;
		try {
			dataRowSet = getJdbcTemplate()
					.queryForRowSet("EXEC [MONITORING].[USP_GET_MONITORING_LATEST_LOG]");
			// The email log list is fetched only once per call and searched for each row, rather
			// than queried once per service.
			if(dataRowSet != null) {
			// Calling SP "USP_GET_LAST_EMAIL_SENT_LOG" to get last email sent log list
			List<MonitoringLogDetails> lastEmailsSentList = getLastEmailSentLogList();
			monitoringLog = new MonitoringLog();
			// An EMAIL_STATUS or STATUS that is neither "true" nor "false" (in any case) or is
			// null still counts toward totalServices but toward no other counter, so the parts may
			// add up to less than the total.
			int totalServices = 0, sentEmails = 0, notSentEmails = 0, upServices = 0, downServices = 0;
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

			while (dataRowSet.next()) {
				final MonitoringLogDetails monitoringLogDetails = new MonitoringLogDetails();
				monitoringLogDetails.setServiceName(dataRowSet.getString("CONSUMER_NAME"));
				monitoringLogDetails.setServiceCode(dataRowSet.getString("CONSUMER_CODE"));
				monitoringLogDetails.setServiceHost(dataRowSet.getString("CONSUMER_HOST"));
				monitoringLogDetails.setServiceJMXPort(dataRowSet.getString("CONSUMER_JMX_PORT"));
				// The log time keeps its time part; a missing log time is left null.
				final Timestamp logTime = dataRowSet.getTimestamp("LOG_TIME_DT");
				monitoringLogDetails.setLogTime(logTime != null ? dateFormat.format(logTime) : null);

				// get last email sent log details for perticular service
				lastEmailsSentDetails = lastEmailsSentList.stream().filter(
						emailLogDetail -> monitoringLogDetails.getServiceName().equals(emailLogDetail.getServiceName()))
						.findAny().orElse(null);

				// The match is on service name, and findAny keeps just one of any duplicates; a
				// service with no email log gets an empty string, not null.
				if (lastEmailsSentDetails != null)
					monitoringLogDetails.setLastEmailTime(lastEmailsSentDetails.getLogTime());
				else
					monitoringLogDetails.setLastEmailTime("");

				totalServices++;
				// set email status, service status and add it to list
				if (StringUtils.equalsIgnoreCase(dataRowSet.getString("EMAIL_STATUS"), "true")) {
					sentEmails++;
					monitoringLogDetails.setEmailStatus("Sent");
				} else if (StringUtils.equalsIgnoreCase(dataRowSet.getString("EMAIL_STATUS"), "false")) {
					notSentEmails++;
					monitoringLogDetails.setEmailStatus("Not Sent");
				}
				if (StringUtils.equalsIgnoreCase(dataRowSet.getString("STATUS"), "false")) {
					downServices++;
					monitoringLogDetails.setServiceStatus("Down");
				} else if (StringUtils.equalsIgnoreCase(dataRowSet.getString("STATUS"), "true")) {
					upServices++;
					monitoringLogDetails.setServiceStatus("Up");
				}

				monitoringLog.getLogDetails().add(monitoringLogDetails);
			}
			monitoringLog.setSentEmails(sentEmails);
			monitoringLog.setNotSentEmails(notSentEmails);
			monitoringLog.setUpServices(upServices);
			monitoringLog.setDownServices(downServices);
			monitoringLog.setTotalServices(totalServices);
		}
		} catch (Exception e) {
			e.printStackTrace();
			// Only the cause is passed to the logger, so an exception with no cause is logged
			// without its stack trace.
			LOGGER.error(e.getMessage(), e.getCause());
		}
		return monitoringLog;
	}

	/**
	 * The Method helps to store latest log of individual consumer into database.
	 */
	public int[][] saveConsumerLog(List<MonitoringLogDetails> logList) {

		// The whole list goes in as a single batch; an empty list inserts nothing, and a null list
		// throws before any insert.
		return getJdbcTemplate().batchUpdate(
				"INSERT INTO [MONITORING].[Consumer_Log] "
						+ "([CONSUMER_CODE],[CONSUMER_NAME],[CONSUMER_HOST],[CONSUMER_JMX_PORT],[LOG_TIME],[STATUS],[EMAIL_STATUS]) "
						+ "VALUES(?,?,?,?,?,?,?)",
				logList, logList.size(), (ps, log) -> {
					ps.setString(1, log.getServiceCode());
					ps.setString(2, log.getServiceName());
					ps.setString(3, log.getServiceHost());
					ps.setString(4, log.getServiceJMXPort());
					// getPingLogTime must be non-null for every entry, or building the Timestamp
					// throws and the batch is not sent.
					ps.setTimestamp(5, new Timestamp(log.getPingLogTime().getTime()));
					ps.setBoolean(6, log.isPingStatus());
					// Every new log row starts with EMAIL_STATUS false, so
					// getMonitoringServiceLogs reports it as "Not Sent".
					ps.setBoolean(7, false);
				});
	}
	
	/**
	 * The Method helps to get last ping log time from database to indicate the 
	 * ping log service is up and working.
	 * 
	 * @return lastSuccessfulPingTime
	 */
	public Date getPingLogTime() {
		SqlRowSet dataRowSet = null;
		dataRowSet = getJdbcTemplate()
				.queryForRowSet("EXEC [MONITORING].[USP_GET_MONITORING_PING_LOG_TIME]");
		Date date = null;
		// Only the first row is read; an empty result returns null.
		if(dataRowSet.next()) {
		    Timestamp pingTime = dataRowSet.getTimestamp("pingTime");
		    if (pingTime != null) {
		        date = new Date(pingTime.getTime());
		    }
		}
		return date;
	}

}
