/*
 * Writes one patient's procedures to the CM database as a batched statement, and provides the
 * providerId helper that PocEncounterDAO also calls. Each procedure is flattened into a fixed list
 * of parameters: record date and time, formatted low and high times, codes, body site, method,
 * value fields, its first performer and first indication, resource ID and action. A failing batch
 * is reported through CMDAOUtil.collect, and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("procedureDAO")
public class ProcedureDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(ProcedureDAO.class);

	@Autowired
	public ProcedureDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns Spring's per-batch update counts, one int array per group of getDbBatchSize()
	 * procedures, or null after a failure.
	 */
	public int[][] saveProceduresInCM(final int patientKey, final String mrn, final String documentId, final List<Procedure> procedureList, List<String> errorList) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_PROCEDURES, procedureList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Procedure>() {
						public void setValues(PreparedStatement ps, Procedure procedure) throws SQLException {
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(procedure.getLowTime(), procedure.getHighTime());
							// Parameter indexes 1 to 36 must follow the placeholder order of
							// QRY_SUBMIT_PAT_PROCEDURES; moving one shifts every value after it.
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							// The negation indicator is numeric here and becomes true for any
							// nonzero value: 1 gives true, 0 gives false.
							ps.setBoolean(6, procedure.getNegationInd() != 0);
							ps.setString(7, FormatVal.formatHL7TsDate_yyyy_MM_dd(procedure.getLowTime()));
							ps.setString(8, FormatVal.formatHL7TsTime_HHmmss(procedure.getLowTime()));
							ps.setString(9, FormatVal.formatHL7TsDate_yyyy_MM_dd(procedure.getHighTime()));
							ps.setString(10, FormatVal.formatHL7TsTime_HHmmss(procedure.getHighTime()));
							ps.setString(11, procedure.getCode());
							ps.setString(12, procedure.getCodeSystem());
							ps.setString(13, procedure.getCodeSystemName());
							ps.setString(14, procedure.getDisplayName());
							ps.setString(15, procedure.getProcedureType());
							ps.setString(16, procedure.getStatusCode() != null ? procedure.getStatusCode().getCode() : null);
							// Body site code is null-checked on each read, so a missing body site
							// leaves parameters 17 to 19 null.
							ps.setString(17, procedure.getBodySiteCode() != null ? procedure.getBodySiteCode().getCode() : null);
							ps.setString(18, procedure.getBodySiteCode() != null ? procedure.getBodySiteCode().getCodeSystem() : null);
							ps.setString(19, procedure.getBodySiteCode() != null ? procedure.getBodySiteCode().getDisplayName() : null);
							ps.setString(20, procedure.getMethodCode());
							ps.setString(21, procedure.getMethodCodeSystem());
							ps.setString(22, procedure.getMethodDisplayName());
							ps.setString(23, procedure.getPriorityCode() != null ? procedure.getPriorityCode().getCode() : null);
							ps.setString(24, procedure.getValueType());
							ps.setString(25, procedure.getValue());
							ps.setString(26, procedure.getValueUnit());
							ps.setString(27, procedure.getValueCode() != null ? procedure.getValueCode().getCode() : null);
							ps.setString(28, procedure.getValueText());
							// Only the first performer and the first indication are sent
							ProcedurePerformer performer = CollectionUtils.isNotEmpty(procedure.getProcedurePerformerList())
									? procedure.getProcedurePerformerList().get(0) : null;
							ps.setString(29, performer != null ? providerId(performer.getRoot(), performer.getExtension()) : null);
							ps.setString(30, performer != null ? performer.getPersonGivenName() : null);
							ps.setString(31, performer != null ? performer.getPersonLastName() : null);
							ps.setString(32, performer != null ? performer.getOrgName() : null);
							// Indications follow the same rule: with none, parameters 33 and 34
							// are null.
							ProcedureIndication indication = CollectionUtils.isNotEmpty(procedure.getProcedureIndications())
									? procedure.getProcedureIndications().get(0) : null;
							ps.setString(33, indication != null ? indication.getCode() : null);
							ps.setString(34, indication != null ? indication.getDisplayName() : null);
							ps.setLong(35, procedure.getResourceId());
							ps.setString(36, procedure.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveProceduresInCM", ex, procedureList,
					row -> "Procedure with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"procedures with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}

	/** The provider id as the visits save forms it: root and extension joined by a dot, or whichever is present. */
	static String providerId(String root, String extension) {
		// isNotBlank rejects null, empty and whitespace-only strings, so both parts must carry
		// text to be joined.
		if (StringUtils.isNotBlank(root) && StringUtils.isNotBlank(extension)) {
			return root + "." + extension;
		}
		// Examples: a blank root with extension "45" gives "45", and root "1.2.3" with a null
		// extension gives "1.2.3". When both are blank the extension is returned unchanged, so the
		// result can be null, empty or whitespace.
		return StringUtils.isNotBlank(root) ? root : extension;
	}
}
