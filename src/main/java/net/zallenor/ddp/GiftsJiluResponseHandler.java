/*
 * Parses a GiftsJilu records response. On retcode 0 it stores the page count, appends one Jilu per
 * data entry to the shared items and refreshes the adapter. It then dismisses the loading dialog
 * if it is still showing, including after a caught JSON parse error.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.Jilu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GiftsJiluResponseHandler implements ResponseCallback {
	
	final GiftsJilu giftsJilu;
	private final Dialog dialog;

	GiftsJiluResponseHandler(GiftsJilu giftsJilu, Dialog dialog) {
		super();
		this.giftsJilu = giftsJilu;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try{
			JSONObject jo = new JSONObject(response);
			// A missing retcode reads as -1, so only an explicit 0 counts as success.
			if (jo.optInt("retcode", -1)==0){
				// The total page count arrives in the msg field; a missing value gives 0.
				giftsJilu.pageTotal = jo.optInt("msg", 0);
				JSONArray ja = jo.optJSONArray("data");
				for (int i = 0; i < ja.length(); i++){
					JSONObject jo2 = ja.optJSONObject(i);
					Jilu jilu = new Jilu();
					jilu.setUserName(jo2.optString("r_name",""));
					jilu.setNums(jo2.optInt("r_nums",0));
					jilu.setScore(jo2.optInt("r_score",0));
					jilu.setData(jo2.optString("r_date",""));
					giftsJilu.items.addEntity(jilu);
				}
				giftsJilu.adapter.notifyDataSetChanged();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
