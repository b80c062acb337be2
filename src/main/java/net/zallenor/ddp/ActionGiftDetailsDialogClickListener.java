/*
 * Handles a click in a dialog shown over ActionGiftDetails: it asks the details screen to load
 * user info, then dismisses the dialog.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class ActionGiftDetailsDialogClickListener implements View.OnClickListener {
	
	private final Dialog dialog;
	
	ActionGiftDetailsDialogClickListener(ActionGiftDetails details, Dialog dialog) {
		super();
		this.details = details;
		this.dialog = dialog;
	}

	final ActionGiftDetails details;

	@Override
	public void onClick(View arg0) {
		details.loadUserInfo();
		dialog.dismiss();
	}

}
