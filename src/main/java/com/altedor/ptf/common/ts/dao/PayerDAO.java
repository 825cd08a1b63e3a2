/*
 * Stores a patient's insurance payers in CM, running QRY_SUBMIT_PAT_PAYERS once per payer in
 * batches of getDbBatchSize(). Before binding, the setter scans the financially responsible
 * party's telecoms to pick at most one phone and one fax. It then binds 32 positions covering
 * insurance type, the responsible party and its address, coverage, subscriber, patient name and
 * act ID. Failures go to CMDAOUtil.collect, labeled by responsible party name and coverage ID, and
 * the method returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.utils.MPIUtil;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("payerDAO")
public class PayerDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(PayerDAO.class);

	@Autowired
	public PayerDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves the patient's insurances in CM, in batches of getDbBatchSize(): rank, insurance type,
	 * financially responsible party with its address, phone and fax ("fax:" entries), coverage,
	 * subscriber and authorization IDs. Failures go to errorList; the result is null then.
	 */
	public int[][] savePayersInCM(final int patientKey, final String mrn, final String documentId, final List<Payer> payers,
			List<String> errorList) {
		// Stays null when the batch throws.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_PAYERS, payers, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Payer>() {
						@Override
						public void setValues(PreparedStatement ps, Payer payer) throws SQLException {
							Address address = payer.getFinancialRespAddress();
							CD financialResp = payer.getFinancialRespCode();
							CD coverageType = payer.getCoverageType();
							// Phone and fax both start null and keep the first usable value found;
							// later telecoms of the same kind are ignored.
							String phone = null;
							String fax = null;
							if (payer.getFinancialRespTelecom() != null) {
								for (Telecom telecom : payer.getFinancialRespTelecom()) {
									// Null entries and blank phone strings are skipped without
									// affecting either result.
									if (telecom == null || StringUtils.isBlank(telecom.getPhone())) {
										continue;
									}
									// The check runs on the trimmed value and ignores case, so "
									// FAX:555-0100" and "fax:555-0100" both count as fax.
									if (StringUtils.startsWithIgnoreCase(telecom.getPhone().trim(), "fax")) {
										// Drops the three letters and at most one leading colon.
										// So "FAX:555-0100" passes "555-0100" to
										// MPIUtil.normalizePhoneNumber, and "fax555-0100" passes
										// "555-0100" too; in "fax: 555-0100" the space after the
										// colon is kept.
										fax = fax != null ? fax : MPIUtil.normalizePhoneNumber(telecom.getPhone().trim().substring(3).replaceFirst("^:", ""));
									} else {
										// Every other entry counts as a phone and is normalized
										// from its untrimmed value.
										phone = phone != null ? phone : MPIUtil.normalizePhoneNumber(telecom.getPhone());
									}
								}
							}
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setLong(4, payer.getId());
							ps.setInt(5, payer.getSequenceNumber());
							ps.setString(6, payer.getInsuranceTypeCode());
							ps.setString(7, payer.getInsuranceTypeCodeSystem());
							ps.setString(8, payer.getInsuranceTypeDisplayName());
							ps.setString(9, financialResp != null ? financialResp.getCode() : null);
							ps.setString(10, financialResp != null ? financialResp.getDisplayName() : null);
							ps.setString(11, payer.getFinancialRespName());
							ps.setString(12, payer.getPerformerIdRoot());
							ps.setString(13, payer.getPerformerIdExt());
							// CMDAOUtil.street receives the address even when it is null, while
							// the other address columns check for null here.
							ps.setString(14, CMDAOUtil.street(address));
							ps.setString(15, address != null ? address.getCity() : null);
							ps.setString(16, address != null ? address.getState() : null);
							ps.setString(17, address != null ? address.getPostalCode() : null);
							ps.setString(18, address != null ? address.getCountry() : null);
							ps.setString(19, phone);
							ps.setString(20, fax);
							ps.setString(21, payer.getCoverageId());
							// Coverage start and end dates are converted with CMDAOUtil.timestamp,
							// but the birth time at position 30 is bound as the raw string.
							ps.setTimestamp(22, CMDAOUtil.timestamp(payer.getCoverageStartDate()));
							ps.setTimestamp(23, CMDAOUtil.timestamp(payer.getCoverageEndDate()));
							ps.setString(24, payer.getSubscriberId());
							ps.setString(25, coverageType != null ? coverageType.getCode() : null);
							ps.setString(26, coverageType != null ? coverageType.getDisplayName() : null);
							ps.setString(27, payer.getPatientFirstName());
							ps.setString(28, payer.getPatientLastName());
							ps.setString(29, payer.getPatientPrefixName());
							ps.setString(30, payer.getBirthTime());
							ps.setString(31, payer.getActIdRoot());
							ps.setString(32, payer.getActIdExt());
						}
					});
		} catch (Exception ex) {
			// The row label pairs the responsible party's name with the coverage ID, since a payer
			// has no code to report.
			CMDAOUtil.collect(_logger, errorList, "savePayersInCM", ex, payers,
					payer -> "Payer with name: " + payer.getFinancialRespName() + " and policy: " + payer.getCoverageId(),
					"payers with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
