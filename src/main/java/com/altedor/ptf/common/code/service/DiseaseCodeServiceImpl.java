/*
 * Passes disease code lookups straight through to the injected DiseaseCodeDAO. The bean is created
 * lazily, when first needed rather than at start-up.
 */
package com.altedor.ptf.common.code.service;

import com.altedor.ptf.common.code.dao.DiseaseCodeDAO;
import com.altedor.ptf.common.ts.entity.DiseaseCodeDetail;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("diseaseCodeService")
public class DiseaseCodeServiceImpl implements DiseaseCodeService{

	@Autowired
	DiseaseCodeDAO diseaseCodeDAO;

	@Override
	public List<DiseaseCodeDetail> getDiseaseInfoByCode(String code, String sectionName) {
		// Caching is declared on the DAO method, so repeated lookups through this service reuse
		// the cached lists.
		return diseaseCodeDAO.getDiseaseInfoByCode(code, sectionName);
	}

}
