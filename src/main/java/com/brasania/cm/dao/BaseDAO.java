package com.brasania.cm.dao;

import com.brasania.cm.util.EncryptionDecryption;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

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

	/** The pools whose password has been decrypted, by identity; each is decrypted once. */
	private static final Set<DataSource> decryptedPools = Collections.newSetFromMap(new IdentityHashMap<DataSource, Boolean>());

	/**
	 * The three arguments are not read and the result is always false. The first call on a pool
	 * decrypts its password; an exception from that is logged, not thrown, and not tried again.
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
			synchronized (decryptedPools)
			{
				if (decryptedPools.add(ds))
				{
					String pass = ds.getPassword();
					// Replaces the stored password with its decrypted form on the pool itself, once,
					// so each later connection the pool opens uses the decrypted value. c3p0 resets
					// the pool when its password changes; the lock keeps the DAO calls that come here
					// from taking a connection of it meanwhile.
					ds.setPassword(EncryptionDecryption.decryptPass(pass));
				}
			}

		}
	}
	
}
