/*
 * Writes a patient's appointments to CM in batches, one row of 26 parameters per appointment. Each
 * row holds the three patient identifiers from the caller, the appointment's own fields, the code
 * and display name of its coded fields, and the details of its first provider. A failed batch is
 * not thrown; CMDAOUtil.collect turns it into error-list messages.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Performer;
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

@Repository("appointmentsDAO")
public class AppointmentsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(AppointmentsDAO.class);

	@Autowired
	public AppointmentsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves the patient's appointments in CM, with their mapped status value and their first
	 * provider, in batches of getDbBatchSize(). Failures go to errorList; the result is null then.
	 */
	public int[][] saveAppointmentsInCM(final String enterpriseID, final String practiceID, final int patientKey,
			final List<Appointment> appointments, List<String> errorList) {
		int[][] updatedList = null;
		try {
			// Spring returns one int array per batch: with the default size of 500, 1,200
			// appointments give arrays of 500, 500 and 200 update counts.
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_APPOINTMENTS, appointments,
					getDbBatchSize(), new ParameterizedPreparedStatementSetter<Appointment>() {
						@Override
						public void setValues(PreparedStatement ps, Appointment appointment) throws SQLException {
							// Only the first provider is stored; with no providers, positions 22
							// to 26 are all sent as NULL.
							Performer provider = CollectionUtils.isNotEmpty(appointment.getProviders())
									? appointment.getProviders().get(0) : null;
							// The positions must follow the placeholder order of
							// QRY_SUBMIT_PAT_APPOINTMENTS; inserting or moving a value shifts
							// every later one.
							ps.setString(1, enterpriseID);
							ps.setString(2, practiceID);
							ps.setInt(3, patientKey);
							ps.setString(4, appointment.getAppointmentID());
							ps.setLong(5, appointment.getResourceId());
							ps.setString(6, appointment.getAction());
							ps.setTimestamp(7, CMDAOUtil.timestamp(appointment.getStartDateTime()));
							ps.setTimestamp(8, CMDAOUtil.timestamp(appointment.getEndDateTime()));
							ps.setString(9, appointment.getDuration());
							ps.setString(10, code(appointment.getDurationUnit()));
							ps.setInt(11, appointment.getStatusValue());
							ps.setString(12, code(appointment.getAppointmentStatus()));
							// Each coded field is null-checked for every column it fills, so a
							// missing status, type, reason or event reason sends NULL in all of
							// its columns instead of failing the row.
							ps.setString(13, appointment.getAppointmentStatus() != null ? appointment.getAppointmentStatus().getDisplayName() : null);
							ps.setString(14, code(appointment.getAppointmentType()));
							ps.setString(15, appointment.getAppointmentType() != null ? appointment.getAppointmentType().getCodeSystem() : null);
							ps.setString(16, appointment.getAppointmentType() != null ? appointment.getAppointmentType().getDisplayName() : null);
							ps.setString(17, code(appointment.getAppointmentReason()));
							ps.setString(18, appointment.getAppointmentReason() != null ? appointment.getAppointmentReason().getCodeSystem() : null);
							ps.setString(19, appointment.getAppointmentReason() != null ? appointment.getAppointmentReason().getDisplayName() : null);
							ps.setString(20, code(appointment.getEventReason()));
							ps.setString(21, appointment.getEventReason() != null ? appointment.getEventReason().getDisplayName() : null);
							ps.setString(22, provider != null ? provider.getRoot() : null);
							ps.setString(23, provider != null ? provider.getExtension() : null);
							ps.setString(24, provider != null ? provider.getPersonGivenName() : null);
							ps.setString(25, provider != null ? provider.getPersonLastName() : null);
							ps.setString(26, provider != null ? provider.getOrgName() : null);
						}
					});
		} catch (Exception ex) {
			// Failed rows are named by appointment ID and start time; if the driver gives no
			// per-row failure marks, a single message for the whole patient is added instead.
			CMDAOUtil.collect(_logger, errorList, "saveAppointmentsInCM", ex, appointments,
					appointment -> "Appointment with ID: " + appointment.getAppointmentID() + " and start: " + appointment.getStartDateTime(),
					"appointments with patientKey: " + patientKey);
		}
		return updatedList;
	}

	/**
	 * Null-safe code of a coded value, used for the columns that carry only the code.
	 */
	private static String code(CD cd) {
		return cd != null ? cd.getCode() : null;
	}
}
