/*
 * On a failed request, closes the loading dialog if one was given and is still showing, then
 * always toasts the message; with the no-argument constructor only the toast happens.
 */
package com.app.update;

import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

/**
 * 请求失败时关闭等待框并提示
 */
public class DialogErrorHandler implements ErrorCallback {

	private Dialog dialog;

	public DialogErrorHandler() {
	}

	public DialogErrorHandler(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onError(int statusCode, String message) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		ToastUtil.showToast(message);
	}
}
