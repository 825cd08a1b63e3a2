/*
 * Loads patient profile rows for an enterprise, practice and patient id string through one stored
 * procedure and maps each row to a PTFMessageFeed. Enterprise merging changes both the query input
 * and the practice id written on each result.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("MessageDao")
public class MessageDao extends BaseDAO {
	private static final Logger LOGGER = LoggerFactory.getLogger(MessageDao.class);

	/**
	 * Constructor finds the data source from spring configuration and sets it.
	 * 
	 * @param defaultDS
	 *            : Data source
	 */
	@Autowired
	public MessageDao(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * patientIds is passed to the procedure as a single string. Errors are logged and the rows
	 * read so far are returned.
	 */
	public List<PTFMessageFeed> getPatientInfo(String enterpriseId, String practiceId, String patientIds, boolean isEnterpriseMerging) throws Exception {
		SqlRowSet dataRowSet = null;
		List<PTFMessageFeed> feedList = new ArrayList<PTFMessageFeed>(0);
		try {
			// When merging with an enterprise given, the practice filter is sent as an empty
			// string.
			if (StringUtils.isNotBlank(enterpriseId) && isEnterpriseMerging) {
				practiceId = "";
			}
			dataRowSet = getJdbcTemplate().queryForRowSet(
					"EXEC  [PAT].[USP_GET_MESSAGE_PATIENT_PROFILE] @EnterpriseId=?, @PRACTICE_ID=?, @PATIENT_ID=?",
					enterpriseId, practiceId, patientIds);
			while (dataRowSet != null && dataRowSet.next()) {
				PTFMessageFeed feed = new PTFMessageFeed();
				feed.setPatientId(dataRowSet.getLong("ID"));
				feed.setEnterpriseId(dataRowSet.getString("ENTERPRISE_ID"));
				// In merging mode every feed gets practice "-1", even if the row has a practice
				// id.
				if (isEnterpriseMerging) {
					feed.setPracticeId("-1");
				} else {
					feed.setPracticeId(dataRowSet.getString("PRACTICE_ID"));
				}
				feed.setMrn(dataRowSet.getString("MRN"));
				feed.setGivenName(dataRowSet.getString("GIVEN_NAME"));
				feed.setLastName(dataRowSet.getString("LAST_NAME"));
				feed.setDob(dataRowSet.getString("DOB"));
				// getDate keeps only the date part of modifiedDate.
				feed.setWfModifiedDate(dataRowSet.getDate("modifiedDate"));
				feed.setGender(dataRowSet.getString("GENDER_CODE"));
				feedList.add(feed);
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e.getCause());
		}
		return feedList;
	}
}
