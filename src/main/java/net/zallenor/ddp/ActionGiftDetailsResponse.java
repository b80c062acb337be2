/*
 * Handles the server reply to an ActionGiftDetails request. It shows the reply's msg as a toast,
 * or starts a relogin through CityLoginRetry when retcode is -1, and then closes the progress
 * dialog.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ActionGiftDetailsResponse implements ResponseCallback {

	final ActionGiftDetails details;
	private final Dialog dialog;

	ActionGiftDetailsResponse(ActionGiftDetails details, Dialog dialog){
		this.details = details;
		this.dialog = dialog;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optInt falls back to -1 when retcode is missing or not numeric, so such a reply is
			// handled like -1 and starts the relogin.
			if(jsonObject.optInt("retcode",-1) == 0){
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			} else if(jsonObject.optInt("retcode",-1) == -1) {//未登录
				new CityLoginRetry(this,details).login(0);
			} else {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after the try, so the dialog also closes when the reply is not valid JSON.
		if(dialog.isShowing()){
			dialog.dismiss();	
		}
	}

}
