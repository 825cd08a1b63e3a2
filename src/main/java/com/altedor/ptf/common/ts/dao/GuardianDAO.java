/*
 * Writes a patient's guardians to CM, one batched row per guardian with its ID, first family and
 * given name, relation code and display name, primary and alternate phone and e-mail. When HL7 v2
 * mapping is on, the telecom use given to CMDAOUtil.phones is looked up through SeedDataService,
 * so the home phone is chosen by the mapped code.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.service.SeedDataService;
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

@Repository("guardianDAO")
public class GuardianDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(GuardianDAO.class);

	@Autowired
	private SeedDataService seedDataService;

	@Autowired
	public GuardianDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves the patient's guardians in CM: name, relation and the phones and e-mail, in batches of
	 * getDbBatchSize(). With HL7 v2 mapping a telecom use is first mapped to its C-CDA code (an
	 * unmapped use stays as it is) before the home phone is picked. Failures go to errorList; the
	 * result is null then.
	 */
	public int[][] savePatGuardians(final int patientKey, final String documentId, final List<Guardian> guardians,
			List<String> errorList, final boolean isHL7V2MappingReq) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_GUARDIAN, guardians,
					getDbBatchSize(), new ParameterizedPreparedStatementSetter<Guardian>() {
						@Override
						public void setValues(PreparedStatement ps, Guardian guardian) throws SQLException {
							// phones calls the use function only for a telecom with a normalized
							// number while no home phone has been found yet, so the lookup does
							// not run for e-mail entries, blank phones or anything after the first
							// home phone.
							String[] phones = CMDAOUtil.phones(guardian.getTelecoms(),
									telecom -> isHL7V2MappingReq ? mappedUse(telecom) : telecom.getUse());
							ps.setInt(1, patientKey);
							ps.setString(2, documentId);
							ps.setLong(3, guardian.getId());
							// true selects the family name and false the given name, each the
							// first one of the guardian's first name.
							ps.setString(4, CMDAOUtil.name(guardian.getGuardianPerson(), true));
							ps.setString(5, CMDAOUtil.name(guardian.getGuardianPerson(), false));
							ps.setString(6, guardian.getGuardianCode() != null ? guardian.getGuardianCode().getCode() : null);
							ps.setString(7, guardian.getGuardianCode() != null ? guardian.getGuardianCode().getDisplayName() : null);
							ps.setString(8, phones[0]);
							ps.setString(9, phones[1]);
							ps.setString(10, phones[2]);
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "savePatGuardians", ex, guardians,
					guardian -> "Guardian with ID: " + guardian.getId(), "guardians with patientKey: " + patientKey);
		}
		return updatedList;
	}

	/**
	 * Exceptions from the lookup are logged and the unmapped use is returned, so one bad code does
	 * not fail the guardian's row.
	 */
	private String mappedUse(Telecom telecom) {
		try {
			String use = seedDataService.getCcdaCodeForTelecomUse(telecom.getUse());
			return StringUtils.isNotBlank(use) ? use : telecom.getUse();
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
			return telecom.getUse();
		}
	}
}
