// Stand-in for the Umeng social SDK's UMWXHandler (com.umeng.socialize.sso): isClientInstalled() asks the WeChat
// SDK (WXAPIFactory's stand-in: not installed unless a test says so); the title and icon have nowhere to go.
package com.umeng.socialize.sso;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class UMWXHandler {

	private final IWXAPI wxApi;

	public UMWXHandler(Context context, String appId) {
		wxApi = WXAPIFactory.createWXAPI(context, appId);
	}

	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}

	public void setIcon(int icon) {
	}

	public boolean isClientInstalled() {
		return wxApi.isWXAppInstalled();
	}
}
