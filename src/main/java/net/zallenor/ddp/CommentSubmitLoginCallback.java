/*
 * Re-login hook for submitting a comment. After a successful re-login it resubmits through the
 * handler's activity, and if re-login fails it finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class CommentSubmitLoginCallback extends ActivityAutoLogin {
	
	final CommentSubmitCallback handler;

	CommentSubmitLoginCallback(CommentSubmitCallback handler, Activity activityRef) {
		super(activityRef);
		this.handler = handler;
	}

	@Override
	public void reRequest() {
		handler.activity.submitComment();
	}

	@Override
	public void reLoginError() {
		handler.activity.finish();
	}
}
