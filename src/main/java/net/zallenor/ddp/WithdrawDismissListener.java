/*
 * Click listener on the withdrawal screen that dismisses the dialog it holds when its view is
 * clicked, leaving the screen itself open.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class WithdrawDismissListener implements View.OnClickListener {
	final Withdrawals withdrawals;
	private final Dialog dialog;

	WithdrawDismissListener(Withdrawals withdrawals, Dialog dialog) {
		this.withdrawals = withdrawals;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		this.dialog.dismiss();
	}
}
