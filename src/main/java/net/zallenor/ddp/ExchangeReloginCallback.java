/*
 * Re-login hook for the exchange request: after an automatic login succeeds it calls joinActivity
 * again on the details screen, and a failed login does nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class ExchangeReloginCallback extends ActivityAutoLogin {
	final ExchangeResponseHandler exchangeHandler;

	ExchangeReloginCallback(ExchangeResponseHandler exchangeHandler, Activity context) {
		super(context);
		this.exchangeHandler = exchangeHandler;
	}

	@Override
	public void reRequest() {
		this.exchangeHandler.details.joinActivity();
	}

	@Override
	public void reLoginError() {
	}
}
