package com.brasania.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class EncryptionDecryptionTest {

	/** A password encrypted in the form decryptPass reads, under the given pass phrase. */
	public static String encrypt(String password, String passphrase) throws Exception {
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		byte[] key = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
		byte[] all = Arrays.copyOf(iv, iv.length + sealed.length);
		System.arraycopy(sealed, 0, all, iv.length, sealed.length);
		return Base64.getEncoder().encodeToString(all);
	}

	@Test
	public void decryptsUnderTheKeyOfTheSetting() throws Exception {
		String key = CMUtil.getPropertyValueFromPom(EncryptionDecryption.KEY_SETTING);
		assertEquals("s3cr\u00e9t pass", EncryptionDecryption.decryptPass(encrypt("s3cr\u00e9t pass", key)));
	}

	@Test
	public void wrongKeyClearTextAndGarbledInputThrow() throws Exception {
		String encrypted = encrypt("secret", "another key");
		char[] garbled = encrypt("secret", CMUtil.getPropertyValueFromPom(EncryptionDecryption.KEY_SETTING)).toCharArray();
		garbled[20] = garbled[20] == 'A' ? 'B' : 'A';
		for (String input : new String[] { encrypted, "secret", new String(garbled), "", null }) {
			try {
				EncryptionDecryption.decryptPass(input);
				fail("decrypted " + input);
			} catch (GeneralSecurityException expected) {
			}
		}
	}
}
