/*
 * Closes the details activity's property popup and then this dialog, with no request or other
 * state change.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 点击关闭后关闭当前对话框和弹出框
 */
class VipDismissClickListener implements android.view.View.OnClickListener {

	final VIPDetails details;
	private final Dialog dialog;

	VipDismissClickListener(VIPDetails vipdetails, Dialog dialog) {
		details = vipdetails;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		details.propertyPopup.dismiss();
		dialog.dismiss();
	}
}
