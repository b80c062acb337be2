/*
 * Handles the startup version check result posted to the Loading screen. For message 0 it compares
 * the server appversion with the local version. If the server is newer, it shows an update dialog
 * whose buttons are served by LoadingUpdateConfirmListener and LoadingUpdateCancelListener.
 * Otherwise it moves on to the advertisement. Every other message goes straight to the next
 * screen. Both listeners read downloadUrl and mustUpdate from this handler.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 启动页检查新版本的结果：有新版本时提示升级，否则显示广告后跳转
 */
class LoadingHandler extends Handler {

	final Loading loading;
	/**
	 * Set only when an update is offered. LoadingUpdateConfirmListener hands it on when the user
	 * accepts.
	 */
	String downloadUrl;
	/**
	 * True when must_update is exactly "1". Both update dialog buttons then finish Loading instead
	 * of continuing.
	 */
	boolean mustUpdate;

	LoadingHandler(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Turns escaped "\n" sequences in the update notes into real line breaks for the
				// dialog text.
				String info = msg.getData().getString("info").replace("\\n", "\n");
				loading.adImageUrl = msg.getData().getString("adimage_uri");
				// For example, a local version of 5 and an appversion of "6" offer the update,
				// while "5" goes on to the advertisement.
				if (loading.localVersion < Integer.parseInt(msg.getData().getString("appversion"))) {
					// 有更新
					downloadUrl = msg.obj.toString();
					mustUpdate = "1".equals(msg.getData().getString("must_update"));
					Dialog dialog = new Dialog(loading, R.style.dialog);
					dialog.setContentView(R.layout.dialog_add_shopping_cart);
					// The dialog cannot be cancelled, so the user must choose one of its two
					// buttons.
					dialog.setCancelable(false);
					dialog.findViewById(R.id.layer).setAlpha((float) 0.9);
					((TextView) dialog.findViewById(R.id.title)).setText(R.string.confirm_install_hint);
					((TextView) dialog.findViewById(R.id.content)).setText(info);
					((TextView) dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
					((TextView) dialog.findViewById(R.id.confirm)).setText("立即升级");
					((TextView) dialog.findViewById(R.id.confirm)).setTextColor(loading.getResources().getColor(
							R.color.red));
					((TextView) dialog.findViewById(R.id.cancel)).setText(mustUpdate ? "退出" : "稍后再说");
					dialog.findViewById(R.id.confirm).setOnClickListener(new LoadingUpdateConfirmListener(this, dialog));
					dialog.findViewById(R.id.cancel).setOnClickListener(new LoadingUpdateCancelListener(this, dialog));
					dialog.show();
				} else {
					showAdvertisement();
				}
				break;
			default:
				loading.navigateNext();
		}
	}

	/**
	 * 有广告图时显示两秒再跳转
	 */
	final void showAdvertisement() {
		if (loading.adImageUrl == null || loading.adImageUrl.equals("")) {
			loading.navigateNext();
			return;
		}
		ImageLoader.getInstance().displayImage(loading.adImageUrl, loading.advertisementImage);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				loading.navigateNext();
			}
		}, 2000);
	}
}
