/*
 * Re-login hook for the favorite action: after an automatic login succeeds it calls addFavorite
 * again on the details screen, and if login fails it closes that screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class ActionReloginCallback extends ActivityAutoLogin {
	final ActionResponseHandler actionHandler;

	ActionReloginCallback(ActionResponseHandler actionHandler, Activity context) {
		super(context);
		this.actionHandler = actionHandler;
	}

	@Override
	public void reRequest() {
		this.actionHandler.details.addFavorite();
	}

	@Override
	public void reLoginError() {
		this.actionHandler.details.finish();
	}
}
