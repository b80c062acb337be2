/*
 * After an automatic re-login, repeats the request by calling addFavorite on the details activity,
 * and closes that activity if the login fails.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 重新请求评论失败后登录
 */
class VipCommentSubmitRetryLogin extends ActivityAutoLogin {

	final VipCommentSubmitResponse response;

	VipCommentSubmitRetryLogin(VipCommentSubmitResponse vipCommentSubmitResponse, Activity activity) {
		super(activity);
		response = vipCommentSubmitResponse;
	}

	@Override
	public void reRequest() {
		response.details.addFavorite();
	}

	@Override
	public void reLoginError() {
		response.details.finish();
	}
}
