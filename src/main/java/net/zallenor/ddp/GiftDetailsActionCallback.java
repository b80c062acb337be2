/*
 * Handles the add-to-cart reply: retcode 0 shows the confirm dialog, -1 or a missing code starts a
 * re-login, and other codes toast the server message; the loading dialog is closed afterwards on
 * every path.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入购物车后返回
 */
class GiftDetailsActionCallback implements ResponseCallback {

	final GiftDetails details;
	private final Dialog dialog;

	GiftDetailsActionCallback(GiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject json = new JSONObject(ret);
			int i = json.optInt("retcode", -1);
			if (i == 0) {
				// Skipped when the screen is finishing, because a dialog cannot attach to an
				// activity whose window is going away.
				if (!details.isFinishing()) {
					details.showConfirmDialog();
				}
			} else if (i == -1) {
				new GiftDetailsActionReloginHelper(this, details).login(2);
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
