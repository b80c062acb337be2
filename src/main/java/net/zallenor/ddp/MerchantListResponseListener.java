/*
 * Turns a merchant-list reply into BusinessInfo entries for a MerchantList screen. When append is
 * false, the current list is emptied first. On retcode 0, pageCount is taken from msg, each data
 * entry is mapped field by field and added to merchants, and the adapter is notified once after
 * the loop. The dialog is dismissed at the end.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.BusinessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class MerchantListResponseListener implements ResponseCallback {
    private final boolean append;
    private final Dialog dialog;
    final MerchantList owner;

    MerchantListResponseListener(MerchantList owner, boolean append, Dialog dialog) {
        this.owner = owner;
        this.append = append;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Clearing comes before parsing, so a non-appending load whose reply fails to parse or
            // has a non-zero retcode leaves the list empty.
            if (!this.append) {
                this.owner.merchants.clear();
                this.owner.merchantAdapter.notifyDataSetChanged();
            }
            JSONObject json = new JSONObject(response);
            if (json.optInt("retcode", -1) == 0) {
                // msg is used directly as the number of pages, with no division;
                // MerchantListScrollListener compares pageIndex against it.
                this.owner.pageCount = json.optInt("msg", 0);
                JSONArray array = json.optJSONArray("data");
                // A missing data array skips the loop, but the adapter is still notified below.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    BusinessInfo business = new BusinessInfo();
                    business.setImgs(obj.optString("shop_imgs", ""));
                    business.setId(obj.optString("shop_code", "") + "");
                    business.setName(obj.optString("shop_name", "") + "");
                    business.setType(obj.optString("shop_type", "") + "");
                    business.setImg(obj.optString("shop_img", "") + "");
                    business.setEval_count(obj.optInt("eval_count", 0));
                    business.setAvg_score(obj.optString("avg_score", "0") + "");
                    business.setLiulancishu(obj.optString("shop_m_v_count", "0") + "");
                    business.setLatitude(obj.optDouble("latitude", 0));
                    business.setLongitude(obj.optDouble("longitude", 0));
                    business.setAddress(obj.optString("shop_address", "") + "");
                    business.setDistance(obj.optString("distance", "0"));
                    business.setTel(obj.optString("shop_tel", "") + "");
                    business.setInfo(obj.optString("shop_short_desc", "") + "");
                    // shop_m_v_count is set a second time here, with an empty-string default; this
                    // later value is the one kept, so a missing key yields "" rather than "0".
                    business.setLiulancishu(obj.optString("shop_m_v_count", "") + "");
                    business.setShop_dmoney(obj.optString("shop_dmoney", "0") + "");
                    business.setShop_cert(obj.optString("shop_cert", "0") + "");
                    business.setCoupon_count(obj.optString("coupon_count", "0") + "");
                    this.owner.merchants.addEntity(business);
                }
                this.owner.merchantAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
