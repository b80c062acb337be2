/*
 * Click handler that only dismisses the dialog it was given. The GiftList reference is kept but
 * not used here.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的点击事件监听器
 */
class GiftListCancelClickListener implements View.OnClickListener {

	final GiftList list;
	private final Dialog dialog;

	GiftListCancelClickListener(GiftList list, Dialog dialog) {
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
