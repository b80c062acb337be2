/*
 * Parses the GrouponList product page. On retcode 0 it records the total page count in pageSize,
 * appends one ActionGiftInfo per data entry to the shared products and refreshes the adapter.
 * Other codes change nothing. The loading dialog is dismissed afterwards if showing.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.ActionGiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GrouponListResponseHandler implements ResponseCallback {
	
	final GrouponList grouponList;
	private final Dialog dialog;

	GrouponListResponseHandler(GrouponList grouponList, Dialog dialog) {
		super();
		this.grouponList = grouponList;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try{
			JSONObject jo = new JSONObject(response);
			if (jo.optInt("retcode", -1) == 0) {
				// A missing msg gives 0 pages, so later scroll-to-end checks load nothing more.
				grouponList.pageSize = jo.optInt("msg", 0);//总页数
				JSONArray data = jo.optJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo4 = data.optJSONObject(i);
					ActionGiftInfo products = new ActionGiftInfo();
					products.setActNumber(jo4.optString("act_number",""));
					products.setPro_num(jo4.optString("pro_number",""));
					products.setActName(jo4.optString("act_name",""));
					products.setActPic(jo4.optString("act_pic",""));
					// Scores and times stay strings, defaulting to "0" when absent.
					products.setActOldScore(jo4.optString("act_old_score", "0"));
					products.setActScore(jo4.optString("act_score", "0"));
					products.setActStartTime(jo4.optString("act_s_time", "0"));
					products.setActEndTime(jo4.optString("act_e_time", "0"));
					products.setPro_amount(jo4.optInt("act_amount", 0));
					products.setPro_saled(jo4.optString("act_pnums", "0"));
					// Entries are appended, so each page adds to the products already shown.
					grouponList.products.addEntity(products);
				}
				grouponList.adapter.notifyDataSetChanged();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
