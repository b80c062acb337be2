/*
 * Closes the gift details dialog and returns to the shopping page of Main: it dismisses the
 * dialog, opens Main with tag "shopping", then finishes the details activity.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 关闭当前对话框并回到主界面的购物页
 */
class GiftDetailsShoppingClickListener implements android.view.View.OnClickListener {

	final GiftDetails details;
	private final Dialog dialog;

	GiftDetailsShoppingClickListener(GiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(details, Main.class);
		// NEW_TASK together with CLEAR_TASK clears every activity already in the task, so Main
		// becomes its only entry and Back does not return to the details screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("tag", "shopping");
		details.startActivity(intent);
		details.finish();
	}
}
