/*
 * Handles the wish-donation reply: success sets resultPending, refreshes the participant and
 * raised-score labels from data, and shows the thanks dialog; -1 re-logins, other codes toast msg.
 * The progress dialog is then closed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交祈愿后返回
 */
class WishDetailsResponse implements ResponseCallback {

	final WishDetails details;
	private final Dialog dialog;

	WishDetailsResponse(WishDetails wishDetails, Dialog dialog) {
		details = wishDetails;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject jsonObject = new JSONObject(ret);
			int i = jsonObject.optInt("retcode", -1);
			if (i == 0) {
				details.resultPending = true;
				JSONObject data = jsonObject.optJSONObject("data");
				// For gy_join_nums "12" the label reads "已参与12人"; a missing field leaves the
				// number out.
				details.countView.setText(new StringBuilder("已参与").append(
						data.optString("gy_join_nums", "")).append("人")
						.toString());
				details.raisedView.setText(new StringBuilder("已募集:").append(
						data.optString("gy_curr_score", "")).append("兑币")
						.toString());
				details.showThanksDialog();
			} else if (i == -1) {
				new WishDetailsRetryLogin(this, details).login(0);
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
