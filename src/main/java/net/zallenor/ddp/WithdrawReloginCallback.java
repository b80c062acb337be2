/*
 * Re-login hook for the withdrawal request: after an automatic login succeeds it calls
 * requestWithdraw again, and if login fails it closes the withdrawal screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class WithdrawReloginCallback extends ActivityAutoLogin {
	final WithdrawResponseHandler responseHandler;

	WithdrawReloginCallback(WithdrawResponseHandler responseHandler, Activity context) {
		super(context);
		this.responseHandler = responseHandler;
	}

	@Override
	public void reRequest() {
		this.responseHandler.withdrawals.requestWithdraw();
	}

	@Override
	public void reLoginError() {
		this.responseHandler.withdrawals.finish();
	}
}
