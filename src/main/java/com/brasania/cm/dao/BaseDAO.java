package com.brasania.cm.dao;

import com.brasania.cm.util.EncryptionDecryption;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class BaseDAO extends JdbcDaoSupport
{

	
	/**
	 * Shared by every subclass instance; DAOs that extend this class log through their own static
	 * loggers.
	 */
	private final Logger	_logger	= LoggerFactory.getLogger(BaseDAO.class);

	/**
	 * The three arguments are not read and the result is always false; exceptions from decryption
	 * are logged, not thrown.
	 */
	protected boolean setDataSource(long orgID, long groupID, String conType)
	{
		boolean retVal = false;
		try
		{
			/*
			 * here we need to decrypt the password for the password properties
			 */
			decryptPass(getDataSource());
		}
		catch (Exception e)
		{
			_logger.error(e.getMessage(), e);
		}

		return retVal;
	}
	
	

	private void decryptPass(DataSource dataSource) throws Exception
	{

		if (dataSource instanceof ComboPooledDataSource)
		{
			ComboPooledDataSource ds = (ComboPooledDataSource) dataSource;
			String pass = ds.getPassword();
			// Replaces the stored password with its decrypted form on the pool itself, so each
			// later connection the pool opens uses the decrypted value.
			ds.setPassword(EncryptionDecryption.decryptPass(pass));

		}
	}
	
}
