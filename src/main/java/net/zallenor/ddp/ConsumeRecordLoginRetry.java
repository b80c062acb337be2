/*
 * Auto-login hook for ConsumeRecordResponse: reRequest reloads records with the refresh flag the
 * failed request used, and reLoginError finishes the ConsumeRecord screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class ConsumeRecordLoginRetry extends ActivityAutoLogin {
	final ConsumeRecordResponse parent;
	private final boolean refresh;

	ConsumeRecordLoginRetry(final ConsumeRecordResponse parent, final Activity activity, final boolean refresh) {
		super(activity);
		this.parent = parent;
		this.refresh = refresh;
	}

	@Override
	public void reRequest() {
		parent.record.loadRecords(refresh);
	}

	@Override
	public void reLoginError() {
		parent.record.finish();
	}
}
