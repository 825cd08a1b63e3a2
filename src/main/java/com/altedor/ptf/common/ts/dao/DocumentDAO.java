package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Writes clinical section documents to the CM database and reads the platform-to-CM section map.
 */
@Repository("documentDAO")
public class DocumentDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(DocumentDAO.class);

	@Autowired
	public DocumentDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves in CM the documents of the section's resources synced in this run (resource ID in
	 * syncedResourceIds), in batches of getDbBatchSize(); a document of any other resource is not
	 * sent. Name, date of service, provider and user are not carried by a document and go as NULL.
	 * Failures go to errorList; the result is null then.
	 */
	public int[][] saveDocumentsInCM(final int patientKey, final int sectionId, List<Document> documentList,
			List<String> errorList, Set<Long> syncedResourceIds, final String practiceId) {
		int[][] updatedList = null;
		// The filter runs outside the try, so an exception here reaches the caller instead of
		// errorList. The filtered list is both the one sent and the one collect pairs counts with.
		final List<Document> documents = documentList.stream()
				.filter(document -> document.getResourceId() != null && syncedResourceIds.contains(document.getResourceId()))
				.collect(Collectors.toList());
		try {
			updatedList = getJdbcTemplate().batchUpdate(QueryConstants.QRY_SUBMIT_PAT_CLINICAL_SECTION_DOCUMENTS, documents,
					getDbBatchSize(), new ParameterizedPreparedStatementSetter<Document>() {
						@Override
						public void setValues(PreparedStatement ps, Document document) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setInt(2, sectionId);
							ps.setString(3, practiceId);
							ps.setLong(4, document.getPatientId());
							ps.setLong(5, document.getRecordId());
							ps.setLong(6, document.getResourceId());
							ps.setString(7, document.getResourceKey());
							ps.setString(8, document.getSectionName());
							ps.setString(9, document.getContentType());
							ps.setBytes(10, document.getContent());
							// Positions 11 to 16 must still be bound, each with the SQL type its
							// parameter takes; an unbound placeholder fails the statement.
							ps.setNull(11, Types.NVARCHAR);
							ps.setNull(12, Types.TIMESTAMP);
							ps.setNull(13, Types.NVARCHAR);
							ps.setNull(14, Types.VARCHAR);
							ps.setNull(15, Types.INTEGER);
							ps.setNull(16, Types.INTEGER);
						}
					});
		} catch (Exception ex) {
			CMDAOUtil.collect(_logger, errorList, "saveDocumentsInCM", ex, documents,
					document -> "Document of resource: " + document.getResourceKey() + " in section: " + document.getSectionName(),
					"section " + sectionId + " documents with patientKey: " + patientKey);
		}
		return updatedList;
	}

	/**
	 * CM's section ID for each platform section key.
	 */
	public Map<String, Integer> getPlatformToCMSectionMap() {
		Map<String, Integer> sections = new HashMap<>();
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.QRY_GET_PLATFORM_TO_CM_SECTION_MAP);
		// A NULL CMSectionId reads as 0, and a key listed twice keeps its later ID.
		while (dataRow != null && dataRow.next()) {
			sections.put(dataRow.getString("PlatformSectionKey"), dataRow.getInt("CMSectionId"));
		}
		return sections;
	}
}
