/*
 * Handles the reply to the confirm-receipt request on the gift order details screen. The server's
 * msg is shown as a toast whatever the retcode. On success the receive button is hidden and the
 * order state is loaded again.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认收货后返回
 */
class GiftOrderDetailsCancelCallback implements ResponseCallback {

	final GiftOrderDetails details;
	private final Dialog dialog;

	GiftOrderDetailsCancelCallback(GiftOrderDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			ToastUtil.showToast(json.optString("msg", ""));
			if (json.optInt("retcode", -1) == 0) {
				details.receiveButton.setVisibility(View.GONE);
				// Reloading the state lets GiftOrderDetailsStatusCallback set the state text and
				// decide again whether the receive button shows.
				details.loadOrderState();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The loading dialog is closed after success, failure and parse errors alike.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
