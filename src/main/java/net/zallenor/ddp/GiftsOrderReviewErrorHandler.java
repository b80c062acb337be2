/*
 * Error callback for the gift order review request: it dismisses the loading dialog if showing,
 * shows the error message as a toast, and then closes the activity.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ErrorCallback;

class GiftsOrderReviewErrorHandler implements ErrorCallback {
	
	final GiftsdingdanpingjiaActivity activity;
	private final Dialog dialog;

	GiftsOrderReviewErrorHandler(GiftsdingdanpingjiaActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onError(int statusCode, String mess) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		ToastUtil.showToast(mess);
		activity.finish();
	}

}
