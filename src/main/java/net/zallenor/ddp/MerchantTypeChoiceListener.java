/*
 * Closes the type popup, relabels the type view and sets Search.giftMode to false, so searches
 * target merchants.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.TextView;

class MerchantTypeChoiceListener implements View.OnClickListener {
	final Search search;

	MerchantTypeChoiceListener(Search search) {
		this.search = search;
	}

	@Override
	public void onClick(View view) {
		search.typePopup.dismiss();
		((TextView) search.typeView).setText("商家");
		search.giftMode = false;
	}
}
