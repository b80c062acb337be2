/*
 * Fills the Life screen's merchant list from a shop-list reply. Each data entry becomes a
 * BusinessInfo appended to life.businesses; then the adapter is refreshed and the list view
 * resized. A non-zero retcode adds nothing and shows no message. The loading dialog is dismissed
 * afterwards, including when parsing fails.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.BusinessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class ShopListResponseHandler
implements ResponseCallback
{
  final Life life;
  private final Dialog loadingDialog;

  ShopListResponseHandler(Life life, Dialog dialog)
  {
    this.life = life;
    this.loadingDialog = dialog;
  }

  @Override
  public void onResponse(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      if (json.optInt("retcode", -1) == 0)
      {
        JSONArray items = json.optJSONArray("data");
        int i = 0;
        // A missing data array counts as empty, so the adapter is still refreshed, with no new
        // rows.
        while (items != null && i < items.length())
        {
          JSONObject item = items.optJSONObject(i);
          BusinessInfo businessInfo = new BusinessInfo();
          businessInfo.setImgs(item.optString("shop_imgs", ""));
          businessInfo.setId(item.optString("shop_code", ""));
          businessInfo.setName(item.optString("shop_name", ""));
          businessInfo.setType(item.optString("shop_type", ""));
          businessInfo.setImg(item.optString("shop_img", ""));
          businessInfo.setEval_count(item.optInt("eval_count", 0));
          businessInfo.setAvg_score(item.optString("avg_score", "0"));
          businessInfo.setLiulancishu(item.optString("shop_m_v_count", "0"));
          businessInfo.setLatitude(item.optDouble("latitude", 0.0D));
          businessInfo.setLongitude(item.optDouble("longitude", 0.0D));
          businessInfo.setAddress(item.optString("shop_address", ""));
          businessInfo.setDistance(item.optString("distance", "0"));
          businessInfo.setTel(item.optString("shop_tel", ""));
          businessInfo.setInfo(item.optString("shop_short_desc", ""));
          // This second setLiulancishu call overrides the first, so a missing shop_m_v_count ends
          // up as an empty string rather than "0".
          businessInfo.setLiulancishu(item.optString("shop_m_v_count", ""));
          businessInfo.setShop_dmoney(item.optString("shop_dmoney", "0"));
          businessInfo.setShop_cert(item.optString("shop_cert", "0"));
          businessInfo.setCoupon_count(item.optString("coupon_count", "0"));
          // Entries are added to the existing list; nothing in this handler clears it.
          this.life.businesses.addEntity(businessInfo);
          i++;
        }
        this.life.merchantAdapter.notifyDataSetChanged();
        this.life.setListViewHeightBasedOnChildren(this.life.listView);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (this.loadingDialog.isShowing())
      this.loadingDialog.dismiss();
  }
}
