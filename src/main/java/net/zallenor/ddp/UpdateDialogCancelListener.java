/*
 * Cancel listener for the update prompt that dismisses the dialog, for example after a back-key
 * press.
 */
package net.zallenor.ddp;

import android.content.DialogInterface;

class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {

	final UpdateCheckHandler handler;

	UpdateDialogCancelListener(UpdateCheckHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();

	}
}
