/*
 * Spinner listener for the points choice on the gift details screen, passing each selected
 * position to selectPoint(); clearing the selection does nothing.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

/**
 * 积分  选项监听
 *
 */
class GiftDetailsSpinnerListener implements AdapterView.OnItemSelectedListener {

	final GiftDetails details;
	
	GiftDetailsSpinnerListener(GiftDetails details){
		this.details=details;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		details.selectPoint(position);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {		
	}
	
}
