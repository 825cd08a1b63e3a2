/*
 * Answers hierarchy and rule queries for a user, enterprise, practice or catalog by delegating to
 * the autowired PESDAO. Practices and providers come from the same DAO query, findChildren, which
 * a PESDAO level constant tells which hierarchy level to return.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.PESDAO;
import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The enterprise hierarchy and rule catalogs the Patient Eligibility Service works with.
 */
@Lazy
@Service("pesService")
public class PESService {

	@Autowired
	private PESDAO pesDAO;

	public UserHierarchy getUserHierarchy(String userId) {
		return pesDAO.getUserHierarchy(userId);
	}

	/**
	 * Children of the enterprise, taken at the practice level.
	 */
	public List<HierarchyFields> findPracticesByEnterpriseId(String enterpriseId) {
		return pesDAO.findChildren(enterpriseId, PESDAO.PRACTICE_LEVEL);
	}

	/**
	 * The same lookup one level down: the providers under a practice.
	 */
	public List<HierarchyFields> findProvidersByPracticeId(String practiceId) {
		return pesDAO.findChildren(practiceId, PESDAO.PROVIDER_LEVEL);
	}

	public List<RuleInfo> findRulesByCatalogCode(String catalogCode) {
		return pesDAO.findRulesByCatalogCode(catalogCode);
	}
}
