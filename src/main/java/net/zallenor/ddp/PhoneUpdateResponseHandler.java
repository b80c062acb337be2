/*
 * Handles the reply to a phone-number change. On retcode 0 it toasts the server message, clears
 * the session's logged-in flag, auto-login flag and token, and finishes the screen with RESULT_OK.
 * Other codes only toast the message. The dialog is dismissed after every reply, including one
 * that fails to parse. Unlike the password handler, it stores no credential.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneUpdateResponseHandler implements ResponseCallback
{

    final UpadatePhonenumber owner;

    private final Dialog dialog;

    PhoneUpdateResponseHandler(UpadatePhonenumber owner, Dialog dialog)
    {
        this.owner = owner;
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
                ToastUtil.showToast(obj.optString("msg", ""));
                UserSession.getInstance().setLoggedIn(false);
                UserSession.getInstance().setAutoLogin(false);
                UserSession.getInstance().setToken("");
                owner.setResult(Activity.RESULT_OK);
                owner.finish();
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
