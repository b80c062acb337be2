/*
 * Thin wrapper that hands the text and hex public key to RsaUtils.encrypt and returns its hex
 * result, or null on failure.
 */
package com.dallanex.quickpay.helper;

/**
 * 用公钥加密密码
 */
public class EncryptUtils {

	public static String encryptByPublicKey(String data, String hexPublicKey) {
		return RsaUtils.encrypt(data, hexPublicKey);
	}

}
