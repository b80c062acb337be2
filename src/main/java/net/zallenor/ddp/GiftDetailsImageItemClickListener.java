/*
 * Opens the image pager at the tapped header image, passing the gift's big-image paths split on
 * commas.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

/**
 *  头图   点击监听
 *
 */
class GiftDetailsImageItemClickListener implements AdapterView.OnItemClickListener {

	final GiftDetails details;
	
	GiftDetailsImageItemClickListener(GiftDetails details){
		this.details=details;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// E.g. "a,b" gives paths at positions 0 and 1.
		String[] picPaths=details.giftInfo.getPro_img_big().split(",");
		details.openImagePager(position, picPaths);
	}

}
