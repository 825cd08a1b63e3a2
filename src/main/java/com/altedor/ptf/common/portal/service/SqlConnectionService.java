/*
 * Contract for checking whether the SQL database connection is alive.
 */
package com.altedor.ptf.common.portal.service;

public interface SqlConnectionService {

	public boolean checkSqlConnectionAlive();
}
