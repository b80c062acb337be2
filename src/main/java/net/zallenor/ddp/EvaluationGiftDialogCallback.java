/*
 * Error handler for the product comment request; its onFinish decrements Evaluation.pageIndex,
 * undoing the increment the load-more listener made for that page.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class EvaluationGiftDialogCallback extends AbstractDialogErrorHandler {
	final Evaluation evaluation;

	EvaluationGiftDialogCallback(final Evaluation evaluation, final Dialog dialog) {
		super(dialog);
		this.evaluation = evaluation;
	}

	@Override
	public void onFinish() {
		evaluation.pageIndex--;
	}
}
