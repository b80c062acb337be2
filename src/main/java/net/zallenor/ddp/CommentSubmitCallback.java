/*
 * Handles the reply to a merchant comment: success closes the screen with RESULT_OK, -1 starts a
 * re-login, and any other code toasts the server message.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class CommentSubmitCallback implements ResponseCallback {
	
	final AddMerchantComment activity;
	private final Dialog dialog;

	CommentSubmitCallback(AddMerchantComment activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try{
			JSONObject jo = new JSONObject(response);
			// optInt falls back to -1 when retcode is missing or not numeric, so such replies take
			// the re-login branch below.
			if (jo.optInt("retcode", -1)==0){
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				ToastUtil.showToast(jo.optString("msg", ""));
			} else if (jo.optInt("retcode", -1) == -1){
				new CommentSubmitLoginCallback(this, activity).login(0);
			} else{
				ToastUtil.showToast(jo.optString("msg", ""));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Reached on every path, including a JSON parse error, so the loading dialog does not stay
		// open.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
