/*
 * On confirm, calls fetchUserInfo on the details activity, then closes the property popup and this
 * dialog, in that order.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 点击确定后获取用户信息，并关闭当前对话框和弹出框
 */
class VipConfirmClickListener implements View.OnClickListener {

	final VIPDetails details;
	private final Dialog dialog;

	VipConfirmClickListener(VIPDetails vipDetails, Dialog dialog) {
		details = vipDetails;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		details.fetchUserInfo();
		details.propertyPopup.dismiss();
		dialog.dismiss();
	}
}
