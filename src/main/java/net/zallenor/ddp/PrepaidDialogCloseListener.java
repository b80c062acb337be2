/*
 * Click handler that dismisses the dialog it was given, leaving the recharge screen's own state as
 * it is.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class PrepaidDialogCloseListener implements View.OnClickListener
{
	final PrepaidRechargeActivity activity;
	private final Dialog dialog;

	PrepaidDialogCloseListener(PrepaidRechargeActivity activity, Dialog dialog)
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
