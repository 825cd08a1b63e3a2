/*
 * Looks up a practice name and the default program status reasons through stored procedures on the
 * injected portal data source. Each method logs a failure and then rethrows it wrapped in a new
 * Exception.
 */
package com.brasania.cm.dao;

import com.brasania.beans.episodic.ProgramDefaultStatusBean;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPortDao")
public class PortDao extends BaseDAO {

		
	private static final Logger logger = Logger.getLogger(PortDao.class);
	
	public PortDao() {
		
	}
	
	/**
	 * Passes the data source to JdbcDaoSupport, which builds the JdbcTemplate both queries use.
	 */
	@Autowired
	public PortDao(DataSource portDS) {
		setDataSource(portDS);
	}
	
	
	/**
	 * Returns null when no row has a non-blank PracticeName. When several rows do, the last one
	 * read wins.
	 */
	public String getPracticeNameByPracticeIDPortal(String practiceID,String EntID) throws Exception{
		String practiceName = null;
		try {
			// EntID binds to @EnterpriseID before practiceID binds to @PracticeID, the reverse of
			// the parameter order.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetPracticeNameByPracticeID @EnterpriseID=?," + 
																		" @PracticeID=?", EntID, practiceID);
			while (dataRow.next()) {
				if (StringUtils.isNotBlank(dataRow.getString("PracticeName")))
					practiceName = dataRow.getString("PracticeName");
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e.getCause());
			throw new Exception(e);
		}
		return practiceName;
		
	}
	
	
	
	/**
	 * Returns an empty list, never null, when no row qualifies.
	 */
	public List<ProgramDefaultStatusBean> getDefaultProgramStatusReason(String enterpriseId,String facilityId,String program) throws Exception{
		List<ProgramDefaultStatusBean> output = new ArrayList<ProgramDefaultStatusBean>();
		
		try{
			SqlRowSet dataSet = getJdbcTemplate().queryForRowSet("uspGetProgramStatusReason @EnterpriseId = ?,@FacilityId = ?, @Program = ?",enterpriseId,facilityId,program);			
			if(dataSet != null){
				while(dataSet.next()){
					// Only rows with IsDefault true become beans; a SQL NULL reads as false
					// through getBoolean and is skipped.
					if(dataSet.getBoolean("IsDefault")){
						ProgramDefaultStatusBean obj = new ProgramDefaultStatusBean();
						// Code goes to name and ProgramStatusName to default status; a blank
						// column leaves that field unset.
						if (StringUtils.isNotBlank(dataSet.getString("Code")))
							obj.setName(dataSet.getString("Code"));
						if (StringUtils.isNotBlank(dataSet.getString("ProgramStatusName")))
							obj.setDefaultStatus(dataSet.getString("ProgramStatusName"));
						output.add(obj);
					}					
				}
			}
		}catch (Exception e) {
			logger.error(e.getMessage(),e.getCause());
			throw new Exception(e);
		}
		return output;		
	}
}
