/*
 * Error handler that hands the progress dialog to AbstractDialogErrorHandler and, on finish,
 * decrements ReceiveDetail.pageIndex by one.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class ReceiveDetailRollback extends AbstractDialogErrorHandler {
	final ReceiveDetail detail;

	ReceiveDetailRollback(ReceiveDetail receiveDetail, Dialog progressDialog) {
		super(progressDialog);
		this.detail = receiveDetail;
	}

	@Override
	public void onFinish() {
		detail.pageIndex--;
	}
}
