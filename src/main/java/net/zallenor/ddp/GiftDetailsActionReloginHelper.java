/*
 * Once ActivityAutoLogin has logged the user back in, reRequest repeats addToCart on the screen
 * held by the original callback; reLoginError adds nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 加入购物车失败后重新登录
 */
class GiftDetailsActionReloginHelper extends ActivityAutoLogin {

	final GiftDetailsActionCallback response;

	GiftDetailsActionReloginHelper(GiftDetailsActionCallback response, Activity activity) {
		super(activity);
		this.response = response;
	}

	@Override
	public void reRequest() {
		response.details.addToCart();
	}

	@Override
	public void reLoginError() {
	}
}
