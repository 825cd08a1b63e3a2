/*
 * Spring service that logs the request and returns the liveness result from SqlConnectionDao.
 * Because of @Lazy, the bean is created only when first needed.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.dao.SqlConnectionDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("sqlConnectionService")
public class SqlConnectionServiceImpl implements SqlConnectionService {
	private static final Logger LOGGER = LoggerFactory.getLogger(SqlConnectionServiceImpl.class);

	@Autowired
	SqlConnectionDao sqlConnectionDao;

	@Override
	public boolean checkSqlConnectionAlive() {
		LOGGER.info(" SqlConnectionServiceImpl :: checkSqlConnectionAlive method invoked");
		return sqlConnectionDao.isSQLDbConnected();
	}

}
