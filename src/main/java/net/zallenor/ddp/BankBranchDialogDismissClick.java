/*
 * Click listener that dismisses the given dialog without changing any selection on
 * BankBranchActivity, so areaView and the branches stay as they were.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class BankBranchDialogDismissClick implements android.view.View.OnClickListener {

	final BankBranchActivity activity;
	private final Dialog dialog;

	BankBranchDialogDismissClick(BankBranchActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
