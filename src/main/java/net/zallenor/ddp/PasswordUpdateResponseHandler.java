/*
 * Handles the reply to a password change. On retcode 0 it stores the new password in the user
 * session and toasts the message. It then clears the logged-in flag, the auto-login flag and the
 * token, and finishes the screen with RESULT_OK. Any other code, including a missing one, just
 * toasts the server message. The progress dialog is dismissed after every reply, even one that
 * fails to parse.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordUpdateResponseHandler implements ResponseCallback
{

    final UpdatePassword owner;

    private final String password;

    private final Dialog dialog;

    PasswordUpdateResponseHandler(UpdatePassword owner, String password,
            Dialog dialog)
    {
        this.owner = owner;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String result)
    {
        try
        {
            JSONObject obj = new JSONObject(result);
            // 成功
            if (obj.optInt("retcode", -1) == 0)
            {
                UserSession.getInstance().setPassword(password);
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
