/*
 * Closes the property popup and then the dialog without fetching user info, which is the one
 * difference from the close listener.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 点击关闭后关闭当前对话框和弹出框
 */
class GiftDetailsDismissClickListener implements android.view.View.OnClickListener {

	final GiftDetails details;
	private final Dialog dialog;

	GiftDetailsDismissClickListener(GiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		details.propertyPopup.dismiss();
		dialog.dismiss();
	}
}
