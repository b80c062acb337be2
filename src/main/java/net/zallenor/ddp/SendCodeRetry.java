/*
 * Auto-login callback for Register. After re-login succeeds it requests the SMS code again; if
 * re-login fails it finishes the Register activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class SendCodeRetry extends ActivityAutoLogin {
	final SendCodeResponse parent;

	SendCodeRetry(SendCodeResponse sendCodeResponse, Activity activity) {
		super(activity);
		parent = sendCodeResponse;
	}

	@Override
	public void reRequest() {
		parent.register.requestSmsCode();
	}

	@Override
	public void reLoginError() {
		parent.register.finish();
	}
}
