/*
 * Handles the auto-login reply for ActivityAutoLogin. A retcode of 0 marks the session logged in,
 * copies userId, tel and card from "data", then calls owner.reRequest(). Any other retcode,
 * including a missing one (read as -1000000), turns auto-login off, toasts the server's msg and
 * calls owner.reLoginError().
 */
package net.zallenor.ddp.common;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityLoginCallback implements ResponseCallback {
    private final Dialog dialog;
    final ActivityAutoLogin owner;

    ActivityLoginCallback(ActivityAutoLogin owner,Dialog dialog) {
    	this.owner=owner;
        this.dialog = dialog;
    }

    @Override
	public void onResponse(String response) {
        // The dialog is dismissed before parsing, so it closes even when the body is not JSON.
        if (dialog.isShowing()) dialog.dismiss();
		try {
			JSONObject result = new JSONObject(response);
			int retcode = result.optInt("retcode", -1000000);
			if (retcode == 0) {
				JSONObject data = result.optJSONObject("data");
				UserSession.getInstance().setLoggedIn(true);
				UserSession.getInstance().setUserId(data.optString("userId", ""));
				UserSession.getInstance().setTel(data.optString("tel", ""));
				UserSession.getInstance().setCard(data.optString("card", ""));
				owner.reRequest();
				return;
			} else {
				UserSession.getInstance().setAutoLogin(false);
				ToastUtil.showToast(result.optString("msg", ""));
				owner.reLoginError();
				return;
			}
		} catch (JSONException e) {
			// A body that is not JSON ends here without calling either owner method.
			e.printStackTrace();
		}
	}
    
}
