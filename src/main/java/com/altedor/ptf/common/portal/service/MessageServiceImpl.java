/*
 * Gets patient message feed entries. Before each DAO call it asks the shared utility service
 * whether the enterprise is merging, then passes that flag together with the caller's ids to
 * MessageDao.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.portal.dao.MessageDao;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("messageService")
public class MessageServiceImpl implements MessageService {
	
	/**
	 * A single utility instance from the static getInstance method, shared by all calls of this
	 * class. It is not injected by Spring.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	
	@Autowired
	MessageDao messageDao;

	@Override
	public List<PTFMessageFeed> getPatientInfo(String enterpriseId, String practiceId, String patientIds) throws Exception {
		// The merging state is looked up anew on every request rather than cached, so the DAO
		// always gets the current value for this enterprise.
		boolean isEnterpriseMerging = ptfUtilService.isEnterpriseMerging(enterpriseId);
		return messageDao.getPatientInfo(enterpriseId, practiceId, patientIds, isEnterpriseMerging);
	}

}
