/*
 * Last step of the region picker: choosing an entry from bankList stores its Text as the district,
 * which the confirm button joins into the area text.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class BankBranchDistrictSelectedListener implements AdapterView.OnItemSelectedListener {

	final BankBranchActivity activity;

	BankBranchDistrictSelectedListener(BankBranchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.district = activity.bankList.get(position).get("Text")+"";
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
