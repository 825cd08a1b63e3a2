package com.altedor.ptf.common.config.service;

import com.altedor.ptf.common.config.dao.ConfigDAO;
import com.altedor.ptf.common.kafka.Endpoint;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Configuration kept in the platform database. Created with the context, not lazily, so that
 * PTFUtilServiceImpl.getConfigService(timeZone), which passes a bean argument, gets this instance.
 */
@Service("configService")
public class ConfigService {

	/**
	 * Field injection, so the field is null when this class is built with new outside Spring.
	 */
	@Autowired
	private ConfigDAO configDAO;

	/**
	 * The Kafka consumer settings stored under the consumer code, or null when none or several
	 * rows match.
	 */
	public Endpoint getConsumerConfig(String consumerCode) throws Exception {
		// Whatever the DAO throws is passed on, because the method declares Exception.
		return configDAO.findConsumerConfigByCode(consumerCode);
	}
}
