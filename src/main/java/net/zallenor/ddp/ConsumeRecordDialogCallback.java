/*
 * Error handler for the record page request; its onFinish decrements ConsumeRecord.pageIndex,
 * undoing the increment the load-more listener made.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class ConsumeRecordDialogCallback extends AbstractDialogErrorHandler {
	final ConsumeRecord record;

	ConsumeRecordDialogCallback(final ConsumeRecord record, final Dialog dialog) {
		super(dialog);
		this.record = record;
	}

	@Override
	public void onFinish() {
		record.pageIndex--;
	}
}
