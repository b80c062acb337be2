/*
 * Closes the dialog and restarts Main as the root of a fresh task with tag "shopping", then
 * finishes the details activity.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 关闭当前对话框并回到主界面的购物页
 */
class VipShoppingClickListener implements android.view.View.OnClickListener {

	final VIPDetails details;
	private final Dialog dialog;

	VipShoppingClickListener(VIPDetails vipdetails, Dialog dialog) {
		details = vipdetails;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(details, Main.class);
		// NEW_TASK with CLEAR_TASK removes every activity already in the task before Main starts.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("tag", "shopping");
		details.startActivity(intent);
		details.finish();
	}
}
