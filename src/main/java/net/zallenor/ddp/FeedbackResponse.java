/*
 * Toasts the server message for a feedback submission and finishes the Feedback screen only when
 * retcode is 0. A reply that is not JSON is only logged, and no dialog is involved.
 */
package net.zallenor.ddp;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponse implements ResponseCallback {
	final Feedback feedback;

	FeedbackResponse(final Feedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.optInt("retcode", -1) == 0) {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
				feedback.finish();
			} else {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
