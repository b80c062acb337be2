/*
 * Confirm button of the delete dialog: closes the dialog first, then asks the address edit screen
 * to delete the address.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener implements android.view.View.OnClickListener {

	final AddressEdit edit;
	private final Dialog dialog;

	DeleteConfirmListener(AddressEdit edit, Dialog dialog){
		this.edit = edit;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		edit.deleteAddress();
	}
}
