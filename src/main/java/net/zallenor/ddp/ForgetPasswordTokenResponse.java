/*
 * On retcode 0, stores the reply's data field as the ForgetPassword screen's phoneNumber and then
 * calls sendCode, so the number is set before that call. Other codes toast the server message. The
 * dialog is dismissed afterwards, including when parsing fails.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordTokenResponse implements ResponseCallback {
	private final Dialog dialog;
	final ForgetPassword password;

	ForgetPasswordTokenResponse(final ForgetPassword password, final Dialog dialog) {
		this.password = password;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.optInt("retcode", -1) == 0) {
				password.phoneNumber = jsonObject.optString("data", "");
				password.sendCode();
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
