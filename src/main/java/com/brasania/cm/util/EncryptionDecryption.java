package com.brasania.cm.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The program's password cipher: an encrypted password is Base64 of a 12-byte IV followed by the
 * AES/GCM cipher text of its UTF-8 bytes (with the 16-byte tag), under the AES-256 key that is the
 * SHA-256 of the setting com.encryptionKey.
 */
public class EncryptionDecryption {

	public static final String KEY_SETTING = "com.encryptionKey";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	/**
	 * The clear text of a password encrypted as described above. A wrong key, or text that is not
	 * such an encrypted password, throws GeneralSecurityException.
	 */
	public static String decryptPass(String encrypted) throws GeneralSecurityException {
		String key = CMUtil.getPropertyValueFromPom(KEY_SETTING);
		if (key == null) {
			throw new GeneralSecurityException("The setting " + KEY_SETTING + " is missing");
		}
		byte[] data;
		try {
			// A null password decodes as empty and fails the length check below. trim drops
			// whitespace around the Base64 text.
			data = Base64.getDecoder().decode(encrypted == null ? "" : encrypted.trim());
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("Not an encrypted password", e);
		}
		// At least 28 bytes are needed: 12 of IV and 16 of tag. An empty cipher text passes and
		// decrypts to "".
		if (data.length < IV_LENGTH + TAG_BITS / 8) {
			throw new GeneralSecurityException("Not an encrypted password");
		}
		// A setting of any length becomes a 32-byte key, so AES-256 is always used.
		byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
				new GCMParameterSpec(TAG_BITS, Arrays.copyOf(data, IV_LENGTH)));
		// doFinal checks the tag. A wrong key or altered bytes throw AEADBadTagException, which is
		// a GeneralSecurityException.
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
