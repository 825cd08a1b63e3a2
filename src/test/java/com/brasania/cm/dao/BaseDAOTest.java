package com.brasania.cm.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brasania.cm.util.CMUtil;
import com.brasania.cm.util.EncryptionDecryption;
import com.brasania.cm.util.EncryptionDecryptionTest;
import com.mchange.v2.c3p0.ComboPooledDataSource;

public class BaseDAOTest {

	/** The pool's encrypted password is replaced by its clear text once; a later call leaves it as it is. */
	@Test
	public void setDataSourceDecryptsThePoolPasswordOnce() throws Exception {
		String key = CMUtil.getPropertyValueFromPom(EncryptionDecryption.KEY_SETTING);
		String clear = EncryptionDecryptionTest.encrypt("dbpass", key); // a clear text that would decrypt again
		ComboPooledDataSource pool = new ComboPooledDataSource();
		pool.setPassword(EncryptionDecryptionTest.encrypt(clear, key));
		BaseDAO dao = new BaseDAO();
		dao.setDataSource(pool);
		dao.setDataSource(0, 0, null);
		assertEquals(clear, pool.getPassword());
		dao.setDataSource(0, 0, null);
		assertEquals(clear, pool.getPassword());
		pool.close();
	}
}
