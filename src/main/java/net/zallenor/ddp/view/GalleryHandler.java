/*
 * Turns SCROLL_WHAT messages into a right D-pad key press on the gallery, which moves it one item.
 * Any other message code is ignored.
 */
package net.zallenor.ddp.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class GalleryHandler extends Handler {
	GalleryHandler(ADGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ) {
		case ADGallery.SCROLL_WHAT:
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		}
	}
	final ADGallery gallery;
}
