/*
 * Dialog choice listener that puts the tapped entry of items into branchView; items must be the
 * same array the dialog lists, so that which indexes the shown text.
 */
package net.zallenor.ddp;

import android.content.DialogInterface;

class BankBranchBankChoiceListener implements DialogInterface.OnClickListener {

	private final String[] items;

	final BankBranchActivity activity;

	BankBranchBankChoiceListener(BankBranchActivity activity, String[] items){
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.branchView.setText(items[which]);
	}
}
