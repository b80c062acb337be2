/*
 * After an automatic re-login, calls submitDevote on the wish details activity again, and closes
 * that activity if the login fails.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 重新提交祈愿失败后登录
 */
class WishDetailsRetryLogin extends ActivityAutoLogin {

	final WishDetailsResponse response;

	WishDetailsRetryLogin(WishDetailsResponse wishdetailsresponse, Activity activity) {
		super(activity);
		response = wishdetailsresponse;
	}

	@Override
	public void reRequest() {
		response.details.submitDevote();
	}

	@Override
	public void reLoginError() {
		response.details.finish();
	}
}
