package com.dallanex.quickpay.helper;

import android.text.TextUtils;

/**
 * 字符串处理工具类
 */
public final class StringUtils {

	/**
	 * 
	 * 把null转为"";
	 * 
	 * @param string
	 *            字符串
	 * @return string
	 */
	public static String nullToEmpty(String string) {
		// 字符串为null时
		if(string == null) {
			string = "";
		}

		return string;
	}

	/**
	 * 
	 * 除去字符串两端的字符
	 * 
	 * @param str
	 *            字符串
	 * @param chars
	 *            字符
	 * @return str
	 */
	public static String trimChars(final String str, final String chars) {
		// Null stays null, and a string made only of chars becomes empty.
		if(str == null) {
			return null;
		}
		int start = 0;
		int end = str.length() - 1;
		// 去掉开始的字符
		while(start <= end && chars.indexOf(str.charAt(start)) >= 0) {
			start++;
		}
		// 去掉结尾的字符
		while(end >= start && chars.indexOf(str.charAt(end)) >= 0) {
			end--;
		}
		// Example: trimChars("--a-b--", "-") gives "a-b". Matching characters inside the string
		// are kept.
		return str.substring(start, end + 1);
	}

	/**
	 * 
	 * 添加请求参数
	 * 
	 * @param paramsBuffer
	 *            请求参数
	 * @param name
	 *            参数名称
	 * @param value
	 *            参数值
	 */
	public static void appendParam(StringBuffer paramsBuffer, String name,
			String value) {
		// 参数值不为空时
		if(!TextUtils.isEmpty(value)) {
			// Null or empty values are skipped. Each pair ends with '&', so a non-empty buffer
			// always has a trailing '&'. Values are appended without URL encoding.
			paramsBuffer.append(name);
			paramsBuffer.append("=");
			paramsBuffer.append(value);

			paramsBuffer.append("&");
		}
	}
}
