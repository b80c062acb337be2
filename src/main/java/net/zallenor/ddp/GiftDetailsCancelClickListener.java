/*
 * Closes only the dialog; unlike the close and dismiss listeners, it leaves the property popup
 * open.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 点击取消按钮时关闭对话框
 */
class GiftDetailsCancelClickListener implements View.OnClickListener {

	final GiftDetails details;
	private final Dialog dialog;

	GiftDetailsCancelClickListener(GiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
