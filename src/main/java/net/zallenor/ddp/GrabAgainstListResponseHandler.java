/*
 * Parses the GrabAgainstList response. On retcode 0 it stores the total page count from msg,
 * appends one ActionGiftInfo per data entry to the shared items and refreshes the adapter. Any
 * other code leaves the list unchanged. The loading dialog is dismissed afterwards if still
 * showing.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.ActionGiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GrabAgainstListResponseHandler implements ResponseCallback {
	
	final GrabAgainstList grabAgainstList;
	private final Dialog dialog;
	
	GrabAgainstListResponseHandler(GrabAgainstList grabAgainstList, Dialog dialog) {
		super();
		this.grabAgainstList = grabAgainstList;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try{
			JSONObject jo = new JSONObject(response);
			if (jo.optInt("retcode", -1)==0){
				// The total page count arrives in the msg field; a missing value gives 0, which
				// stops further paging.
				grabAgainstList.pageTotal = jo.optInt("msg", 0);
				JSONArray ja = jo.optJSONArray("data");
				for (int i = 0; i < ja.length(); i++){
					JSONObject jo2 = ja.optJSONObject(i);
					ActionGiftInfo gift = new ActionGiftInfo();
					gift.setActNumber(jo2.optString("act_number",""));
					gift.setPro_num(jo2.optString("pro_number",""));
					gift.setActName(jo2.optString("act_name",""));
					gift.setActPic(jo2.optString("act_pic",""));
					// Scores and times are kept as strings, defaulting to "0" when absent.
					gift.setActOldScore(jo2.optString("act_old_score","0"));
					gift.setActScore(jo2.optString("act_score","0"));
					gift.setActStartTime(jo2.optString("act_s_time","0"));
					gift.setActEndTime(jo2.optString("act_e_time","0"));
					// act_amount is read as an int; act_pnums is stored as the sold count string.
					gift.setPro_amount(jo2.optInt("act_amount", 0));
					gift.setPro_saled(jo2.optString("act_pnums","0"));
					grabAgainstList.items.addEntity(gift);
				}
				grabAgainstList.adapter.notifyDataSetChanged();
				}
		}catch(JSONException e){
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	
	}

}
