/*
 * Turns the product detail response for GiftGridAdapter4 into a filled GiftInfo. When retcode is
 * 0, the data object's fields overwrite the tapped gift, and GiftDetails starts with that gift
 * under the "gift" extra. Any other code shows the server's msg as a toast. The dialog shown by
 * the adapter is closed afterwards in each of these cases.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.GiftDetails;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GiftGridDetailCallback2 implements ResponseCallback {

	final GiftGridAdapter4 owner;

	private final GiftInfo info;

	private final Dialog dialog;

	GiftGridDetailCallback2(GiftGridAdapter4 owner, GiftInfo gift,
			Dialog dialog) {
		this.owner = owner;
		this.info = gift;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		
		try {
			JSONObject jo = new JSONObject(response);
			// An absent retcode reads as -1, so a response without a status goes to the toast
			// branch.
			if (jo.optInt("retcode", -1) == 0) {
				jo = jo.optJSONObject("data");
				info.setPro_name(jo.optString("pro_name", ""));
				info.setPro_num(jo.optString("pro_number", ""));
				info.setPro_brand(jo.optString("pro_pinpai", ""));
				info.setPro_unit(jo.optString("pro_danwei", ""));
				// Numeric fields default to 0 and text fields to an empty string when a key is
				// missing.
				info.setPro_score(jo.optInt("pro_score", 0));
				info.setPro_amount(jo.optInt("pro_amount", 0));
				info.setPro_img_small(jo.optString("pro_img_small", ""));
				info.setPro_img_normal(jo.optString("pro_img_normal", ""));
				info.setPro_img_big(jo.optString("pro_img_big", ""));
				info.setPro_liulan(jo.optInt("vcount", 0));
				info.setPro_standard(jo.optString("pro_standard", ""));
				info.setPro_standards(jo.optString("pro_standards", ""));
				info.setPro_saled(jo.optString("xiaoshou_count", ""));
				info.setPro_desc(jo.optString("pro_desc", ""));
				info.setCommentNum(jo.optString("eval_count", ""));
				info.setCommentScore(jo.optDouble("eval_score", 0));
				Intent intent = new Intent(owner.context, GiftDetails.class);
				intent.putExtra("gift", info);
				// CLEAR_TOP brings an existing GiftDetails in the task forward and closes the
				// activities above it, instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				owner.context.startActivity(intent);
			} else {
				ToastUtil.showToast(jo.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, an error code or a caught JSONException alike.
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
