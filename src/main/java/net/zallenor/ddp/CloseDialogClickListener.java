/*
 * Click handler that closes the dialog it was built with; the click itself does not use the stored
 * MovieTicketDetailsActivity.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener
{
	final MovieTicketDetailsActivity activity;
	private final Dialog dialog;

	CloseDialogClickListener(MovieTicketDetailsActivity activity, Dialog dialog)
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
