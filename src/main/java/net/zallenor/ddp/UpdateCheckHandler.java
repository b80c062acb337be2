/*
 * Handles the result message of a version check on the More screen. It first hides updateDialog.
 * For what 0 it compares appversion from the data bundle with cacheMode, then either shows an
 * update prompt or a latest-version toast. Any other what shows a server-busy toast.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import net.zallenor.ddp.util.ToastUtil;

class UpdateCheckHandler extends Handler {

	final More more;

	UpdateCheckHandler(More more) {
		this.more = more;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		if (more.updateDialog.isShowing()){
			more.updateDialog.dismiss();
		}
		switch (msg.what) {
			case 0:
				// The server text carries literal backslash-n pairs, which are turned into real
				// line breaks for the dialog body.
				String info1 = msg.getData().getString("info").replace("\\n", "\n");
				more.pendingUrl = msg.getData().getString("appversion");
				// appversion must parse as an integer. For example, cacheMode 5 with appversion
				// "6" shows the prompt, while "5" or lower shows the toast.
				if (more.cacheMode < Integer.parseInt(more.pendingUrl)) {
					// 有更新
					more.versionName = msg.obj.toString();
					final Dialog dialog = new Dialog(more,R.style.dialog);
					dialog.setContentView(R.layout.dialog_add_shopping_cart);
					dialog.findViewById(R.id.layer).setAlpha((float) 0.9);
					((TextView) dialog.findViewById(R.id.title)).setText(R.string.confirm_install_hint);
					((TextView) dialog.findViewById(R.id.content)).setText(info1);
					((TextView) dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
					((TextView) dialog.findViewById(R.id.confirm)).setText("立即升级");
					((TextView) dialog.findViewById(R.id.confirm)).setTextColor(more.getResources().getColor(
							R.color.red));
					((TextView) dialog.findViewById(R.id.cancel)).setText("稍后再说");
					// Confirm stores the token and may start DownloadService, while cancel only
					// closes the dialog.
					dialog.findViewById(R.id.confirm).setOnClickListener(new UpdateConfirmListener(this,dialog));
					dialog.findViewById(R.id.cancel).setOnClickListener(new UpdateCancelListener(this,dialog));
					// A back-key cancel goes through UpdateDialogCancelListener, which only
					// dismisses.
					dialog.setOnCancelListener(new UpdateDialogCancelListener(this));
					dialog.show();
				}else{
					ToastUtil.showToast("已经是最新版本");
				}
				break;
			default:
				ToastUtil.showToast("服务器繁忙，请稍后再试");
		}
	}

}
