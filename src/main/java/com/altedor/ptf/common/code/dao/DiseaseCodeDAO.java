package com.altedor.ptf.common.code.dao;

import com.altedor.ptf.common.ts.entity.DiseaseCodeDetail;

import java.util.List;

/**
 * interface to access disease related data from SQL db
 * 
 */
public interface DiseaseCodeDAO {

	/**
	 * Returns every disease code detail that matches the code within the given section.
	 */
	public List<DiseaseCodeDetail> getDiseaseInfoByCode(String code, String sectionName);

}
