/*
 * Reads portal settings and data-recurrence configurations through stored procedures, and
 * batch-updates recurrence records by id. Each method logs the full stack trace on error and
 * returns what it has built so far. The update method returns null when it fails.
 */
package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.portal.entity.RecurrenceConfig;
import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("clientSideConfigDao")
public class ClientSideConfigDao extends BaseDAO{
    private final Logger LOGGER = LoggerFactory.getLogger(ClientSideConfigDao.class);
    @Autowired
    public ClientSideConfigDao(DataSource defaultDS) {
        setDataSource(defaultDS);
    }

    /**
     * Values are lower-cased. The first row for each property wins, and later duplicates are
     * logged and skipped.
     */
    public Map<String, String> getConfig(){
        SqlRowSet dataRowSet = null;
        Map<String, String> configs = new HashMap<String, String>();
        try{
            dataRowSet = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_GET_PORTAL_APPCONFIG]");
            while(dataRowSet != null && dataRowSet.next()){
                String property = dataRowSet.getString("property");
                String value = dataRowSet.getString("value").toLowerCase();
                if(! configs.containsKey(property)){
                    configs.put(property, value);
                }else{
                    LOGGER.error("Mutiple configurations found for portal configs skipping :" + property);
                }
            }
        }catch(Exception e){
            LOGGER.error(ExceptionUtils.getFullStackTrace(e));
        }
        return configs;
    }

    /**
     * Calls the procedure with NULL for both enterprise and practice. Only id, enterpriseId,
     * practiceId and fileType are filled in.
     */
    public List<RecurrenceConfig> getRecurrenceConfig(){
        List<RecurrenceConfig> recurrenceConfigList = new ArrayList<RecurrenceConfig>(0);
        String enterpriseId = null;
        String practiceId = null;
        try{
            SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("EXEC [PORTAL].[USP_Get_DataRecurrence_Config] @Enterprise_ID=?, @PRACTICE_ID=?", enterpriseId, practiceId);
            if(dataRowSet != null){
                while(dataRowSet.next()) {
                    RecurrenceConfig recurrenceConfig = new RecurrenceConfig();
                    recurrenceConfig.setId(dataRowSet.getInt("id"));
                    // Blank strings become null, and all other strings are trimmed.
                    recurrenceConfig.setEnterpriseId(StringUtils.isNotBlank(dataRowSet.getString("enterpriseId")) ? dataRowSet.getString("enterpriseId").trim() : null);
                    recurrenceConfig.setPracticeId(StringUtils.isNotBlank(dataRowSet.getString("practiceId")) ? dataRowSet.getString("practiceId").trim() : null);
                    recurrenceConfig.setFileType(StringUtils.isNotBlank(dataRowSet.getString("fileType")) ? dataRowSet.getString("fileType").trim() : null);
                    recurrenceConfigList.add(recurrenceConfig);

                }
            }
        }catch(Exception e){
            LOGGER.error(ExceptionUtils.getFullStackTrace(e));
        }
        return recurrenceConfigList;
    }

	/**
	 * Fills every field and normalizes the results. Two timestamps are cut at their first '.', and
	 * a missing practice or file type is shown as "All".
	 */
	public List<RecurrenceConfig> getRecurrenceConfig(String enterpriseId, String practiceId) {
		List<RecurrenceConfig> recurrenceConfigList = new ArrayList<RecurrenceConfig>(0);
		try {
			SqlRowSet dataRowSet = getJdbcTemplate()
					.queryForRowSet("EXEC [PORTAL].[USP_Get_DataRecurrence_Config] @Enterprise_ID=?, @PRACTICE_ID=?",
							enterpriseId, practiceId);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					RecurrenceConfig recurrenceConfig = new RecurrenceConfig();
					recurrenceConfig.setId(dataRowSet.getInt("id"));
					recurrenceConfig.setEnterpriseId(StringUtils.isNotBlank(dataRowSet.getString("enterpriseId"))
							? dataRowSet.getString("enterpriseId").trim() : null);
					recurrenceConfig.setPracticeId(StringUtils.isNotBlank(dataRowSet.getString("practiceId"))
							? dataRowSet.getString("practiceId").trim() : null);
					recurrenceConfig.setFileType(StringUtils.isNotBlank(dataRowSet.getString("fileType"))
							? dataRowSet.getString("fileType").trim() : null);
					recurrenceConfig.setRecurrence(dataRowSet.getString("recurrence"));
					recurrenceConfig.setWarn(StringUtils.isNotBlank(dataRowSet.getString("warning"))
							? dataRowSet.getString("warning").trim() : null);
					recurrenceConfig.setError(StringUtils.isNotBlank(dataRowSet.getString("error"))
							? dataRowSet.getString("error").trim() : null);
					recurrenceConfig.setState(StringUtils.isNotBlank(dataRowSet.getString("state"))
							? dataRowSet.getString("state").trim() : null);
					recurrenceConfig.setLastReceivedDate(dataRowSet.getString("last_received_date"));
					recurrenceConfig.setLastEmailSent(dataRowSet.getString("last_email_sent"));

					// Text from the first '.' onward is dropped; for example, "ab.123" becomes
					// "ab".
					if (StringUtils.isNotBlank(recurrenceConfig.getLastReceivedDate())) {
						recurrenceConfig.setLastReceivedDate(recurrenceConfig.getLastReceivedDate()
								.substring(0, recurrenceConfig.getLastReceivedDate().indexOf(".")));
					}
					if (StringUtils.isNotBlank(recurrenceConfig.getLastEmailSent())) {
						recurrenceConfig.setLastEmailSent(recurrenceConfig.getLastEmailSent().substring(0,
								recurrenceConfig.getLastEmailSent().indexOf(".")));
					}

					// Both a blank practice and the id "-1" are shown as "All".
					if (StringUtils.isEmpty(recurrenceConfig.getPracticeId())
							|| "-1".equals(recurrenceConfig.getPracticeId())) {
						recurrenceConfig.setPracticeId("All");
					}
					if (StringUtils.isEmpty(recurrenceConfig.getFileType())) {
						recurrenceConfig.setFileType("All");
					}

					recurrenceConfigList.add(recurrenceConfig);

				}
			}
		} catch (Exception e) {
			LOGGER.error(ExceptionUtils.getFullStackTrace(e));
		}
		return recurrenceConfigList;
	}

    /**
     * Runs the update once per id in chunks of getDbBatchSize(). The result holds one row-count
     * array per chunk. For example, 5 ids with a batch size of 2 give arrays of lengths 2, 2 and
     * 1.
     */
    public int[][] updateDataRecurrenceConfig(List<Integer> idList){
        int[][] noOfRows = null;
        try {
             noOfRows = getJdbcTemplate().batchUpdate("EXEC [PORTAL].[USP_Update_DataRecurrence_Config] @id=?",
                idList, getDbBatchSize(), new ParameterizedPreparedStatementSetter<Integer>() {
                    @Override
                    public void setValues(PreparedStatement ps, Integer id) throws SQLException {
                        ps.setInt(1, id);
                    }
                });
        }catch(Exception e){
            LOGGER.error(ExceptionUtils.getFullStackTrace(e));
        }
        return noOfRows;
    }
}
