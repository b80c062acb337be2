/*
 * Handles the reply to a verification-code request for the old phone number. On retcode 0 it
 * starts oldPhoneTimer, stores the data field as oldSignAuth and toasts the message; any other
 * code only toasts. The dialog is dismissed after every reply, even one that fails to parse.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePhoneTimerCodeHandler implements ResponseCallback
{

    final UpadatePhonenumber owner;

    private final Dialog dialog;

    UpdatePhoneTimerCodeHandler(UpadatePhonenumber upadatePhonenumber,
            Dialog dialog)
    {
        owner = upadatePhonenumber;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String responseBody)
    {
        try
        {
            JSONObject obj = new JSONObject(responseBody);

            if (obj.optInt("retcode", -1) == 0)
            {
                // 倒计时
                owner.oldPhoneTimer.start();
                // An absent data field is stored as an empty string.
                owner.oldSignAuth = obj.optString("data", "");
                ToastUtil.showToast(obj.optString("msg", ""));
            }
            // 错误
            else
            {
                ToastUtil.showToast(obj.optString("msg", ""));
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
