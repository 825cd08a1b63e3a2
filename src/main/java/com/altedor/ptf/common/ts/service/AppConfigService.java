/*
 * Exposes user lookups and the CM service properties by passing each call straight to the
 * autowired AppConfigDAO; because the bean is @Lazy, Spring creates it on first use.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.AppConfigDAO;
import com.altedor.ptf.common.ts.entity.LookupBean;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The platform's application settings.
 */
@Lazy
@Service("appConfigService")
public class AppConfigService {

	/**
	 * Injected by Spring; both methods return the DAO's result unchanged.
	 */
	@Autowired
	private AppConfigDAO appConfigDAO;

	public List<LookupBean> getUser() {
		return appConfigDAO.getUser();
	}

	public Map<String, String> getCMServiceProperties() {
		return appConfigDAO.getCMServiceProperties();
	}
}
