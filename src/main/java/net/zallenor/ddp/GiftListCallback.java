/*
 * Parses a gift list response into GiftInfo entities and shows them in the AdGiftList screen. Each
 * parsed item is appended to the shared gifts collection. Only the adapter for the current display
 * mode (list or picture) is told to refresh. The loading dialog passed in is closed whatever the
 * outcome.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GiftListCallback implements ResponseCallback {
	
	final AdGiftList adGiftList;
	private final Dialog dialog;

	GiftListCallback(AdGiftList adGiftList, Dialog dialog) {
		super();
		this.adGiftList = adGiftList;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try{
			JSONObject jo = new JSONObject(response);
			// A missing retcode falls back to -1, so only an explicit 0 counts as success. Any
			// other value shows the server's msg as a toast and adds nothing.
			if (jo.optInt("retcode", -1)==0){
				JSONArray ja = jo.optJSONArray("data");
				// Every string field defaults to "" and every numeric field to 0, so an item with
				// missing keys still yields a complete GiftInfo.
				for (int i = 0; i < ja.length(); i++){
					JSONObject jo2 = ja.optJSONObject(i);
					GiftInfo products = new GiftInfo();
					products.setPro_name(jo2.optString("pro_name",""));
					products.setPro_id(jo2.optString("m_pro_id",""));
					products.setPro_money(jo2.optString("product_money", ""));
					products.setPro_old_money(jo2.optString("pro_old_money", ""));
					products.setPro_num(jo2.optString("pro_number",""));
					products.setPro_brand(jo2.optString("pro_pinpai",""));
					products.setPro_unit(jo2.optString("pro_danwei",""));
					products.setPro_score(jo2.optInt("pro_score", 0));
					products.setPro_amount(jo2.optInt("pro_amount", 0));
					products.setPro_saled(jo2.optString("xiaoshou_count", ""));
					products.setPro_img_small(jo2.optString("pro_img_small",""));
					products.setPro_standard(jo2.optString("pro_standard",""));
					products.setPro_liulan(jo2.optInt("vcount", 0));
					// Items are appended, never cleared first. A reload only replaces the list if
					// the caller has already emptied gifts.
					adGiftList.gifts.addEntity(products);
				}
				// Only the adapter for the visible mode is notified. The other adapter learns of
				// the new data when it is next attached and asked for its count.
				if (adGiftList.isListMode)
					adGiftList.listAdapter.notifyDataSetChanged();
				else
					adGiftList.pictureAdapter.notifyDataSetChanged();
			}else {
				ToastUtil.showToast(jo.optString("msg", ""));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Runs after both success and a JSONException, so the loading dialog never stays on screen
		// after a reply arrives.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
