/*
 * Handles the reply to a verification code request on ConfirmOrder. Retcode 0 starts a CodeTimer
 * and shows a fixed success toast, -1 starts ExchangeCodeLoginRetry, and other codes toast the
 * server message. The dialog is dismissed afterwards, including when parsing fails.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeCodeResponse implements ResponseCallback {
	private final Dialog dialog;
	final ConfirmOrder order;

	ExchangeCodeResponse(final ConfirmOrder order, final Dialog dialog) {
		this.order = order;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.optInt("retcode", -1) == 0) {
				// Each success builds a fresh inner CodeTimer bound to this order instance.
				order.new CodeTimer(120000, 1000).start();
				ToastUtil.showToast("兑换码发送成功，请注意查收！");
			} else if (jsonObject.optInt("retcode", -1) == -1) {
				new ExchangeCodeLoginRetry(this, order).login(2);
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
