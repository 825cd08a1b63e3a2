/*
 * Writes the service event performers of one document to the CM database as a batch, one row per
 * performer. The setter flattens each performer's nested data: function code, organization, the
 * first address, and two slots of the phone array built by CMDAOUtil.phones, with nulls where a
 * nested object is missing. Failures go through CMDAOUtil.collect, and the save then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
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

@Repository("serviceEventPerformerDAO")
public class ServiceEventPerformerDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ServiceEventPerformerDAO.class);

	@Autowired
	public ServiceEventPerformerDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves the service event performers as the patient's providers in CM, in batches of
	 * getDbBatchSize(): ID, name, entity and function codes, encounter, organization, first
	 * address, phone and e-mail. Failures go to errorList; the result is null then.
	 */
	public int[][] saveServiceEventPerformersInCM(final int patientKey, final String mrn, final String documentId,
			final String enterpriseId, final String practiceId, final List<ServiceEventPerformer> performers,
			List<String> errorList) {
		// Holds one int array of update counts per batch of getDbBatchSize() performers; for 3
		// performers and a batch size of 2 that is arrays of 2 and 1 counts.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_PERFORMERS, performers,
					getDbBatchSize(), new ParameterizedPreparedStatementSetter<ServiceEventPerformer>() {
						@Override
						public void setValues(PreparedStatement ps, ServiceEventPerformer performer) throws SQLException {
							CD function = performer.getFunctionCode();
							ServiceEventOrganization org = performer.getServiceEventOrganization();
							// Only the first address is stored; a null or empty list leaves the
							// address parameters 25 to 28 null.
							Address address = CollectionUtils.isNotEmpty(performer.getAddressList()) ? performer.getAddressList().get(0) : null;
							// CMDAOUtil.phones receives the telecom list and the getUse accessor;
							// the returned array must have at least three slots, since slot 2 is
							// read below.
							String[] phones = CMDAOUtil.phones(performer.getTelecomList(), Telecom::getUse);
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, enterpriseId);
							ps.setString(5, practiceId);
							// The performer's identity is stored as separate root and extension
							// here, unlike ProcedureDAO.providerId, which joins them.
							ps.setString(6, performer.getRoot());
							ps.setString(7, performer.getExtension());
							ps.setString(8, performer.getGivenName());
							ps.setString(9, performer.getLastName());
							ps.setString(10, performer.getPrefix());
							ps.setString(11, performer.getSuffix());
							ps.setString(12, performer.getEntityCode());
							ps.setString(13, performer.getEntityCodeSystem());
							ps.setString(14, performer.getEntityCodeSystemName());
							ps.setString(15, performer.getEntityDisplayName());
							// A null function code sets all four function parameters, 16 to 19, to
							// null.
							ps.setString(16, function != null ? function.getCode() : null);
							ps.setString(17, function != null ? function.getCodeSystem() : null);
							ps.setString(18, function != null ? function.getCodeSystemName() : null);
							ps.setString(19, function != null ? function.getDisplayName() : null);
							ps.setString(20, performer.getEncounterID());
							// A missing organization leaves parameters 21 to 23 null.
							ps.setString(21, org != null ? org.getRoot() : null);
							ps.setString(22, org != null ? org.getExtension() : null);
							ps.setString(23, org != null ? org.getName() : null);
							ps.setString(24, CMDAOUtil.street(address));
							ps.setString(25, address != null ? address.getCity() : null);
							ps.setString(26, address != null ? address.getState() : null);
							ps.setString(27, address != null ? address.getPostalCode() : null);
							ps.setString(28, address != null ? address.getCountry() : null);
							// Slot 0 is bound to parameter 29 and slot 2 to parameter 30; slot 1
							// of the phones array is not written.
							ps.setString(29, phones[0]);
							ps.setString(30, phones[2]);
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveServiceEventPerformersInCM", ex, performers,
					performer -> "Performer with ID: " + performer.getExtension() + " and name: " + performer.getLastName(),
					"service event performers with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
