/*
 * Auto-login hook for EvaluationGiftResponse: reRequest calls loadProductComments again with the
 * refresh flag the failed request carried, and reLoginError finishes the Evaluation screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class EvaluationGiftLoginRetry extends ActivityAutoLogin {
	final EvaluationGiftResponse parent;
	private final boolean refresh;

	EvaluationGiftLoginRetry(final EvaluationGiftResponse parent, final Activity activity, final boolean refresh) {
		super(activity);
		this.parent = parent;
		this.refresh = refresh;
	}

	@Override
	public void reRequest() {
		parent.evaluation.loadProductComments(refresh);
	}

	@Override
	public void reLoginError() {
		parent.evaluation.finish();
	}
}
