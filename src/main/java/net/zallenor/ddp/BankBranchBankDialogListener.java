/*
 * Bank choice listener: sets bankView to the chosen bankNames entry and reloads branches, but only
 * when the choice differs from the current text, so repeating a choice sends no request.
 */
package net.zallenor.ddp;

import android.content.DialogInterface;

class BankBranchBankDialogListener implements DialogInterface.OnClickListener {

	final BankBranchActivity activity;

	BankBranchBankDialogListener(BankBranchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!activity.bankView.getText().toString().equals(activity.bankNames[which])){
			activity.bankView.setText(activity.bankNames[which]);
			activity.loadBranches();
		}
	}

}
