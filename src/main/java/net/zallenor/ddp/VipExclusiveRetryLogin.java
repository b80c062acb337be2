/*
 * After an automatic re-login, reloads gifts with the refresh flag of the failed request, and
 * closes the VIP-exclusive activity if the login fails.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 加载VIP专享失败后登录
 */
class VipExclusiveRetryLogin extends ActivityAutoLogin {

	final VipExclusiveResponse response;
	private final boolean refresh;

	VipExclusiveRetryLogin(VipExclusiveResponse vipexclusiveresponse, Activity activity, boolean flag) {
		super(activity);
		response = vipexclusiveresponse;
		refresh = flag;
	}

	@Override
	public void reRequest() {
		response.exclusive.loadGifts(refresh);
	}

	@Override
	public void reLoginError() {
		response.exclusive.finish();
	}
}
