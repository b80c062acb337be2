/*
 * After ActivityAutoLogin logs the user back in, reRequest repeats the join-activity request
 * through the order handler's details screen; reLoginError adds no handling of its own.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class CartOrderLoginRetry extends ActivityAutoLogin {
	final CartOrderResponseHandler orderHandler;

	CartOrderLoginRetry(CartOrderResponseHandler orderHandler, Activity context) {
		super(context);
		this.orderHandler = orderHandler;
	}

	@Override
	public void reRequest() {
		this.orderHandler.details.requestJoinActivity();
	}

	@Override
	public void reLoginError() {
	}
}
