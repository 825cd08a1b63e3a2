/*
 * Stores encounter performers in CM in two ways. saveEncounterPerformersInCM writes the patient's
 * performer set as provider rows with organization, first address, primary phone and e-mail.
 * saveEncPerformersInCM links providers to encounters: for each encounter it deletes the existing
 * links, then inserts one link per performer unless the encounter is marked deleted. Both methods
 * add errors to the caller's error list instead of throwing.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.enums.CMAction;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("encounterPerformerDAO")
public class EncounterPerformerDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(EncounterPerformerDAO.class);

	@Autowired
	public EncounterPerformerDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves the performers as the patient's providers, each with its first address, phone and e-mail. The
	 * provider procedure keeps no flag for performers of planned (plan of care) encounters, so isPOC is not sent.
	 */
	public int[][] saveEncounterPerformersInCM(final int patientKey, final String mrn, final String documentId, final String enterpriseId,
			final String practiceId, Set<EncounterPerformer> performers, final boolean isPOC, List<String> errorList) {
		int[][] updatedList = null;
		// The set is copied once into a list so the batch and CMDAOUtil.collect see the same
		// order; collect matches failed update counts to rows by their position in this list.
		final List<EncounterPerformer> performerList = new ArrayList<>(performers);
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_PERFORMERS, performerList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<EncounterPerformer>() {
						public void setValues(PreparedStatement ps, EncounterPerformer performer) throws SQLException {
							// Only the first address is stored; with none, street, city, state,
							// postal code and country all go as NULL.
							Address address = CollectionUtils.isNotEmpty(performer.getAddressList()) ? performer.getAddressList().get(0) : null;
							// phones holds {primary, alternate, e-mail}; this query sends index 0
							// and index 2.
							String[] phones = CMDAOUtil.phones(performer.getTelecomList(), Telecom::getUse);
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, enterpriseId);
							ps.setString(5, practiceId);
							ps.setString(6, performer.getRoot());
							ps.setString(7, performer.getExtension());
							ps.setString(8, performer.getPersonGivenName());
							ps.setString(9, performer.getPersonLastName());
							// Positions 10, 11 and 16 to 19 are bound as NULL because JDBC needs
							// every placeholder up to 30 bound before the statement runs.
							ps.setString(10, null);
							ps.setString(11, null);
							ps.setString(12, performer.getCode());
							ps.setString(13, performer.getCodeSystem());
							ps.setString(14, performer.getCodeSystemName());
							ps.setString(15, performer.getDisplayName());
							for (int index = 16; index <= 19; index++) {
								ps.setString(index, null);
							}
							ps.setString(20, String.valueOf(performer.getEncounterId()));
							ps.setString(21, performer.getOrgIdRoot());
							ps.setString(22, performer.getOrgIdExtension());
							ps.setString(23, performer.getOrgName());
							ps.setString(24, CMDAOUtil.street(address));
							ps.setString(25, address != null ? address.getCity() : null);
							ps.setString(26, address != null ? address.getState() : null);
							ps.setString(27, address != null ? address.getPostalCode() : null);
							ps.setString(28, address != null ? address.getCountry() : null);
							ps.setString(29, phones[0]);
							ps.setString(30, phones[2]);
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveEncounterPerformersInCM", ex, performerList,
					row -> "Performer with root: " + row.getRoot() + " and extension: " + row.getExtension(),
					"performers with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}

	/** Replaces each encounter's providers with its performers; a deleted encounter keeps none. */
	public void saveEncPerformersInCM(final int patientKey, final String mrn, final String documentId, final String enterpriseId,
			final String practiceId, List<Encounters> encounters, List<String> errorList) {
		// Each encounter has its own try block, so a failure for one encounter is recorded and the
		// loop goes on with the next.
		for (final Encounters encounter : encounters) {
			try {
				// The delete runs before the action check, so it clears an encounter's links even
				// when the encounter is deleted or has no performers; a re-sent encounter does not
				// keep links from an earlier run.
				getJdbcTemplate().update(QueryConstants.QRY_DEL_PAT_ENC_PERFORMERS, patientKey, encounter.getResourceId());
				// The constant's value is compared first, so a null action does not throw and
				// counts as not deleted.
				if (CMAction.DELETE.getValue().equals(encounter.getAction()) || CollectionUtils.isEmpty(encounter.getEncounterPerformers())) {
					continue;
				}
				// Each link row carries the patient key, the encounter's resource ID and a
				// provider ID built from the performer's root and extension.
				getJdbcTemplate().batchUpdate(QueryConstants.QRY_SAVE_PAT_ENC_PERFORMERS, new ArrayList<>(encounter.getEncounterPerformers()),
						getDbBatchSize(), new ParameterizedPreparedStatementSetter<EncounterPerformer>() {
							public void setValues(PreparedStatement ps, EncounterPerformer performer) throws SQLException {
								ps.setInt(1, patientKey);
								ps.setLong(2, encounter.getResourceId());
								ps.setString(3, ProcedureDAO.providerId(performer.getRoot(), performer.getExtension()));
								ps.setString(4, enterpriseId);
								ps.setString(5, practiceId);
							}
						});
			} catch (Exception ex) {
				// The log line names the document ID; the error-list entry names the patient key
				// and MRN instead.
				_logger.error("saveEncPerformersInCM --> Performers of encounter with resourceId: {} and documentId: {} not saved in CM DB ", encounter.getResourceId(), documentId + "\n" + PTFUtils.getStackTrace(ex));
				errorList.add("saveEncPerformersInCM --> Performers of encounter with resourceId: " + encounter.getResourceId() + " of patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			}
		}
	}
}
