/*
 * Handles the reply to a favorite deletion. Retcode 0 removes the entry at the stored position and
 * refreshes the list. Retcode -1 starts a re-login through RetryLoginCallback, which resends the
 * deletion. Any other code only shows the server message. The loading dialog is closed after every
 * reply, even one that fails to parse.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFavoriteCallback implements ResponseCallback {
	final CancelFavoriteListener owner;
	private final int position;
	private final Dialog dialog;

	DeleteFavoriteCallback(CancelFavoriteListener owner, int position, Dialog dialog){
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject main = new JSONObject(response);
			// optInt falls back to -1 when retcode is missing or not numeric, so such a reply also
			// takes the re-login branch.
			if (main.optInt("retcode", -1) == 0) {
				ToastUtil.showToast(main.optString("msg", ""));
				owner.adapter.entities.removeEntity(position);
				owner.adapter.notifyDataSetChanged();
			} else if (main.optInt("retcode", -1) == -1) {
				ToastUtil.showToast(main.optString("msg", ""));
				new RetryLoginCallback(this,owner.adapter.activity,position).login(0);
			} else {
				ToastUtil.showToast(main.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits after the try block, so it also runs after a JSONException.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
