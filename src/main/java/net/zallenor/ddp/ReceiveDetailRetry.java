/*
 * Auto-login callback for the receive-detail screen. After a successful re-login it reloads
 * records with the stored append flag; if re-login fails it finishes the ReceiveDetail activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class ReceiveDetailRetry extends ActivityAutoLogin {
	private final boolean append;
	final ReceiveDetailResponse parent;

	ReceiveDetailRetry(ReceiveDetailResponse receiveDetailResponse,
			Activity activity, boolean append) {
		super(activity);
		this.parent = receiveDetailResponse;
		this.append = append;
	}

	@Override
	public void reRequest() {
		parent.detail.loadRecords(append);
	}

	@Override
	public void reLoginError() {
		parent.detail.finish();
	}
}
