/*
 * Closes the loading dialog and shows the message through the parent handler, then calls onFinish
 * so a subclass can roll back what it changed before the request was sent.
 */
package com.app.update;

import android.app.Dialog;

/**
 * 请求失败时关闭等待框并提示，再由子类回退状态（如页码）
 */
public abstract class AbstractDialogErrorHandler extends DialogErrorHandler {

	public AbstractDialogErrorHandler(Dialog dialog) {
		super(dialog);
	}

	@Override
	public void onError(int statusCode, String message) {
		super.onError(statusCode, message);
		onFinish();
	}

	public abstract void onFinish();
}
