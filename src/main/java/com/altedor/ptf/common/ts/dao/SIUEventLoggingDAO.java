/*
 * Writes an SIU event log row for each of a patient's appointments to the default data source in
 * one Spring batch statement. The patient fields and event repeat on every row, while the
 * appointment ID and status code vary. A failure is passed to CMDAOUtil.collect with a line for
 * each appointment.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Appointment;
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

@Repository("sIUEventLoggingDAO")
public class SIUEventLoggingDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(SIUEventLoggingDAO.class);

	/**
	 * The data source parameter is named defaultDS, where the CM DAOs use cmDS; when several
	 * DataSource beans exist, Spring can fall back to matching that parameter name to a bean name,
	 * so renaming it can change the target database.
	 */
	@Autowired
	public SIUEventLoggingDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Logs the SIU event once per appointment with the patient's identity, the appointment ID and
	 * its status code. Failures go to errorList; the result is null then.
	 */
	public int[][] insertSIUEventLogs(final String mrn, final String enterpriseID, final String practiceID,
			final String firstName, final String lastName, final String middleName, final String dateOfBirth,
			final String gender, final String event, List<Appointment> appointments, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.ADD_SIU_EVENT_LOGS, appointments, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Appointment>() {
						@Override
						public void setValues(PreparedStatement ps, Appointment appointment) throws SQLException {
							ps.setString(1, mrn);
							ps.setString(2, enterpriseID);
							ps.setString(3, practiceID);
							ps.setString(4, firstName);
							ps.setString(5, lastName);
							ps.setString(6, middleName);
							ps.setString(7, dateOfBirth);
							ps.setString(8, gender);
							ps.setString(9, event);
							ps.setString(10, appointment.getAppointmentID());
							// A null appointment status is bound as SQL null instead of failing
							// the row.
							ps.setString(11, appointment.getAppointmentStatus() != null ? appointment.getAppointmentStatus().getCode() : null);
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "insertSIUEventLogs", ex, appointments,
					appointment -> "SIU event " + event + " of appointment with ID: " + appointment.getAppointmentID(),
					"SIU event " + event + " with mrn: " + mrn);
		}
		return updatedList;
	}
}
