package com.altedor.ptf.common.code.service;

import com.altedor.ptf.common.ts.entity.DiseaseCodeDetail;

import java.util.List;

/**
 * the service interface to access disease code information
 * 
 *
 */
public interface DiseaseCodeService {

	
	
	/**
	 * Looks up disease details for a code within a section; an empty list means no match.
	 */
	public List<DiseaseCodeDetail> getDiseaseInfoByCode(String code, String sectionName);
	

}
