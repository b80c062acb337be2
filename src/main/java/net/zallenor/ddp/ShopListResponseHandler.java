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
          businessInfo.setId(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_code", ""))).toString());
          businessInfo.setName(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_name", ""))).toString());
          businessInfo.setType(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_type", ""))).toString());
          businessInfo.setImg(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_img", ""))).toString());
          businessInfo.setEval_count(localJSONObject2.optInt("eval_count", 0));
          businessInfo.setAvg_score(new StringBuilder(String.valueOf(localJSONObject2.optString("avg_score", "0"))).toString());
          businessInfo.setLiulancishu(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_m_v_count", "0"))).toString());
          businessInfo.setLatitude(localJSONObject2.optDouble("latitude", 0.0D));
          businessInfo.setLongitude(localJSONObject2.optDouble("longitude", 0.0D));
          businessInfo.setAddress(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_address", ""))).toString());
          businessInfo.setDistance(localJSONObject2.optString("distance", "0"));
          businessInfo.setTel(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_tel", ""))).toString());
          businessInfo.setInfo(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_short_desc", ""))).toString());
          businessInfo.setLiulancishu(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_m_v_count", ""))).toString());
          businessInfo.setShop_dmoney(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_dmoney", "0"))).toString());
          businessInfo.setShop_cert(new StringBuilder(String.valueOf(localJSONObject2.optString("shop_cert", "0"))).toString());
          businessInfo.setCoupon_count(new StringBuilder(String.valueOf(localJSONObject2.optString("coupon_count", "0"))).toString());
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
