/*
 * Error handler for GrabAgainstList loads; its onFinish lowers pageIndex by one, reversing the
 * step the load-more listener takes before requesting the next page.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GrabAgainstListErrorHandler extends AbstractDialogErrorHandler {

	final GrabAgainstList grabAgainstList;

	GrabAgainstListErrorHandler(GrabAgainstList grabAgainstList, Dialog dialog) {
		super(dialog);
		this.grabAgainstList = grabAgainstList;
	}

	@Override
	public void onFinish() {
		grabAgainstList.pageIndex--;
	}
}
