/*
 * After an automatic re-login, submits the application again, and closes the apply activity if the
 * login fails; the response is kept only to reach that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 提交礼品申请失败后重新登录
 */
class WantGiftApplyRetryLogin extends ActivityAutoLogin {

	final WantGiftApplyResponse response;

	WantGiftApplyRetryLogin(WantGiftApplyResponse wantgiftapplyresponse, Activity activity) {
		super(activity);
		response = wantgiftapplyresponse;
	}

	@Override
	public void reRequest() {
		response.apply.submitApplication();
	}

	@Override
	public void reLoginError() {
		response.apply.finish();
	}
}
