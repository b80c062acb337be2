/*
 * Error handler tied to the exchange request's dialog; its onFinish resets ConfirmOrder.exchanging
 * to false, the same flag ConfirmOrderResponse clears on a reply.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class ConfirmOrderDialogCallback extends AbstractDialogErrorHandler {
	final ConfirmOrder order;

	ConfirmOrderDialogCallback(final ConfirmOrder order, final Dialog dialog) {
		super(dialog);
		this.order = order;
	}

	@Override
	public void onFinish() {
		order.exchanging = false;
	}
}
