/*
 * Starts the user-info fetch first, then closes the property popup and the dialog, so the refresh
 * begins before either is gone.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 点击确定后获取用户信息，并关闭当前对话框和弹出框
 */
class GiftDetailsCloseClickListener implements View.OnClickListener {

	final GiftDetails details;
	private final Dialog dialog;

	GiftDetailsCloseClickListener(GiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		details.fetchUserInfo();
		details.propertyPopup.dismiss();
		dialog.dismiss();
	}
}
