/*
 * Runs on the Timer's background thread and only posts a message, so the gallery itself is moved
 * on the handler's thread.
 */
package net.zallenor.ddp.view;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final ADGallery gallery;

	AutoScrollTask(ADGallery adGallery) {
		gallery = adGallery;
	}

	@Override
	public void run() {
		gallery.scrollHandler.sendEmptyMessage(ADGallery.SCROLL_WHAT);
	}
}
