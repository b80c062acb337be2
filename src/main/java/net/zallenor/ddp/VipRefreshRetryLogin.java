/*
 * After an automatic re-login, calls addToCart on the details activity again; a failed re-login
 * leaves everything as it is.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 加入购物车失败后重新登录
 */
class VipRefreshRetryLogin extends ActivityAutoLogin {

	final VipRefreshResponse response;

	VipRefreshRetryLogin(VipRefreshResponse vipRefreshResponse, Activity activity) {
		super(activity);
		response = vipRefreshResponse;
	}

	@Override
	public void reRequest() {
		response.details.addToCart();
	}

	@Override
	public void reLoginError() {
	}
}
