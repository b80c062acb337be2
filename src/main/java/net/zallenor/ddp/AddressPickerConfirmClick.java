/*
 * Confirm button of the address picker: closes the dialog, then commits the pending province, city
 * and district into the edit screen's fields and zone label.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class AddressPickerConfirmClick implements android.view.View.OnClickListener {

	final AddressEdit edit;
	private final Dialog dialog;

	AddressPickerConfirmClick(AddressEdit edit, Dialog dialog){
		this.edit = edit;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		edit.province = edit.extraText1;
        edit.city = edit.extraText2;
        edit.area = edit.extraText3;
        // The parts are joined with single spaces, so province A, city B and district C show as A
        // B C.
        edit.zoneView.setText(edit.province + " " + edit.city + " " + edit.area);
	}
}
