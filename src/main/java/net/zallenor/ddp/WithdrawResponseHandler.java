/*
 * Handles the withdrawal reply. Success hands off to onWithdrawSucceeded, and retcode -1 starts an
 * automatic re-login that sends the request again. Retcode -111 shows the server's own message,
 * while any other code shows a fixed failure toast.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawResponseHandler implements com.app.update.ResponseCallback {
	final Withdrawals withdrawals;
	private final Dialog dialog;

	WithdrawResponseHandler(Withdrawals withdrawals, Dialog dialog) {
		this.withdrawals = withdrawals;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(final String result) {
		try {
			final JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				this.withdrawals.onWithdrawSucceeded();
			} else if (json.optInt("retcode", -1) == -1) {
				new WithdrawReloginCallback(this, this.withdrawals).login(0);
			} else if (json.optInt("retcode", -1) == -111) {
				ToastUtil.showToast(json.optString("msg", ""));
			} else {
				ToastUtil.showToast("提现申请未成功，请检测网络或拨打客服电话!");
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This runs after both parsed and unparsable replies, so the progress dialog closes even
		// when JSON parsing fails.
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
