/*
 * Runnable that opens the number selector when UserSession reports a logged-in user, and otherwise
 * calls goToLogin on CouponsList.
 */
package net.zallenor.ddp;

import android.view.View;
import android.view.animation.Animation;

import net.zallenor.ddp.animation.AnimationHelper;
import net.zallenor.ddp.util.UserSession;

class CouponsList$JSCall$1 implements Runnable {
	final CouponsList.JSCall jsCall;

	CouponsList$JSCall$1(CouponsList.JSCall call) {
		jsCall = call;
	}

	@Override
	public void run() {

		boolean success = UserSession.getInstance().isLoggedIn();

		if (success) {

			// animateOnDismiss is a one-shot flag, set before animating, so only the first
			// logged-in run scales and hides mainWebView, and later runs go straight to the
			// selector.
			if (!jsCall.couponsList.animateOnDismiss) {

				jsCall.couponsList.animateOnDismiss = true;

				Animation scaleAnimation = AnimationHelper.createScale(300, 0.8f);

				jsCall.couponsList.mainWebView.startAnimation(scaleAnimation);
				jsCall.couponsList.mainWebView.setVisibility(View.GONE);

			}

			jsCall.couponsList.showNumSelector();
		} else {
			jsCall.couponsList.goToLogin();
		}

	}

}
