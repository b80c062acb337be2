/*
 * Handles the server reply to an action sent from BrandGiftList. For retcode 0, and for any code
 * other than -1, it shows the server's msg text as a toast. A retcode of -1, or no retcode at all,
 * starts BrandGiftLoginRetry, which repeats favoriteSpecial after logging in again. The loading
 * dialog is closed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

/**
 * 服务器回调
 */

class BrandGiftActionCallback implements ResponseCallback
{
    final BrandGiftList brandGiftList;
    private final Dialog dialog;

    BrandGiftActionCallback(BrandGiftList list, Dialog loadingDialog)
    {
        brandGiftList = list;
        dialog = loadingDialog;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            if (json.optInt("retcode", -1) == 0)
            {
                ToastUtil.showToast(json.optString("msg", ""));
            }

            else if(json.optInt("retcode", -1) == -1)
            {
                (new BrandGiftLoginRetry(this, brandGiftList)).login(0);
            }

            else
            {
                ToastUtil.showToast(json.optString("msg", ""));
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
