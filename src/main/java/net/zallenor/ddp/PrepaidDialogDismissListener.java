/*
 * Closes the dialog it was constructed with when its view is clicked; nothing on the recharge
 * screen changes.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class PrepaidDialogDismissListener implements View.OnClickListener
{
	final PrepaidRechargeActivity activity;
	private final Dialog dialog;

	PrepaidDialogDismissListener(PrepaidRechargeActivity activity, Dialog dialog)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
