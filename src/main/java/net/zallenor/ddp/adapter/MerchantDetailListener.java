/*
 * Turns the JSON reply of the merchant info request made by MerchantAdapter into an opened
 * MerchantDetails screen. With retcode 0 it copies fields of data onto the BusinessInfo it holds,
 * then starts MerchantDetails with that object as the business extra. Otherwise it toasts msg. The
 * dialog is dismissed after either branch and after a JSON parse error.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.MerchantDetails;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantDetailListener implements ResponseCallback {
    final MerchantAdapter owner;
    private final BusinessInfo business;
    private final Dialog dialog;

    MerchantDetailListener(MerchantAdapter owner, BusinessInfo business, Dialog dialog) {
        this.owner = owner;
        this.business = business;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // A missing retcode defaults to -1 and is treated as a failure.
            if(result.optInt("retcode", -1) != 0) {
                ToastUtil.showToast(result.optString("msg", ""));
            }
            else {
                JSONObject data = result.optJSONObject("data");
                this.business.setImgs(data.optString("shop_imgs", ""));
                // The id is replaced with the shop_code from the reply. Missing keys fall back to
                // empty strings, 0 or 0.0, so absent coordinates become 0,0.
                this.business.setId(data.optString("shop_code", "") + "");
                this.business.setName(data.optString("shop_name", "") + "");
               
                this.business.setType(data.optString("shop_type", "") + "");
                
                this.business.setEval_count(data.optInt("eval_count", 0));
                this.business.setLatitude(data.optDouble("latitude", 0));
                this.business.setLongitude(data.optDouble("longitude", 0));
                this.business.setAddress(data.optString("shop_address", "") + "");
                this.business.setTel(data.optString("shop_tel", "") + "");
                
                this.business.setInfo(data.optString("shop_short_desc", "") + "");
                this.business.setShop_card(data.optString("shop_card", "") + "");
                Intent intent = new Intent(this.owner.context, MerchantDetails.class);
                intent.putExtra("business", this.business);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.owner.context.startActivity(intent);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        // Dismissal sits outside the try, so the dialog closes whether the reply succeeded, failed
        // or could not be parsed.
        if(this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
