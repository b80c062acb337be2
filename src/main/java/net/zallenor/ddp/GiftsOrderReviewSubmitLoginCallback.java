/*
 * Auto-login hook for submitting an order evaluation: after re-login succeeds it resubmits through
 * the response handler's activity, and when re-login fails it closes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class GiftsOrderReviewSubmitLoginCallback extends ActivityAutoLogin {
	
	final GiftsOrderReviewSubmitResponseHandler handler;

	GiftsOrderReviewSubmitLoginCallback(GiftsOrderReviewSubmitResponseHandler handler, Activity activityRef) {
		super(activityRef);
		this.handler = handler;
	}

	@Override
	public void reRequest() {
		handler.activity.submitEvaluation();
	}

	@Override
	public void reLoginError() {
		handler.activity.finish();
	}
}
