/*
 * Fills a BusinessInfo handed in by SearchMerchantResult with the fields of the server's shop
 * detail reply and opens MerchantDetails with it. The object is changed in place, so the caller's
 * own reference sees the new values too. Only retcode 0 leads anywhere; other codes just close the
 * loading dialog, which is closed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.entity.BusinessInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class MerchantDetailResponse implements ResponseCallback {
    final SearchMerchantResult result;
    private final BusinessInfo info;
    private final Dialog dialog;

    MerchantDetailResponse(SearchMerchantResult result, BusinessInfo info, Dialog dialog) {
        this.result = result;
        this.info = info;
        this.dialog = dialog;
    }

    public void onResponse(String string) {
        try {
            Intent details;
            JSONObject json = new JSONObject(string);
            if (json.optInt( "retcode", -1) == 0) {
                json = json.optJSONObject( "data");
                // Fields absent from the reply overwrite earlier values with defaults, e.g. a
                // missing distance becomes "0".
                info.setImgs(json.optString( "shop_imgs", ""));
                info.setId(json.optString( "shop_code", ""));
                info.setName(json.optString( "shop_name", ""));
                info.setType(json.optString( "shop_type", ""));
                info.setImg(json.optString( "shop_img", ""));
                info.setEval_count(json.optInt( "eval_count", 0));
                info.setLatitude(json.optDouble( "latitude", 0.0d));
                info.setLongitude(json.optDouble( "longitude", 0.0d));
                info.setAddress(json.optString( "shop_address", ""));
                info.setDistance(json.optString( "distance", "0"));
                info.setTel( json.optString( "shop_tel", ""));
                info.setInfo(json.optString( "shop_short_desc", ""));
                info.setShop_card( json.optString( "shop_card", ""));
                SearchMerchantResult searchMerchantResult = this.result;
                details = new Intent(this.result, MerchantDetails.class);
                details.putExtra("business", this.info);
                details.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started with startActivity rather than for a result, so the search screen gets
                // no callback when the details close.
                searchMerchantResult.startActivity(details);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
