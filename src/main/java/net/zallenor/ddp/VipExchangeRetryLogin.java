/*
 * After an automatic re-login, fetches the user info again through the details activity; a failed
 * re-login does nothing and leaves the screen open.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 获取用户信息失败后重新登录
 */
class VipExchangeRetryLogin extends ActivityAutoLogin {

	final VipExchangeResponse response;

	VipExchangeRetryLogin(VipExchangeResponse vipExchangeResponse, Activity activity) {
		super(activity);
		response = vipExchangeResponse;
	}

	@Override
	public void reRequest() {
		response.details.fetchUserInfo();
	}

	@Override
	public void reLoginError() {
	}
}
