/*
 * Cancel button of the address picker: dismisses the dialog without copying the pending extraText
 * values, so the shown zone stays as before.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class AddressPickerCancelClick implements android.view.View.OnClickListener {

	final AddressEdit edit;
	private final Dialog dialog;

	AddressPickerCancelClick(AddressEdit edit, Dialog dialog){
		this.edit = edit;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
