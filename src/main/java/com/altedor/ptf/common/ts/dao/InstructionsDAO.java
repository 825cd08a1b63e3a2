/*
 * Saves a patient's instructions to CM, running QRY_SUBMIT_PAT_INSTRUCTIONS once per instruction
 * in batches of getDbBatchSize(). Each row carries only the patient key, MRN, document ID and one
 * text value. A thrown exception is passed to CMDAOUtil.collect, and the method then returns null.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Instructions;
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

@Repository("instructionsDAO")
public class InstructionsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(InstructionsDAO.class);

	@Autowired
	public InstructionsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Saves each instruction as a patient note: its text, or its reference when it has no text. */
	public int[][] savePatInstructions(final int patientKey, final String mrn, final String documentId, final List<Instructions> instructionList, List<String> errorList) {
		// Remains null unless every batch completes.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_INSTRUCTIONS, instructionList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Instructions>() {
						public void setValues(PreparedStatement ps, Instructions instruction) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							// isNotBlank treats null, "" and whitespace-only text such as "   "
							// the same way, so all three fall back to getRefValue(), which may
							// itself be null.
							ps.setString(4, StringUtils.isNotBlank(instruction.getText()) ? instruction.getText() : instruction.getRefValue());
						}
					});
		} catch (Exception ex) {
			// The row label shows the code and the original text, not the reference value that may
			// have been stored instead.
			CMDAOUtil.collect(_logger, errorList, "savePatInstructions", ex, instructionList,
					row -> "Instruction with code: " + row.getCode() + " and text: " + row.getText(),
					"instructions with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
