/*
 * Closes the type popup, relabels the type view and sets Search.giftMode to true, so searches
 * target gifts.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.TextView;

class GiftTypeChoiceListener implements View.OnClickListener {
	final Search search;

	GiftTypeChoiceListener(Search search) {
		this.search = search;
	}

	@Override
	public void onClick(View view) {
		search.typePopup.dismiss();
		((TextView) search.typeView).setText("礼品");
		search.giftMode = true;
	}
}
