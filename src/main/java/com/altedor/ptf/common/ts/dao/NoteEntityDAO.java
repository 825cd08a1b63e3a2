/*
 * Saves two kinds of patient notes through the same QRY_SUBMIT_PAT_NOTES statement, so both
 * setters bind the same eleven positions in the same order. Messaging notes fill note ID and
 * recipient and leave the title null. C-CDA notes fill the title and leave note ID and recipient
 * null. Both methods run in batches of getDbBatchSize(), pass any exception to CMDAOUtil.collect
 * and return null on failure.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.NotesEntity;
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

@Repository("noteEntityDAO")
public class NoteEntityDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(NoteEntityDAO.class);

	@Autowired
	public NoteEntityDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/** Saves messaging notes; a note's text lines are joined in their order. */
	public int[][] savePatientNotes(final int patientKey, final String patientId, final List<NotesEntity> notes, List<String> errorList) {
		// Null unless every batch runs.
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_NOTES, notes, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<NotesEntity>() {
						public void setValues(PreparedStatement ps, NotesEntity note) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, patientId);
							ps.setString(3, note.getNoteId());
							// The text's values are joined with a newline, so "Take with food" and
							// "Call if fever" become "Take with food\nCall if fever"; a null text
							// gives null.
							ps.setString(4, note.getText() != null ? String.join("\n", note.getText().values()) : null);
							// Date-times go through CMDAOUtil.timestamp, the same conversion the
							// other CM saves use.
							ps.setTimestamp(5, CMDAOUtil.timestamp(note.getDateTime()));
							ps.setString(6, note.getNoteType());
							// Title slot, which messaging notes do not have.
							ps.setString(7, null);
							ps.setString(8, note.getSenderName());
							ps.setString(9, note.getRecipientName());
							ps.setLong(10, note.getResourceId());
							ps.setString(11, note.getAction());
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "savePatientNotes", ex, notes,
					row -> "Note with noteId: " + row.getNoteId() + " and date: " + row.getDateTime(),
					"notes with patientKey: " + patientKey + " and patientId: " + patientId);
		}
		return updatedList;
	}

	/** Saves C-CDA notes (history of present illness, ED, H&P, nursing, miscellaneous) with their titles. */
	public int[][] savePatientCCDANotes(final int patientKey, final String mrn, final List<GenericCCDANote> notes, List<String> errorList) {
		int[][] updatedList = null;
		try {
			// Same statement as savePatientNotes; the MRN goes where the messaging save puts the
			// patient ID.
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_NOTES, notes, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<GenericCCDANote>() {
						public void setValues(PreparedStatement ps, GenericCCDANote note) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							// C-CDA notes carry no note ID.
							ps.setString(3, null);
							ps.setString(4, note.getText());
							ps.setTimestamp(5, CMDAOUtil.timestamp(note.getDateTime()));
							ps.setString(6, note.getNoteType());
							ps.setString(7, note.getTitle());
							ps.setString(8, note.getSenderName());
							// C-CDA notes carry no recipient.
							ps.setString(9, null);
							ps.setLong(10, note.getResourceId());
							ps.setString(11, note.getAction());
						}
					});
		} catch (Exception ex) {
			// Rows are labeled by title because these notes have no note ID.
			CMDAOUtil.collect(_logger, errorList, "savePatientCCDANotes", ex, notes,
					row -> "Note with title: " + row.getTitle() + " and date: " + row.getDateTime(),
					"notes with patientKey: " + patientKey + " and mrn: " + mrn);
		}
		return updatedList;
	}
}
