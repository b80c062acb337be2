/*
 * After an automatic re-login, reloads withdrawal records with the original refresh flag and hides
 * the total line until a successful reply shows it again; a failed login closes the activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 重新加载提现数据失败后登录
 */
class WithdrawalRetryLogin extends ActivityAutoLogin {

	final WithdrawalResponse response;
	private final boolean refresh;

	WithdrawalRetryLogin(WithdrawalResponse withdrawalresponse,
			Activity activity, boolean flag) {
		super(activity);
		response = withdrawalresponse;
		refresh = flag;
	}

	@Override
	public void reRequest() {
		response.details.loadRecords(refresh);
		response.details.totalText.setVisibility(android.view.View.GONE);
	}

	@Override
	public void reLoginError() {
		response.details.finish();
	}
}
