/*
 * Handles the registration reply. Retcode 0 finishes the Register activity; in both branches the
 * server's "msg" is shown as a toast. The progress dialog is dismissed afterwards whether or not
 * the JSON parsed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponse implements ResponseCallback {
	private final Dialog dialog;
	final Register register;

	RegisterResponse(Register register, Dialog progressDialog) {
		this.register = register;
		dialog = progressDialog;
	}

	@Override
	public void onResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				register.finish();
				ToastUtil.showToast(json.optString("msg", ""));
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
