/*
 * Auto-login hook for the order review load: after a successful re-login it repeats the product
 * request on the response handler's activity, and if re-login fails it closes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class GiftsOrderReviewLoginCallback extends ActivityAutoLogin{
	
	final GiftsOrderReviewResponseHandler handler;

	GiftsOrderReviewLoginCallback(GiftsOrderReviewResponseHandler handler, Activity activityRef) {
		super(activityRef);
		this.handler = handler;
	}

	@Override
	public void reRequest() {
		handler.activity.loadProducts();
	}

	@Override
	public void reLoginError() {
		handler.activity.finish();
	}
}
