package com.altedor.ptf.common.ts.dao;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;

/**
 * Base of the platform DAOs: the program's BaseDAO (JdbcTemplate, connection, decrypted pool
 * password) and the number of rows a batch update sends at once (setting db.batch.size).
 */
public class BaseDAO extends com.brasania.cm.dao.BaseDAO {

	/**
	 * The 500 after the colon applies when db.batch.size is not set; the initializer keeps 500 if
	 * the field is not filled by Spring.
	 */
	@Value("${db.batch.size:500}")
	private int dbBatchSize = 500;

	public int getDbBatchSize() {
		return dbBatchSize;
	}

	/** Uses the given data source, with its pool password decrypted. */
	protected void setDecryptedDataSource(DataSource dataSource) {
		setDataSource(dataSource);
		setDataSource(0L, 0L, null);
	}
}
