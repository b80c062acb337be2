/*
 * Handles acceptance in the startup update dialog. It passes the download URL to the application
 * object through setToken and starts DownloadService. It then closes the dialog, and either
 * finishes Loading for a mandatory update or carries on to the advertisement.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zeng.update.DownloadService;

import net.zallenor.ddp.common.MyApplication;

class LoadingUpdateConfirmListener implements View.OnClickListener {

	final LoadingHandler handler;

	private final Dialog dialog;

	LoadingUpdateConfirmListener(LoadingHandler handler,Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		handler.loading.app = (MyApplication) handler.loading.getApplication();
		// The URL is stored on the application object before the service starts, so it is already
		// in place when DownloadService runs.
		handler.loading.app.setToken(handler.downloadUrl);
		// 启动后台下载服务
		Intent intent = new Intent(handler.loading, DownloadService.class);
		handler.loading.startService(intent);
		dialog.dismiss();
		// A mandatory update leaves the app while the download service keeps running. An optional
		// one carries on into the app.
		if (handler.mustUpdate) {
			handler.loading.finish();
		} else {
			handler.showAdvertisement();
		}
	}
}
