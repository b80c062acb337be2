/*
 * Generates random 24-character keys from letters and digits with SecureRandom, and encrypts bytes
 * with Triple DES using PKCS5 padding; encode turns the result into text through Base642.
 */
package com.dallanex.quickpay.helper;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加密
 */
public class CryptoUtils {

	private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * 生成24位随机密钥
	 */
	public static String generateKey() {
		SecureRandom random = new SecureRandom();
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			key.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return key.toString();
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// DESedeKeySpec needs at least 24 key bytes, which a generateKey string supplies as 24
		// ASCII characters; a shorter key throws to the caller.
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
		return cipher.doFinal(data);
	}

	public static String encode(byte[] data) {
		return Base642.encode(data);
	}

}
