/*
 * Encrypts and decrypts strings for storage. Text becomes UTF-8 bytes, then goes through AES with
 * a 16-byte key that is the MD5 digest of the app's package name, then becomes Base64 via Encoder;
 * decryption runs the same steps in reverse. Each call rebuilds the key and cipher, so the one
 * shared instance holds no state.
 */
package com.pribetor.ec.utility;

import android.content.Context;

import com.pribetor.ec.base64.Decoder;
import com.pribetor.ec.base64.Encoder;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key derived from the package name; cipher bytes are carried as Base64 text.
 */
public class Encryption {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static Encryption instance = new Encryption();

	public static Encryption getInstance() {
		return instance;
	}

	public String getEncrypted(Context context, String text) {
		return Encoder.encode(crypt(context, Cipher.ENCRYPT_MODE, text.getBytes(UTF8)));
	}

	public String getDecrypted(Context context, String text) {
		return new String(crypt(context, Cipher.DECRYPT_MODE, Decoder.decode(text)), UTF8);
	}

	private byte[] crypt(Context context, int mode, byte[] data) {
		try {
			byte[] key = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes(UTF8));
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Checked crypto failures, including bad padding on decryption, surface as
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
