/*
 * Fills in full details for one GrouponList item and opens it. On retcode 0 it copies fields from
 * the data object into the ActionGiftInfo at the stored position and starts ActionGiftDetails with
 * it as the gift extra. Other codes show the server message, and the loading dialog is then
 * dismissed if showing.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GrouponListDetailResponseHandler implements ResponseCallback {
	
	final GrouponList grouponList;
	private final int position;
	private final Dialog dialog;

	GrouponListDetailResponseHandler(GrouponList grouponList, int position, Dialog dialog) {
		super();
		this.grouponList = grouponList;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try{
			JSONObject jo = new JSONObject(response);
			if (jo.optInt("retcode", -1)==0){
				JSONObject final_data = jo.optJSONObject("data");
				// Updates the object already held in the list rather than a new one, so the listed
				// item keeps the fetched details too; the cast requires the entry at this position
				// to be an ActionGiftInfo.
				ActionGiftInfo products = (ActionGiftInfo) grouponList.products.get(position);
				products.setPro_name(final_data.optString("pro_name", ""));
				products.setPro_num(final_data.optString("pro_number",""));
				products.setPro_brand(final_data.optString("pro_pinpai",""));
				products.setPro_unit(final_data.optString("pro_danwei",""));
				products.setPro_score(final_data.optInt("pro_score", 0));
				products.setPro_img_small(final_data.optString("pro_img_small",""));
				products.setPro_img_normal(final_data.optString("pro_img_normal",""));
				products.setPro_img_big(final_data.optString("pro_img_big",""));
				products.setPro_liulan(final_data.optInt("vcount",0));
				products.setPro_standard(final_data.optString("pro_standard",""));
				products.setPro_standards(final_data.optString("pro_standards",""));
				products.setPro_desc(final_data.optString("pro_desc",""));
				products.setCommentNum(final_data.optString("eval_count",""));
				products.setCommentScore(final_data.optDouble("eval_score", 0D));
				
				Intent i = new Intent(grouponList, ActionGiftDetails.class);
				// putExtra accepts an object only as Serializable or Parcelable, so ActionGiftInfo
				// is one of those.
				i.putExtra("gift", products);
				// CLEAR_TOP removes activities above an existing ActionGiftDetails instead of
				// stacking another one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				grouponList.startActivity(i);
				
			}else {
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
