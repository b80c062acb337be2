/*
 * Last step of the cascading address picker: choosing a district stores its Text in extraText3 as
 * the pending district, which the confirm button later copies into area.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class AddressDistrictSelectedListener implements AdapterView.OnItemSelectedListener {

	final AddressEdit edit;

	AddressDistrictSelectedListener(AddressEdit edit){
		this.edit = edit;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		edit.extraText3 = edit.areaItems.get(position).get("Text")+"";
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
