/*
 * Runnable that puts CouponsList into its "more" state: it clears onMainPage, shows moreWebView,
 * hides the main and detail views and loads the more page for the message.
 */
package net.zallenor.ddp;

import android.view.View;

class CouponsList$JSCall$4 implements Runnable {
	private final String message;

	final CouponsList.JSCall jsCall;

	CouponsList$JSCall$4(CouponsList.JSCall call, String s) {
		jsCall = call;
		message = s;
	}

	@Override
	public void run() {
		jsCall.couponsList.onMainPage = false;
		jsCall.couponsList.moreWebView.setVisibility(View.VISIBLE);
		jsCall.couponsList.mainWebView.setVisibility(View.GONE);
		jsCall.couponsList.detailWebView.setVisibility(View.GONE);
		jsCall.couponsList.loadMoreWebPage(message);
		System.out.println("hello" + message);
	}

}
