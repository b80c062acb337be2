// Stand-in for the Umeng social SDK's SocializeConfig (com.umeng.socialize.bean): what UMSocialService.getConfig() returns.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMWXHandler;

public class SocializeConfig {

	public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler(context, appId);
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler(context, appId);
	}
}
