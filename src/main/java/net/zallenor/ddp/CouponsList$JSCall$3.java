/*
 * Runnable that puts CouponsList into its detail state: it shows detailWebView, hides the main and
 * more views, then loads the detail page for the given message.
 */
package net.zallenor.ddp;

import android.view.View;

class CouponsList$JSCall$3 implements Runnable {
	private final String message;

	final CouponsList.JSCall jsCall;

	CouponsList$JSCall$3(CouponsList.JSCall call, String s) {
		jsCall = call;
		message = s;
	}

	@Override
	public void run() {
		jsCall.couponsList.detailWebView.setVisibility(View.VISIBLE);
		jsCall.couponsList.mainWebView.setVisibility(View.GONE);

		jsCall.couponsList.moreWebView.setVisibility(View.GONE);
		jsCall.couponsList.loadDetailPage(message);
		System.out.println("hello" + message);
	}

}
