/*
 * Converts dp to pixels, rounding to the nearest pixel: at density 1.5, 5 dp gives 7.5 + 0.5 = 8
 * px.
 */
package com.dallanex.quickpay.helper;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

	public static int dipToPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

}
