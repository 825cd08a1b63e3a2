package com.altedor.ptf.common.portal.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Class is used to check the connection to the default SQL database
 */
@Repository("sqlConnectionDao")
public class SqlConnectionDao extends BaseDAO {
   
    private final Logger _logger = LoggerFactory.getLogger(SqlConnectionDao.class);

 
    @Autowired
    public SqlConnectionDao(final DataSource defaultDS) {
    	setDataSource(defaultDS);
    }

	/**
	 * check is connected to  database or not
	 * @return if connected to db true otherwise false
	 */
	public boolean isSQLDbConnected() {
		// Getting a connection counts as success only if it is open; it is closed right away so
		// the check does not hold on to a pooled connection.
		_logger.info(" SqlConnectionDao :: isSQLDbConnected method invoked");
		boolean flag = false;
		try {
			final Connection con = getConnection();
			if (con != null && !con.isClosed()) {
				con.close();
				flag = true;
			}
		} catch (SQLException e) {
			// Any SQLException, including one thrown by close(), makes the result false.
			flag = false;
		}
		return flag;
	}
}
