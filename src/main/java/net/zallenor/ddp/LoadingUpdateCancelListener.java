/*
 * Handles "later" or "exit" in the startup update dialog. The dialog is dismissed first. If the
 * update is mandatory, Loading finishes; otherwise the advertisement runs and startup continues.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class LoadingUpdateCancelListener implements View.OnClickListener {

	final LoadingHandler handler;

	private final Dialog dialog;

	LoadingUpdateCancelListener(LoadingHandler handler,Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 强制升级时不升级就退出
		if (handler.mustUpdate) {
			handler.loading.finish();
		} else {
			handler.showAdvertisement();
		}
	}
}
