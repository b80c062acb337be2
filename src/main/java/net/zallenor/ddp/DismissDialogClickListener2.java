/*
 * Click handler that dismisses the dialog given at construction; the click itself does not use the
 * stored MovieTicketDetailsActivity.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener
{
	final MovieTicketDetailsActivity activity;
	private final Dialog dialog;

	DismissDialogClickListener2(MovieTicketDetailsActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
