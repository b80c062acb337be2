/*
 * Handles the comment-submit reply: success and ordinary errors both toast the server's msg, while
 * retcode -1 starts a re-login through VipCommentSubmitRetryLogin before the progress dialog is
 * closed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论后返回
 */
class VipCommentSubmitResponse implements ResponseCallback {

	/**
	 * Package-visible so VipCommentSubmitRetryLogin can reach the activity through this response.
	 */
	final VIPDetails details;
	private final Dialog dialog;

	VipCommentSubmitResponse(VIPDetails vipDetails, Dialog dialog) {
		details = vipDetails;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject json = new JSONObject(ret);
			int i = json.optInt("retcode", -1);
			if (i == 0) {
				ToastUtil.showToast(json.optString("msg", ""));
			} else if (i == -1) {
				new VipCommentSubmitRetryLogin(this, details).login(0);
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
