/*
 * Error handler for GiftsJilu record loads; its onFinish steps pageIndex back by one, undoing the
 * increment the load-more listener made before requesting.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GiftsJiluErrorHandler extends AbstractDialogErrorHandler {

	final GiftsJilu giftsJilu;

	GiftsJiluErrorHandler(GiftsJilu giftsJilu, Dialog dialog) {
		super(dialog);
		this.giftsJilu = giftsJilu;
	}

	@Override
	public void onFinish() {
		giftsJilu.pageIndex--;
	}
}
