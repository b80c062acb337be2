/*
 * Handles a reply for a MerchantDetails screen. Retcode 0 and any code other than -1 toast the
 * server's msg, while -1 starts an auto-login through MerchantDetailsLoginCallback. The dialog is
 * dismissed afterwards.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantDetailsResponseListener implements ResponseCallback {
    private final Dialog dialog;
    final MerchantDetails owner;

    MerchantDetailsResponseListener(MerchantDetails owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("retcode", -1) == 0) {
                ToastUtil.showToast(json.optString("msg", ""));
            } else if (json.optInt("retcode", -1) == -1) {
                new MerchantDetailsLoginCallback(this, this.owner).login(0);
            } else {
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
