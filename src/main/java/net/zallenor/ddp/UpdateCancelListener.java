/*
 * Click listener for the update dialog's cancel button. It only dismisses the dialog, so no
 * download is started.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class UpdateCancelListener implements View.OnClickListener {

	final UpdateCheckHandler handler;

	private final Dialog dialog;

	UpdateCancelListener(UpdateCheckHandler handler,Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
