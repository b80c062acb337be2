/*
 * Encodes a byte array as a Base64 string in the standard A–Z, a–z, 0–9, '+', '/' alphabet. Each
 * group of three bytes becomes four 6-bit values, which are then mapped to characters, and the
 * trailing positions are overwritten with '='. Null input returns null and an empty array returns
 * "".
 */
package com.dallanex.quickpay.helper;

/**
 * 支持base64编码
 */

final public class Base642 {
	final public static String encode(byte[] bin) {
		if (bin == null) {
			return null;
		} else {
			// Two zero bytes of slack let the last group read i+1 and i+2 without bounds checks,
			// and out gets 4 characters per 3 padded bytes, e.g. 1 input byte pads to 3 and gives
			// 4 characters.
			byte[] tmpByte = new byte[bin.length + 2];

			System.arraycopy(bin, 0, tmpByte, 0, bin.length);
			byte[] out = new byte[(tmpByte.length / 3) * 4];
			int k = 0;

			// 3个byte为一组，进行循环
			for (int i = 0; i < bin.length; i += 3, k += 4) {
				// 得到第一个的前6位
				out[k] = (byte) ((tmpByte[i] >>> 2) & 0x3f);
				// 得到第一个的后两位和第二个的前4位
				out[k + 1] = (byte) (((tmpByte[i] << 4) & 0x3f) | ((tmpByte[i + 1] >>> 4) & 0x0f));
				// 得到第二个的后4位和第三个的前两位
				out[k + 2] = (byte) (((tmpByte[i + 1] << 2) & 0x3f) | ((tmpByte[i + 2] >>> 6) & 0x03));
				// 得到第三个的后6位
				out[k + 3] = (byte) (tmpByte[i + 2] & 0x3f);
			}

			// 将0～63的数转换成64个8位的ASCII
			for (int i = 0; i < out.length; i++) {
				if (out[i] < 26) {
					out[i] = (byte) (out[i] + 'A');
				} else if (out[i] < 52) {
					out[i] = (byte) (out[i] + 'a' - 26);
				} else if (out[i] < 62) {
					out[i] = (byte) (out[i] + '0' - 52);
				} else if (out[i] < 63) {
					out[i] = (byte) ('+');
				} else {
					out[i] = (byte) ('/');
				}
			}

			// 判断末尾补“=”号的个数，添补在处理结果的后面
			for (int i = out.length - 1; i > bin.length * 4 / 3; i--) {
				out[i] = (byte) ('=');
			}
			return new String(out);
		}
	}
}
