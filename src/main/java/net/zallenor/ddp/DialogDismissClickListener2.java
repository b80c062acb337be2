/*
 * Closes the dialog given to the constructor when the bound view is clicked; onClick reads nothing
 * else.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 点击取消按钮时关闭对话框
 */
class DialogDismissClickListener2 implements View.OnClickListener {

	final VIPDetails details;
	private final Dialog dialog;

	DialogDismissClickListener2(VIPDetails vipdetails, Dialog dialog) {
		details = vipdetails;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
