/*
 * Error handler for gift page loads that hands the progress dialog to AbstractDialogErrorHandler
 * and, on finish, steps SearchGiftResult.pageIndex back by one.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GiftPageRollback extends AbstractDialogErrorHandler {
	final SearchGiftResult result;

	GiftPageRollback(SearchGiftResult searchGiftResult, Dialog progressDialog) {
		super(progressDialog);
		this.result = searchGiftResult;
	}

	@Override
	public void onFinish() {
		result.pageIndex--;
	}
}
