/*
 * Click listener for a cancel button that only dismisses the dialog it was given; no other state
 * changes.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class CartCancelListener implements View.OnClickListener {
	final ActionGiftDetails details;
	private final Dialog dialog;

	CartCancelListener(ActionGiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		this.dialog.dismiss();
	}
}
