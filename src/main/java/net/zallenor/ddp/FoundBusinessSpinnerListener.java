/*
 * Records the chosen shop type from the business's channels array whenever the spinner selection
 * changes.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

/**
 * 入住流程  选项监听
 *
 */
class FoundBusinessSpinnerListener implements AdapterView.OnItemSelectedListener {

	final FoundBusiness business;
	
	FoundBusinessSpinnerListener(FoundBusiness business){
		this.business=business;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes channels, so spinner entries must match that array's order.
		business.shopType = business.channels[position].toString().trim();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {		
	}
		
}
