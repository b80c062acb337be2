package net.zallenor.ddp;

import android.content.Intent;

import java.util.ArrayList;

import net.zallenor.ddp.entity.CartOrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;

class CartOrderResponseHandler
implements ResponseCallback
{
  final ActionGiftDetails details;

  CartOrderResponseHandler(ActionGiftDetails details)
  {
    this.details = details;
  }

  @Override
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.optInt("retcode", -1) == 0)
      {
        // "msg" holds the cart number of the item just added
        String str = localJSONObject.optString("msg", "");
        JSONArray localJSONArray = localJSONObject.optJSONArray("data");
        int i = 0;
        while (i < localJSONArray.length())
        {
          JSONObject localJSONObject2 = localJSONArray.optJSONObject(i);
          if (str.equals(localJSONObject2.optString("CartNumber", "")))
          {
            CartOrderInfo cartOrderInfo = new CartOrderInfo();
            cartOrderInfo.setPro_id(localJSONObject2.optString("CartNumber", ""));
            cartOrderInfo.setPro_num(localJSONObject2.optString("ProductNumber", ""));
            cartOrderInfo.setPro_name(localJSONObject2.optString("ProductName", ""));
            cartOrderInfo.setPro_img_small(localJSONObject2.optString("ProductImg", ""));
            cartOrderInfo.setPro_standard(localJSONObject2.optString("Standards", "[]"));
            cartOrderInfo.setPro_score(localJSONObject2.optInt("Score", 0));
            cartOrderInfo.setPro_bag_num(localJSONObject2.optInt("Nums", 0));
            cartOrderInfo.setPro_edit_num(localJSONObject2.optInt("Nums", 0));
            cartOrderInfo.setCanChangeNum(localJSONObject2.optBoolean("CanChangeNum", false));
            cartOrderInfo.setPro_amount(localJSONObject2.optInt("ProductAmont", 0));
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(cartOrderInfo);
            Intent localIntent = new Intent(this.details, ConfirmOrder.class);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            localIntent.putExtra("orders", localArrayList);
            localIntent.putExtra("isSingle", false);
            this.details.startActivity(localIntent);
            break;
          }
          ++i;
        }
      }
      else
      {
        if (localJSONObject.optInt("retcode", -1) == -1)
        {
          // session expired: log in again, then repeat the request
          new CartOrderLoginRetry(this, this.details).login(2);
        }else{
        	ToastUtil.showToast(localJSONObject.optString("msg", ""));
        	this.details.addButton.setBackgroundResource(R.drawable.button_noenough_click);
    		this.details.addButton.setClickable(false);
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
