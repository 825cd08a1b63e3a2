/*
 * Loads the facility crosswalk table from the platform database into a map keyed by facility ID,
 * using a JdbcTemplate built from the injected data source.
 */
package com.brasania.cm.dao;

import com.brasania.cm.dao.bean.CrosswalkFacilityBean;

import java.util.HashMap;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPlatDao")
public class PlatDao extends BaseDAO {

		
	private static final Logger logger = Logger.getLogger(PlatDao.class);
	
	public PlatDao() {
		
	}
	
	/**
	 * Passes the data source to JdbcDaoSupport, which builds the JdbcTemplate used by the query
	 * below.
	 */
	@Autowired
	public PlatDao(DataSource patDS) {
		setDataSource(patDS);
	}
	
	
	/**
	 * Blank columns leave the matching bean field unset. The map is created before the query, so a
	 * failure returns an empty or partial map instead of null.
	 */
	public HashMap<String, CrosswalkFacilityBean> getCrossWalkFacilityInfoPlatfrom(){
		
		HashMap<String, CrosswalkFacilityBean> returnedCrosswalkMap = new HashMap<String, CrosswalkFacilityBean>();
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT *  FROM [platform].[PAT].[MiHIN_Facility_Crosswalk]");
			// queryForRowSet returns a disconnected row set, so all rows have been fetched before
			// this loop starts.
			while (dataRow.next()) {
				CrosswalkFacilityBean crosswalkFacilityBean = new CrosswalkFacilityBean();
					if (StringUtils.isNotBlank(dataRow.getString("MiHIN_FaiclityID")))
						crosswalkFacilityBean.setFacilityID(dataRow.getString("MiHIN_FaiclityID"));
					if (StringUtils.isNotBlank(dataRow.getString("MiHIN_FaiclityName")))
						crosswalkFacilityBean.setFacilityName(dataRow.getString("MiHIN_FaiclityName"));
					if (StringUtils.isNotBlank(dataRow.getString("MiHIN_EnterpriseId")))
						crosswalkFacilityBean.setEnterpriseID(dataRow.getString("MiHIN_EnterpriseId"));
					if (StringUtils.isNotBlank(dataRow.getString("MiHIN_EnterpriseName")))
						crosswalkFacilityBean.setEnterpriseName(dataRow.getString("MiHIN_EnterpriseName"));
					if (StringUtils.isNotBlank(dataRow.getString("MiHIN_FacilityType")))
						crosswalkFacilityBean.setFacilityType(dataRow.getString("MiHIN_FacilityType"));
				
				//Keyed by facility ID; rows without one are skipped
					if (StringUtils.isNotBlank(crosswalkFacilityBean.getFacilityID()))
					returnedCrosswalkMap.put(crosswalkFacilityBean.getFacilityID(), crosswalkFacilityBean);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e.getCause());
		}
		return returnedCrosswalkMap;
		
	}
}
