/*
 * Signs a request path by hashing the path plus an optional secret with MD5 and returning the
 * digest as 32 lowercase hex characters, or an empty string if hashing fails.
 */
package com.app.update;

import java.security.MessageDigest;

/**
 * 接口签名：对请求路径（含参数）和密钥做MD5
 */
public class RequestSigner {

	public static String sign(String path, String secret) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(path + (secret == null ? "" : secret)).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
