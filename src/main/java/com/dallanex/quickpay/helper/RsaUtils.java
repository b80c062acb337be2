/*
 * Encrypts a string with an RSA public key given as hex-encoded X.509 bytes and returns the
 * ciphertext as uppercase hex, or null on any failure.
 */
package com.dallanex.quickpay.helper;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密（公钥为十六进制字符串），失败返回null
 */
public class RsaUtils {

	public static String encrypt(String data, String hexPublicKey) {
		try {
			// Each pair of hex digits becomes one byte, so "a1ff" gives two bytes; an odd trailing
			// digit is dropped by the integer division.
			byte[] keyBytes = new byte[hexPublicKey.length() / 2];
			for (int i = 0; i < keyBytes.length; i++) {
				keyBytes[i] = (byte) Integer.parseInt(hexPublicKey.substring(i * 2, i * 2 + 2), 16);
			}
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// getBytes uses the platform default charset; PKCS#1 padding limits input to the key
			// length in bytes minus 11, and longer input throws and yields null.
			byte[] out = cipher.doFinal(data.getBytes());
			StringBuilder hex = new StringBuilder();
			for (byte b : out) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
