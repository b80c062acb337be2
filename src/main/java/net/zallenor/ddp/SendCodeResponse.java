/*
 * Handles the reply to an SMS-code request. Retcode 0 starts Register's CodeTimer and shows a
 * success toast. Retcode -1 re-logs in through SendCodeRetry, which repeats the request. Any other
 * code shows the server message as a toast. The dialog is dismissed afterwards.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponse implements ResponseCallback {
	final Register register;
	private final Dialog dialog;

	SendCodeResponse(Register register, Dialog progressDialog) {
		this.register = register;
		dialog = progressDialog;
	}

	@Override
	public void onResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				// 120000 ms in total with 1000 ms intervals, which gives 120 ticks.
				register.new CodeTimer(120000L, 1000L).start();
				ToastUtil.showToast("验证码发送成功，请注意查收！");
			} else if (json.optInt("retcode", -1) == -1) {
				new SendCodeRetry(this, register).login(2);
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
