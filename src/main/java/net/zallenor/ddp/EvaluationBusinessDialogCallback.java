/*
 * Error handler for the shop comment request; its onFinish decrements Evaluation.pageIndex,
 * undoing the increment the load-more listener made for that page.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class EvaluationBusinessDialogCallback extends AbstractDialogErrorHandler {
	final Evaluation evaluation;

	EvaluationBusinessDialogCallback(final Evaluation evaluation, final Dialog dialog) {
		super(dialog);
		this.evaluation = evaluation;
	}

	@Override
	public void onFinish() {
		evaluation.pageIndex--;
	}
}
