/*
 * Network error handler for gift list paging. It rolls back the page counter that was advanced
 * before the request failed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GiftListRetryCallback extends AbstractDialogErrorHandler {
	final GiftList list;

	GiftListRetryCallback(GiftList list, Dialog dialog) {
		super(dialog);
		this.list = list;
	}

	@Override
	public void onFinish() {
		// For example, page 3 was requested and failed, so page goes back to 2 and the next scroll
		// asks for 3 again.
		list.page--;
	}
}
