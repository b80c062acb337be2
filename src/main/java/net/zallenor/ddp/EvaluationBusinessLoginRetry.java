/*
 * Auto-login hook for EvaluationBusinessResponse: reRequest calls loadShopComments again with the
 * refresh flag the failed request carried, and reLoginError finishes the Evaluation screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class EvaluationBusinessLoginRetry extends ActivityAutoLogin {
	final EvaluationBusinessResponse parent;
	private final boolean refresh;

	EvaluationBusinessLoginRetry(final EvaluationBusinessResponse parent, final Activity activity, final boolean refresh) {
		super(activity);
		this.parent = parent;
		this.refresh = refresh;
	}

	@Override
	public void reRequest() {
		parent.evaluation.loadShopComments(refresh);
	}

	@Override
	public void reLoginError() {
		parent.evaluation.finish();
	}
}
