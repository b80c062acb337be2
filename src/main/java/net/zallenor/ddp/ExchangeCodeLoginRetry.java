/*
 * Auto-login hook for ExchangeCodeResponse: reRequest asks ConfirmOrder for the verification code
 * again, and reLoginError finishes the order screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class ExchangeCodeLoginRetry extends ActivityAutoLogin {
	final ExchangeCodeResponse parent;

	ExchangeCodeLoginRetry(final ExchangeCodeResponse parent, final Activity activity) {
		super(activity);
		this.parent = parent;
	}

	@Override
	public void reRequest() {
		parent.order.requestVerificationCode();
	}

	@Override
	public void reLoginError() {
		parent.order.finish();
	}
}
