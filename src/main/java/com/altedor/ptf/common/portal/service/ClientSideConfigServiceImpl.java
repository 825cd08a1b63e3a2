/*
 * Spring service that hands config and recurrence calls to ClientSideConfigDao. The one piece of
 * its own logic is the flag check, which reads the whole config map through getConfig and turns a
 * single entry into a boolean.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.dao.ClientSideConfigDao;
import com.altedor.ptf.common.portal.entity.RecurrenceConfig;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("clientSideConfigService")
public class ClientSideConfigServiceImpl implements ClientSideConfigService {
	
	@Autowired
	ClientSideConfigDao clientSideConfigDao;
	private static final Logger LOGGER = LoggerFactory.getLogger(ClientSideConfigServiceImpl.class);
	
	@Override
	public Map<String, String> getConfig() {
		LOGGER.info("request for Configs");
		return clientSideConfigDao.getConfig();
	}
	
	@Override
	public List<RecurrenceConfig> getRecurrenceConfig(String enterpriseId, String practiceId) {
		return clientSideConfigDao.getRecurrenceConfig(enterpriseId, practiceId);
	}
	
	@Override
	public List<RecurrenceConfig> getRecurrenceConfig() {
		return clientSideConfigDao.getRecurrenceConfig();
	}

	@Override
	public int[][] updateDataRecurrenceConfig(List<Integer> idList) {
		// The two-dimensional int array from the DAO is returned as is, so callers read its shape
		// and meaning from the DAO.
		return clientSideConfigDao.updateDataRecurrenceConfig(idList);
	}

	@Override
	public boolean checkElassandraFlag(String key) {
		// Each flag check loads the full config map again through getConfig, so it logs and calls
		// the DAO every time.
		Map<String, String> map=getConfig();
		// Boolean.valueOf gives true only for "true" in any letter case. A missing key (null) or a
		// value such as "1" or "yes" gives false.
		return Boolean.valueOf(map.get(key));
	}

}
