/*
 * Loads the current gift order state into the details screen. It writes the data string into
 * stateView. It also controls the receive button: the button shows only when that text is exactly
 * the shipped-state value, and is hidden for every other state. A failed retcode shows the msg as
 * a toast and leaves both views as they were.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单状态后返回
 */
class GiftOrderDetailsStatusCallback implements ResponseCallback {

	final GiftOrderDetails details;
	private final Dialog dialog;

	GiftOrderDetailsStatusCallback(GiftOrderDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("retcode", -1) == 0) {
				// A missing data field becomes "". That empty text clears stateView and hides the
				// receive button.
				String state = json.optString("data", "");
				details.stateView.setText(state);
				// 已发货时可确认收货
				if (state.equals("已发货")) {
					details.receiveButton.setVisibility(View.VISIBLE);
				} else {
					details.receiveButton.setVisibility(View.GONE);
				}
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The loading dialog is dismissed here whether the request succeeded, failed or could not
		// be parsed.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
