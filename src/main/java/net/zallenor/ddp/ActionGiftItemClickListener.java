/*
 * Handles taps on a gift's images by opening the image pager at the tapped position.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class ActionGiftItemClickListener implements AdapterView.OnItemClickListener {

	final ActionGiftDetails details;
	
	ActionGiftItemClickListener(ActionGiftDetails details){
		this.details=details;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Splitting "a,b,c" on commas yields three paths, indexed by the same position.
		String[] picPaths=details.giftInfo.getPro_img_big().split(",");
		details.openImagePager(position, picPaths);
	}
}
