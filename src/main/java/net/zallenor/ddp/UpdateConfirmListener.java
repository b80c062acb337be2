/*
 * Handles the update dialog's confirm button. It sets the application's logged-in flag and stores
 * versionName as its token. It starts DownloadService when more.checkingUpdate is true and the
 * application reports logged in, then closes the dialog.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zeng.update.DownloadService;

import net.zallenor.ddp.common.MyApplication;

class UpdateConfirmListener implements View.OnClickListener {

	final UpdateCheckHandler handler;

	private final Dialog dialog;

	UpdateConfirmListener(UpdateCheckHandler handler,Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		handler.more.app = (MyApplication) handler.more.getApplication();
		handler.more.app.setLoggedIn(true);
		handler.more.app.setToken(handler.more.versionName);
		if (handler.more.checkingUpdate) {
			if (handler.more.app.isLoggedIn()) {
				// 启动后台下载服务
				Intent intent = new Intent(handler.more, DownloadService.class);
				handler.more.startService(intent);
			}
		}
		// The dialog is dismissed whether or not the service was started.
		dialog.dismiss();
	}
}
