/*
 * Handles the reply to a favourite removal. A zero retcode removes the entry at the position
 * captured when the request was sent, then refreshes. A retcode of -1, also used when retcode is
 * missing, shows the message and starts a re-login through LoginRetryHandler, which repeats the
 * delete. Other codes only show the message, and the dialog is dismissed after any reply, even an
 * unparsable one.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消收藏回调
 */
class FavoriteDeleteCallback implements ResponseCallback {
    
    final BusinessAdapter adapter;
    
    private final int position;
    private final Dialog dialog;

    FavoriteDeleteCallback(BusinessAdapter adapter, int position,
            Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int retcode = obj.optInt("retcode", -1);
            if (retcode == 0) {
                ToastUtil.showToast(obj.optString("msg", ""));
                // position is the index from request time and is used as it stands.
                adapter.entities.removeEntity(position);
                adapter.notifyDataSetChanged();
            } else if (retcode == -1) {
            	ToastUtil.showToast(obj.optString("msg", ""));
                new LoginRetryHandler(this, adapter.activity, position)
                        .login(0);
            } else {
                ToastUtil.showToast(obj.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
