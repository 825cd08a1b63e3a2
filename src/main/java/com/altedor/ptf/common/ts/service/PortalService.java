/*
 * Looks up the enterprises and practices named by incoming data through the autowired PortalDao
 * and returns its results unchanged.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.portal.dao.PortalDao;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Checks the enterprises and practices named by incoming data against the portal.
 */
@Lazy
@Service("portalService")
public class PortalService {

	@Autowired
	private PortalDao portalDao;

	/**
	 * Passes all three ids to a single DAO lookup, so unlike verifyPracticeId the enterprise and
	 * the provider both take part in the match.
	 */
	public EnterprisePractice verifyEnterprisePracticeId(String enterpriseId, String practiceId, String providerId) {
		return portalDao.getEnterprisePractice(enterpriseId, practiceId, providerId);
	}

	public EnterprisePractice verifyPracticeId(String practiceId) {
		return portalDao.getPractice(practiceId);
	}

	public String getPracticeNameById(String enterpriseId, String practiceId) {
		return portalDao.getPracticeName(enterpriseId, practiceId);
	}
}
