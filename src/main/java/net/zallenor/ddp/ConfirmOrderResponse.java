/*
 * Handles the server reply to an order exchange by branching on retcode. 0 toasts the message,
 * opens GiftOrderList and finishes the order with RESULT_OK. -1 hands off to
 * ConfirmOrderLoginRetry, and any other code only toasts the message. The progress dialog is
 * dismissed after the branch, including when parsing fails.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmOrderResponse implements ResponseCallback {
	private final Dialog dialog;
	final ConfirmOrder order;

	ConfirmOrderResponse(final ConfirmOrder order, final Dialog dialog) {
		this.order = order;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(final String response) {
		try {
			// Cleared before parsing, so a malformed reply that throws JSONException still
			// releases the flag.
			order.exchanging = false;
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.optInt("retcode", -1) == 0) {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
				Intent it = new Intent(order, GiftOrderList.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				order.startActivity(it);
				order.setResult(Activity.RESULT_OK);
				order.finish();
			} else if (jsonObject.optInt("retcode", -1) == -1) {
				new ConfirmOrderLoginRetry(this, order).login(3);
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
