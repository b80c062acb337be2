/*
 * Re-login hook for the user-info request: after an automatic login succeeds it calls loadUserInfo
 * again, and a failed login does nothing here.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class UserInfoReloginCallback extends ActivityAutoLogin {
	final UserInfoResponseHandler userInfoHandler;

	UserInfoReloginCallback(UserInfoResponseHandler userInfoHandler, Activity context) {
		super(context);
		this.userInfoHandler = userInfoHandler;
	}

	@Override
	public void reRequest() {
		this.userInfoHandler.details.loadUserInfo();
	}

	@Override
	public void reLoginError() {
	}
}
