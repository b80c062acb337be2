/*
 * Appends one page of merchant search results to SearchMerchantResult. On retcode 0, "msg" is
 * stored as the page count and each element of "data" becomes a BusinessInfo added to the
 * merchants list, after which the adapter is refreshed. A non-zero retcode shows the empty-result
 * view only if no merchants are loaded yet, so a failed later page leaves the existing list
 * visible. The loading dialog closes in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import net.zallenor.ddp.entity.BusinessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class SearchMerchantResponse implements ResponseCallback {
    final SearchMerchantResult result;
    private final Dialog dialog;

    SearchMerchantResponse(SearchMerchantResult result, Dialog dialog) {
        this.result = result;
        this.dialog = dialog;
    }

    public void onResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            if (json.optInt( "retcode", -1) == 0) {
                this.result.pageCount = json.optInt( "msg", 0);
                JSONArray array = json.optJSONArray( "data");
                // The null check sits in the loop condition, so a missing array adds nothing while
                // the page count is still updated.
                for (int i = 0; array != null && i < array.length(); ++i) {
                    json = array.optJSONObject(i);
                    BusinessInfo info = new BusinessInfo();
                    info.setImgs(json.optString( "shop_imgs", ""));
                    info.setId(json.optString("shop_code", ""));
                    info.setName(json.optString("shop_name", ""));
                    info.setType(json.optString( "shop_type", ""));
                    info.setImg(json.optString( "shop_img", ""));
                    info.setEval_count(json.optInt( "eval_count", 0));
                    info.setAvg_score( json.optString( "avg_score", "0"));
                    info.setLiulancishu( json.optString( "shop_m_v_count", "0"));
                    info.setLatitude(json.optDouble( "latitude", 0.0d));
                    info.setLongitude(json.optDouble( "longitude", 0.0d));
                    info.setAddress(json.optString("shop_address", ""));
                    info.setDistance(json.optString( "distance", "0"));
                    info.setTel( json.optString( "shop_tel", ""));
                    info.setInfo(json.optString( "shop_short_desc", ""));
                    // This second call replaces the value set from the same key above, so a
                    // missing shop_m_v_count ends up "" rather than "0".
                    info.setLiulancishu(json.optString("shop_m_v_count", ""));
                    info.setShop_dmoney(json.optString( "shop_dmoney", "0"));
                    info.setShop_cert( json.optString( "shop_cert", "0"));
                    info.setCoupon_count(json.optString("coupon_count", "0"));
                    // Items accumulate across pages; nothing here clears the list.
                    this.result.merchants.addEntity(info);
                }
                this.result.merchantAdapter.notifyDataSetChanged();
            } else {
                if (this.result.merchants.size() == 0) {
                    this.result.unsearchView.setVisibility(View.VISIBLE);
                    this.result.unsearchText.setText("木有搜到您期待的商家");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
