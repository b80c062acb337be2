/*
 * Confirm button of the region picker: closes the dialog and, only when the joined province, city
 * and district differ from areaView, shows them there and reloads the branch list.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class BankBranchConfirmClick implements android.view.View.OnClickListener {

	final BankBranchActivity activity;
	private final Dialog dialog;

	BankBranchConfirmClick(BankBranchActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        dialog.dismiss();
        // For example, if areaView already shows A B C and the picks are unchanged, no new request
        // is sent.
        if(!activity.areaView.getText().toString().equals(activity.province+" "+activity.city+" "+activity.district)) {
        	activity.areaView.setText(activity.province+" "+activity.city+" "+activity.district);
        	//加载银行列表
        	activity.loadBranches();
        }	
	}
}
