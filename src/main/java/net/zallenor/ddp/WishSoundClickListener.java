/*
 * Plays the bundled sound through a new MediaPlayer and then closes the dialog, so the sound
 * starts before the dialog goes away.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

/**
 * 点击确定时播放声音，并且关闭当前对话框
 */
class WishSoundClickListener implements android.view.View.OnClickListener {

	final WishDetails details;
	private final Dialog dialog;

	WishSoundClickListener(WishDetails wishDetails, Dialog dialog) {
		details = wishDetails;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		MediaPlayer.create(details, R.raw.zhangsheng).start();
		dialog.dismiss();
	}
}
