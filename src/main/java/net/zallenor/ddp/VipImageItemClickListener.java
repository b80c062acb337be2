/*
 * Opens the image pager at the tapped position over the gift's comma-separated large-image list;
 * for "a.jpg,b.jpg", tapping item 1 opens at index 1 of two entries.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

/**
 * 礼品大图项点击
 */
class VipImageItemClickListener implements AdapterView.OnItemClickListener {

	final VIPDetails details;

	VipImageItemClickListener(VIPDetails vipdetails) {
		details = vipdetails;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		String[] source = details.gift.getPro_img_big().split(",");
		details.openImagePager(position, source);
	}
}
