package com.dallanex.quickpay;

import android.widget.LinearLayout;

/**
 * 键盘布局参数
 */
public class LayoutDefaults {

	// 键盘的行：横向铺满
	public static LinearLayout.LayoutParams keyboardParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	// 按键放大提示
	public static LinearLayout.LayoutParams popupParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

}
