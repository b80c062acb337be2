/*
 * Click listener that dismisses the dialog it was given, leaving the AddressEdit fields untouched.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class AddressDialogDismissClick implements android.view.View.OnClickListener {

	final AddressEdit edit;
	private final Dialog dialog;

	AddressDialogDismissClick(AddressEdit edit, Dialog dialog){
		this.edit = edit;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
