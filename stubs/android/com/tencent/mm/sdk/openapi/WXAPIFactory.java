// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), billing: there is no WeChat client, so
// isWXAppInstalled() answers false; sendReq records the request and pays nothing. Only a test's own calls may
// change that: setWXAppInstalled(true), and answerPaid(), which sends what the app's WeChat pay result page would
// (the broadcast "net.zallenor.ddp.payaction") for the recorded request.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static boolean wxAppInstalled;
	private static PayReq lastReq;
	private static Context lastContext;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXAPI(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXAPI(context);
	}

	/** 测试专用：当作装了微信 */
	public static synchronized void setWXAppInstalled(boolean installed) {
		wxAppInstalled = installed;
	}

	/** 测试专用：最近一次支付请求答复已支付 */
	public static synchronized void answerPaid() {
		if (lastReq == null) {
			return;
		}
		final Context context = lastContext.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(new Intent("net.zallenor.ddp.payaction"));
			}
		});
	}

	private static class WXAPI implements IWXAPI {

		private final Context context;

		WXAPI(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			synchronized (WXAPIFactory.class) {
				return wxAppInstalled;
			}
		}

		@Override
		public boolean sendReq(PayReq req) {
			synchronized (WXAPIFactory.class) {
				lastReq = req;
				lastContext = context;
			}
			return true;
		}
	}
}
