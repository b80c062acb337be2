/*
 * On a tap in the photo grid, splits the gift's comma-separated big-image string and opens the
 * image pager at the tapped index. For example, "a,b,c" tapped at position 1 opens on "b".
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class PhotoClickListener implements AdapterView.OnItemClickListener {
	final ActionGrabAgainstDetails details;

	PhotoClickListener(ActionGrabAgainstDetails details) {
		this.details = details;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String[] imgs = details.gift.getPro_img_big().split(",");
		details.openImagePager(position, imgs);
	}
}
