/*
 * Saves a patient's supporting persons to CM, running QRY_SUBMIT_PAT_SUPPORTING_PERSONS once per
 * participant. The setter reads each participant's associated entity once and derives names,
 * relation and three phone values from it. A missing entity leaves those columns null instead of
 * failing the row. Errors are routed through CMDAOUtil.collect and labeled by participant ID.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Telecom;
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

@Repository("participantDAO")
public class ParticipantDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ParticipantDAO.class);

	@Autowired
	public ParticipantDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves the patient's supporting persons in CM: name, relation (class code), the participation
	 * period and the phones and e-mail of the associated entity, in batches of getDbBatchSize().
	 * Failures go to errorList; the result is null then.
	 */
	public int[][] savePatSupportingPersons(final int patientKey, final String documentId,
			final List<Participant> supportingPersons, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_SUPPORTING_PERSONS, supportingPersons,
					getDbBatchSize(), new ParameterizedPreparedStatementSetter<Participant>() {
						@Override
						public void setValues(PreparedStatement ps, Participant participant) throws SQLException {
							AssignedEntity entity = participant.getAssociatedEntity();
							// CMDAOUtil.phones receives the entity's telecoms, or null when there
							// is no entity, and Telecom::getUse as the key for each one. Its first
							// three slots fill positions 9 to 11.
							String[] phones = CMDAOUtil.phones(entity != null ? entity.getTelecoms() : null, Telecom::getUse);
							ps.setInt(1, patientKey);
							ps.setString(2, documentId);
							ps.setLong(3, participant.getId());
							// The same associated person is passed twice; the boolean selects
							// which name part CMDAOUtil.name returns for positions 4 and 5.
							ps.setString(4, entity != null ? CMDAOUtil.name(entity.getAssociatedPerson(), true) : null);
							ps.setString(5, entity != null ? CMDAOUtil.name(entity.getAssociatedPerson(), false) : null);
							ps.setString(6, entity != null ? entity.getClassCode() : null);
							// The participation period bounds are converted with
							// CMDAOUtil.timestamp, the same way note dates are.
							ps.setTimestamp(7, CMDAOUtil.timestamp(participant.getLowTime()));
							ps.setTimestamp(8, CMDAOUtil.timestamp(participant.getHighTime()));
							ps.setString(9, phones[0]);
							ps.setString(10, phones[1]);
							ps.setString(11, phones[2]);
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "savePatSupportingPersons", ex, supportingPersons,
					participant -> "Supporting person with ID: " + participant.getId(),
					"supporting persons with patientKey: " + patientKey);
		}
		return updatedList;
	}
}
