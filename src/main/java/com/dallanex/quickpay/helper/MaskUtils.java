/*
 * Builds a string of number asterisks, e.g. 3 gives "***", while zero or a negative count gives
 * "".
 */
package com.dallanex.quickpay.helper;

/**
 * 掩码工具
 */
public final class MaskUtils {

	/**
	 * 构建掩码字符串，比如创建10个掩码，希望就是: **********
	 * 
	 * @param number
	 * @return
	 */
	public static String createMask(int number) {
		String ret = "";
		// Negative counts are handled first because new StringBuffer(number) throws for a negative
		// capacity.
		if(number < 0){
			ret = "";
		} else{
			StringBuffer buf = new StringBuffer(number);
			for (int i = 0; i < number; ++i) {
				buf.append("*");
			}
			ret = buf.toString();
		}
		return ret;
	}
}
