// Stand-in for the UMPay quick-pay SDK's pay entry a_2 (com.dallanex.quickpay), billing: nothing is paid. a(...)
// hands the caller's onActivityResult, on the main thread, the request code it passed, RESULT_CANCELED and the
// extra "umpResultMessage" saying the payment was cancelled. Only a test's own call of answerPaidOnce() makes the
// next payment answer RESULT_OK, paid.
package com.dallanex.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class a_2 {

	private static boolean paidOnce;

	public static void a(final Activity activity, String tradeNo, String s2, String s3, String s4, UmpPayInfoBean info, final int requestCode) {
		final boolean paid;
		synchronized (a_2.class) {
			paid = paidOnce;
			paidOnce = false;
		}
		final Intent data = new Intent();
		data.putExtra("umpResultMessage", paid ? "支付成功" : "支付已取消");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** 测试专用：下一笔支付答复已支付 */
	public static synchronized void answerPaidOnce() {
		paidOnce = true;
	}
}
