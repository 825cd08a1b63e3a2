/*
 * Looks up disease code details by running a stored procedure with a code and a section name and
 * turning each returned row into a DiseaseCodeDetail. Results are cached under "codeFindCache", so
 * a repeated call with the same pair of arguments skips the database.
 */
package com.altedor.ptf.common.code.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.common.ts.entity.DiseaseCodeDetail;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("diseaseCodeDAO")
public class DiseaseCodeDAOImpl extends BaseDAO implements DiseaseCodeDAO {
	
	
	 /**
	  * The DataSource is passed to the base class at construction, so it is set before any lookup
	  * runs.
	  */
	 @Autowired
	    public DiseaseCodeDAOImpl(DataSource defaultDS) {
	        setDataSource(defaultDS);
	    }
	
	
	/**
	 * The cache key is both arguments together, so ("I10", "A") and ("I10", "B") are cached
	 * separately.
	 */
	@Override
	@Cacheable(value="codeFindCache", key = "{#code, #sectionName}")
	public List<DiseaseCodeDetail> getDiseaseInfoByCode(String code, String sectionName) {
		// When the procedure returns no rows, the method returns this empty list, not null.
		List<DiseaseCodeDetail> serviceData = new ArrayList<DiseaseCodeDetail>();
	     // The two ? placeholders are bound in order, code first and then sectionName.
	     SqlRowSet rowSet = this.getJdbcTemplate().queryForRowSet("EXEC  [PAT].[USP_GET_DISEASE_CODE] @Code=?, @SectionName=?",  code, sectionName);
	     // Each row becomes one DiseaseCodeDetail, and rows are kept in the order the procedure
	     // returns them.
	     while (rowSet.next()) {
    		 DiseaseCodeDetail data = new DiseaseCodeDetail();
    		 data.setDiseaseName(rowSet.getString("DISEASE_NAME"));
    		 data.setSubDiseaseName(rowSet.getString("SUB_DISEASE_NAME"));
    		 data.setSectionName(rowSet.getString("SECTION_NAME"));
    		 data.setCode(rowSet.getString("CODE"));
    		 data.setCodeSystem(rowSet.getString("CODE_SYSTEM"));
    		 data.setCodeSystemName(rowSet.getString("CODE_SYSTEM_NAME"));
    		 serviceData.add(data);
	        }
	  
	     return serviceData;
	}

}
