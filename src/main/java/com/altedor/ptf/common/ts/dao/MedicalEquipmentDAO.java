/*
 * Stores medical equipment entries, modeled as Procedure objects, in CM by running
 * QRY_SUBMIT_PAT_MEDICAL_EQUIPMENTS once per entry in batches of getDbBatchSize(). Each row
 * combines procedure fields (codes, negation, status, body site, times) with the ID extension and
 * name of the procedure's first product. On any exception the list and context go to
 * CMDAOUtil.collect for errorList, and the method returns null instead of per-batch counts.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureProduct;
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

@Repository("medicalEquipmentDAO")
public class MedicalEquipmentDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(MedicalEquipmentDAO.class);

	@Autowired
	public MedicalEquipmentDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Saves the procedure activities of the patient's medical equipment as implants, each with its first product (the device). */
	public int[][] saveMedicalEquipmentsInCM(final int patientKey, final String mrn, final String documentId, final List<Procedure> equipmentList, List<String> errorList) {
		// Null unless batchUpdate completes.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_MEDICAL_EQUIPMENTS, equipmentList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Procedure>() {
						public void setValues(PreparedStatement ps, Procedure procedure) throws SQLException {
							String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(procedure.getLowTime(), procedure.getHighTime());
							// Read once per row so that both device columns use the same product;
							// with no products, both columns are null.
							ProcedureProduct device = CollectionUtils.isNotEmpty(procedure.getProcedureProducts()) ? procedure.getProcedureProducts().get(0) : null;
							ps.setInt(1, patientKey);
							ps.setString(2, dateAndTime[0]);
							ps.setString(3, dateAndTime[1]);
							ps.setString(4, documentId);
							ps.setString(5, mrn);
							// Negation is an int here, so 0 maps to false and any other value,
							// such as 1 or -1, maps to true.
							ps.setBoolean(6, procedure.getNegationInd() != 0);
							// Positions 7 and 8 reformat the low time alone. They are separate
							// from the date and time that PTFUtils derives from the low and high
							// times.
							ps.setString(7, FormatVal.formatHL7TsDate_yyyy_MM_dd(procedure.getLowTime()));
							ps.setString(8, FormatVal.formatHL7TsTime_HHmmss(procedure.getLowTime()));
							ps.setString(9, procedure.getCode());
							ps.setString(10, procedure.getCodeSystem());
							ps.setString(11, procedure.getCodeSystemName());
							ps.setString(12, procedure.getDisplayName());
							// Status and body site are coded objects. Only their code is stored,
							// plus the display name for the body site, and each is null when the
							// object is absent.
							ps.setString(13, procedure.getStatusCode() != null ? procedure.getStatusCode().getCode() : null);
							ps.setString(14, procedure.getBodySiteCode() != null ? procedure.getBodySiteCode().getCode() : null);
							ps.setString(15, procedure.getBodySiteCode() != null ? procedure.getBodySiteCode().getDisplayName() : null);
							// Only the extension of the device's first ID is stored. No device, or
							// a device with an empty ID list, gives null.
							ps.setString(16, device != null && CollectionUtils.isNotEmpty(device.getIdList()) ? device.getIdList().get(0).getExtension() : null);
							ps.setString(17, device != null ? device.getDisplayName() : null);
							ps.setLong(18, procedure.getResourceId());
							ps.setString(19, procedure.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveMedicalEquipmentsInCM", ex, equipmentList,
					row -> "Medical equipment with code: " + row.getCode() + " and lowTime: " + row.getLowTime(),
					"medical equipment with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
