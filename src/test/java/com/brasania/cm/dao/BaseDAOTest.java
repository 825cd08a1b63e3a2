package com.brasania.cm.dao;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import com.brasania.cm.util.CMUtil;
import com.brasania.cm.util.EncryptionDecryption;
import com.mchange.v2.c3p0.ComboPooledDataSource;

public class BaseDAOTest {

	/** A password encrypted in the form EncryptionDecryption.decryptPass reads, under the given pass phrase. */
	private static String encrypt(String password, String passphrase) throws Exception {
		// GCM takes a 12-byte IV. It is written ahead of the cipher text and tag, and the whole is
		// Base64 encoded.
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// SHA-256 of the pass phrase yields 32 bytes, an AES-256 key.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
		byte[] all = Arrays.copyOf(iv, iv.length + sealed.length);
		System.arraycopy(sealed, 0, all, iv.length, sealed.length);
		return Base64.getEncoder().encodeToString(all);
	}

	/** The pool's encrypted password is replaced by its clear text once; a later call leaves it as it is. */
	@Test
	public void setDataSourceDecryptsThePoolPasswordOnce() throws Exception {
		String key = CMUtil.getPropertyValueFromPom(EncryptionDecryption.KEY_SETTING);
		// The clear text is itself an encrypted value. A second decryption would therefore change
		// it, which the second assertion would catch.
		String clear = encrypt("dbpass", key); // a clear text that would decrypt again
		ComboPooledDataSource pool = new ComboPooledDataSource();
		pool.setPassword(encrypt(clear, key));
		BaseDAO dao = new BaseDAO();
		dao.setDataSource(pool);
		dao.setDataSource(0, 0, null);
		assertEquals(clear, pool.getPassword());
		dao.setDataSource(0, 0, null);
		assertEquals(clear, pool.getPassword());
		// Releases the pool's threads.
		pool.close();
	}
}
