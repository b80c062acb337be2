/*
 * Handles the gift-application reply: success toasts msg and returns to Main with tag "search", -1
 * re-logins via WantGiftApplyRetryLogin, and other codes toast msg; the progress dialog is closed
 * in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交礼品申请后返回
 */
class WantGiftApplyResponse implements ResponseCallback {

	final WantGiftApply apply;
	private final Dialog dialog;

	WantGiftApplyResponse(WantGiftApply wantgiftapply, Dialog dialog) {
		apply = wantgiftapply;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject jsonObject = new JSONObject(ret);
			int i = jsonObject.optInt("retcode", -1);
			if (i == 0) {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
				Intent intent = new Intent();
				// If Main is already in the task, CLEAR_TOP removes the activities above it
				// instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tag", "search");
				intent.setClass(apply, Main.class);
				apply.startActivity(intent);
			} else if (i == -1) {
				new WantGiftApplyRetryLogin(this, apply).login(0);
			} else {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
