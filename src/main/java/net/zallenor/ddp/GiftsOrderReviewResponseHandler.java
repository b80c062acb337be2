/*
 * Handles the order review product list response by retcode. A 0 appends one Prodingdan per data
 * entry to the activity's items and refreshes its adapter. A -1 starts an auto-login that repeats
 * the load, and any other code shows the server message.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.Prodingdan;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GiftsOrderReviewResponseHandler implements ResponseCallback {
	
	final GiftsdingdanpingjiaActivity activity;
	private final Dialog dialog;

	GiftsOrderReviewResponseHandler(GiftsdingdanpingjiaActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			if (jo.optInt("retcode", -1) == 0) {
				JSONArray ja = jo.optJSONArray("data");
				for (int i = 0; i < ja.length(); i++){
					JSONObject jo2 = ja.optJSONObject(i);
					Prodingdan prodingdan = new Prodingdan();
					prodingdan.setPro_name(jo2.optString("ProductName", ""));
					prodingdan.setPro_num(jo2.optString("ProductNumber", ""));
					activity.items.add(prodingdan);
				}
				activity.adapter.notifyDataSetChanged();
			} else if (jo.optInt("retcode", -1) == -1){
				// The callback keeps this handler so its reRequest can reach the same activity.
				new GiftsOrderReviewLoginCallback(this, activity).login(0);
			} else {
				ToastUtil.showToast(jo.optString("msg", ""));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
