/*
 * Handles the server reply after ActionGiftDetails adds an item to the cart. On success it finds
 * the returned cart entry whose CartNumber matches msg, copies it into a one-item order list and
 * opens ConfirmOrder. Retcode -1 hands off to CartOrderLoginRetry. Any other code shows the
 * message and disables the add button.
 */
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
  public void onResponse(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      // A reply without retcode reads as -1, so it takes the re-login branch rather than counting
      // as success.
      if (json.optInt("retcode", -1) == 0)
      {
        // "msg" holds the cart number of the item just added
        String cartNumber = json.optString("msg", "");
        // Only the first matching entry is used, because the loop breaks once ConfirmOrder is
        // started; if no entry matches, no screen opens.
        JSONArray items = json.optJSONArray("data");
        int i = 0;
        while (i < items.length())
        {
          JSONObject item = items.optJSONObject(i);
          if (cartNumber.equals(item.optString("CartNumber", "")))
          {
            CartOrderInfo cartOrderInfo = new CartOrderInfo();
            cartOrderInfo.setPro_id(item.optString("CartNumber", ""));
            cartOrderInfo.setPro_num(item.optString("ProductNumber", ""));
            cartOrderInfo.setPro_name(item.optString("ProductName", ""));
            cartOrderInfo.setPro_img_small(item.optString("ProductImg", ""));
            cartOrderInfo.setPro_standard(item.optString("Standards", "[]"));
            cartOrderInfo.setPro_score(item.optInt("Score", 0));
            // Nums seeds both the bag count and the editable count, so the two start out equal.
            cartOrderInfo.setPro_bag_num(item.optInt("Nums", 0));
            cartOrderInfo.setPro_edit_num(item.optInt("Nums", 0));
            cartOrderInfo.setCanChangeNum(item.optBoolean("CanChangeNum", false));
            cartOrderInfo.setPro_amount(item.optInt("ProductAmont", 0));
            ArrayList orders = new ArrayList();
            orders.add(cartOrderInfo);
            Intent intent = new Intent(this.details, ConfirmOrder.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("orders", orders);
            intent.putExtra("isSingle", false);
            this.details.startActivity(intent);
            break;
          }
          ++i;
        }
      }
      else
      {
        if (json.optInt("retcode", -1) == -1)
        {
          // session expired: log in again, then repeat the request
          new CartOrderLoginRetry(this, this.details).login(2);
        }else{
        	ToastUtil.showToast(json.optString("msg", ""));
        	// The add button is greyed out and made unclickable, so the user cannot resend the
        	// same request from this screen.
        	this.details.addButton.setBackgroundResource(R.drawable.button_noenough_click);
    		this.details.addButton.setClickable(false);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
