/*
 * Spring service that passes each automation call straight to the injected AutomationDao and
 * returns its result unchanged. Only the connection check adds a log line before delegating.
 * Because of @Lazy, the bean is built on first use rather than at context startup.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.dao.AutomationDao;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("automationService")
public class AutomationServiceImpl implements AutomationService{
	private final Logger _logger = LoggerFactory.getLogger(AutomationServiceImpl.class);

	@Autowired
	AutomationDao automationDao;

	@Override
	public boolean checkSqlConnectionAlive() {
		// The liveness answer comes wholly from the DAO; this method adds only the log entry.
		_logger.info(" AutomationServiceImpl :: checkSqlConnectionAlive method invoked");
		return automationDao.isSQLDbConnected();
	}

	@Override
	public Map<String, String> getAutomationConfigurations(int environment) {
		// The environment number is passed through without any checks, so any range rules belong
		// to the DAO.
		return automationDao.getAutomationConfigurations(environment);
	}

	@Override
	public long getSequencedId() {
		return automationDao.getSequencedId();
	}

	@Override
	public Map<String, String> getAutomationWebServicesUris() {
		return automationDao.getAutomationWebServicesUris();
	}

	@Override
	public Map<String, String> getCurrentAppName() {
		return automationDao.getCurrentAppName();
	}

}
