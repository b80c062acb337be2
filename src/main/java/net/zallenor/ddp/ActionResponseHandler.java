/*
 * Handles the server reply to the favorite request. On success and on most error codes it shows
 * the server message, on retcode -1 it starts an automatic re-login, and in every case it then
 * closes the progress dialog.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ActionResponseHandler implements com.app.update.ResponseCallback {
	final ActionGrabAgainstDetails details;
	private final Dialog dialog;

	ActionResponseHandler(ActionGrabAgainstDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(final String result) {
		try {
			final JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				ToastUtil.showToast(json.optString("msg", ""));
			} else if (json.optInt("retcode", -1) == -1) {
				// optInt falls back to -1, so a reply with no retcode, or a retcode that is not a
				// number, also lands here and starts a re-login.
				new ActionReloginCallback(this, this.details).login(0);
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This runs whether or not parsing failed, so a malformed reply still closes the dialog.
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
