/*
 * Auto-login hook created by ConfirmOrderResponse on retcode -1: reRequest repeats the order's
 * exchange() call, and reLoginError closes the order screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class ConfirmOrderLoginRetry extends ActivityAutoLogin {
	final ConfirmOrderResponse parent;

	ConfirmOrderLoginRetry(final ConfirmOrderResponse parent, final Activity activity) {
		super(activity);
		this.parent = parent;
	}

	@Override
	public void reRequest() {
		parent.order.exchange();
	}

	@Override
	public void reLoginError() {
		parent.order.finish();
	}
}
