/*
 * Stores planned plan-of-care encounters for one patient in the CM database with a single batched
 * statement. For each encounter the setter derives a record date and time from the low and high
 * times, formats both times again for separate date and time columns, and reduces its indication,
 * location and performer lists to one entry each. The performer's provider ID comes from
 * ProcedureDAO.providerId, so both DAOs build it the same way. Errors are passed to
 * CMDAOUtil.collect, and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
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

@Repository("pocEncounterDAO")
public class PocEncounterDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(PocEncounterDAO.class);

	@Autowired
	public PocEncounterDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Saves planned encounters to the plan of care, each with its first indication, location and performer. */
	public int[][] savePocEncountersInCM(final int patientKey, final String mrn, final String documentId, final List<PocEncounter> pocList, List<String> errorList) {
		// Stays null when the batch throws, so callers get null rather than partial counts;
		// batches sent before the failure are not undone by this method.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_POC_ENCOUNTERS, pocList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<PocEncounter>() {
						public void setValues(PreparedStatement ps, PocEncounter poc) throws SQLException {
							// Indexes 0 and 1 of the returned array fill parameters 2 and 3, so
							// the array must hold at least two entries.
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(poc.getLowTime(), poc.getHighTime());
							EncounterIndication indication = CollectionUtils.isNotEmpty(poc.getEncounterIndications()) ? poc.getEncounterIndications().get(0) : null;
							EncounterLocation location = CollectionUtils.isNotEmpty(poc.getEncounterLocations()) ? poc.getEncounterLocations().get(0) : null;
							// Performers are read through an iterator, so any collection type
							// works; the entry taken is whichever comes first in that collection's
							// iteration order.
							EncounterPerformer performer = CollectionUtils.isNotEmpty(poc.getEncounterPerformers()) ? poc.getEncounterPerformers().iterator().next() : null;
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							ps.setString(6, FormatVal.formatHL7TsDate_yyyy_MM_dd(poc.getLowTime()));
							ps.setString(7, FormatVal.formatHL7TsTime_HHmmss(poc.getLowTime()));
							ps.setString(8, FormatVal.formatHL7TsDate_yyyy_MM_dd(poc.getHighTime()));
							ps.setString(9, FormatVal.formatHL7TsTime_HHmmss(poc.getHighTime()));
							ps.setString(10, poc.getCode());
							ps.setString(11, poc.getCodeSystem());
							ps.setString(12, poc.getCodeSystemName());
							ps.setString(13, poc.getDisplayName());
							ps.setString(14, poc.getMoodCode() != null ? poc.getMoodCode().getCode() : null);
							ps.setString(15, indication != null ? indication.getCode() : null);
							ps.setString(16, indication != null ? indication.getDisplayName() : null);
							// Each link of the location chain is null-checked, so a location
							// without a participant role, organization or organization name gives
							// SQL null rather than an exception; only the first organization name
							// is sent.
							ps.setString(17, location != null && location.getParticipantRole() != null && location.getParticipantRole().getRepresentedOrganization() != null
									&& CollectionUtils.isNotEmpty(location.getParticipantRole().getRepresentedOrganization().getName())
									? location.getParticipantRole().getRepresentedOrganization().getName().get(0) : null);
							ps.setString(18, location != null ? location.getCode() : null);
							ps.setString(19, performer != null ? ProcedureDAO.providerId(performer.getRoot(), performer.getExtension()) : null);
							ps.setString(20, performer != null ? performer.getPersonGivenName() : null);
							ps.setString(21, performer != null ? performer.getPersonLastName() : null);
							ps.setLong(22, poc.getResourceId());
							ps.setString(23, poc.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "savePocEncountersInCM", ex, pocList,
					row -> "Planned encounter with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"planned encounters with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
