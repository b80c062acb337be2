/*
 * Cancel listener for the AddressEdit screen's dialogs; cancelling takes no action and changes no
 * address fields.
 */
package net.zallenor.ddp;

import android.content.DialogInterface;

class AddressCancelListener implements DialogInterface.OnCancelListener {

	final AddressEdit edit;

	AddressCancelListener(AddressEdit edit){
		this.edit = edit;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
