/*
 * Handles the server reply for the default shipping address of a ConfirmOrder screen. A retcode of
 * 0 fills a new AddressInfo on the order and asks the screen to redraw its address text. A retcode
 * of -1 starts an AddressLoginRetry, which reloads the address after a fresh login or closes the
 * screen. The loading dialog is closed after every reply, whichever branch ran.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.AddressInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

/**
 * 收货地址请求的回调
 */

class AddressLoadCallback implements ResponseCallback
{
    /**
     * AddressLoginRetry reads this field to reach the screen it must reload or close.
     */
    final ConfirmOrder confirmOrder;
    private final Dialog dialog;

    AddressLoadCallback(ConfirmOrder order, Dialog loadingDialog)
    {
        confirmOrder = order;
        dialog = loadingDialog;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            // A reply with no retcode counts as -1, so it takes the re-login branch below.
            if (json.optInt("retcode", -1) == 0)
            {
                JSONObject data = json.optJSONObject("data");
                confirmOrder.addressInfo = new AddressInfo();
                // Each field falls back to "" when it is absent, so the address setters never
                // receive null text.
                confirmOrder.addressInfo.setAddressId(data.optString("address_id", ""));
                confirmOrder.addressInfo.setName(data.optString("name", ""));
                confirmOrder.addressInfo.setAcceptName(data.optString("AccName", ""));
                confirmOrder.addressInfo.setAddress(data.optString("AccAddress", ""));
                confirmOrder.addressInfo.setCode(data.optString("AccZip", ""));
                confirmOrder.addressInfo.setTelephone(data.optString("AccTel", ""));
                confirmOrder.addressInfo.setProvince(data.optString("AccProvince", ""));
                confirmOrder.addressInfo.setCity(data.optString("AccCity", ""));
                confirmOrder.addressInfo.setArea(data.optString("AccDistrict", ""));
                confirmOrder.addressInfo.setState(data.optString("state", ""));
                confirmOrder.refreshAddressText();
            }
            else if (json.optInt("retcode", -1) == -1)
            {
                (new AddressLoginRetry(this, confirmOrder)).login(0);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // This check sits outside the try, so the dialog also closes when the reply is not valid
        // JSON.
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
