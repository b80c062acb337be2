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
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString);
      if (localJSONObject1.optInt("retcode", -1) == 0)
      {
        JSONArray localJSONArray = localJSONObject1.optJSONArray("data");
        int i = 0;
        while (localJSONArray != null && i < localJSONArray.length())
        {
          JSONObject localJSONObject2 = localJSONArray.optJSONObject(i);
          BusinessInfo businessInfo = new BusinessInfo();
          businessInfo.setImgs(localJSONObject2.optString("shop_imgs", ""));
          businessInfo.setId(localJSONObject2.optString("shop_code", ""));
          businessInfo.setName(localJSONObject2.optString("shop_name", ""));
          businessInfo.setType(localJSONObject2.optString("shop_type", ""));
          businessInfo.setImg(localJSONObject2.optString("shop_img", ""));
          businessInfo.setEval_count(localJSONObject2.optInt("eval_count", 0));
          businessInfo.setAvg_score(localJSONObject2.optString("avg_score", "0"));
          businessInfo.setLiulancishu(localJSONObject2.optString("shop_m_v_count", "0"));
          businessInfo.setLatitude(localJSONObject2.optDouble("latitude", 0.0D));
          businessInfo.setLongitude(localJSONObject2.optDouble("longitude", 0.0D));
          businessInfo.setAddress(localJSONObject2.optString("shop_address", ""));
          businessInfo.setDistance(localJSONObject2.optString("distance", "0"));
          businessInfo.setTel(localJSONObject2.optString("shop_tel", ""));
          businessInfo.setInfo(localJSONObject2.optString("shop_short_desc", ""));
          businessInfo.setLiulancishu(localJSONObject2.optString("shop_m_v_count", ""));
          businessInfo.setShop_dmoney(localJSONObject2.optString("shop_dmoney", "0"));
          businessInfo.setShop_cert(localJSONObject2.optString("shop_cert", "0"));
          businessInfo.setCoupon_count(localJSONObject2.optString("coupon_count", "0"));
          this.life.businesses.addEntity(businessInfo);
          i++;
        }
        this.life.merchantAdapter.notifyDataSetChanged();
        this.life.setListViewHeightBasedOnChildren(this.life.listView);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    if (this.loadingDialog.isShowing())
      this.loadingDialog.dismiss();
  }
}
