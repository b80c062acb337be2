/*
 * Passes the dialog to AbstractDialogErrorHandler and, each time onFinish runs, lowers the
 * activity's pageNumber by one.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

/**
 * 回调时将VIP专享的页码减一
 */
class VipExclusiveProgressCallback extends AbstractDialogErrorHandler {

	final VIPExclusive exclusive;

	VipExclusiveProgressCallback(VIPExclusive vipexclusive, Dialog dialog) {
		super(dialog);
		exclusive = vipexclusive;
	}

	@Override
	public void onFinish() {
		exclusive.pageNumber--;
	}
}
