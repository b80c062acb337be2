/*
 * Handles the product-detail reply for GiftGridAdapter2. With retcode 0 it overwrites the fields
 * of the GiftInfo from the adapter's list with the data object's values, so the list entry itself
 * is updated. It then starts VIPDetails carrying the gift and flag 1. Any other retcode shows the
 * server's msg, and a JSONException is only printed. The loading dialog is closed afterwards in
 * every case.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.VIPDetails;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GiftGridDetailCallback implements ResponseCallback {
	private final GiftInfo gift;
	private final Dialog dialog;

	final GiftGridAdapter2 adapter;

	GiftGridDetailCallback(GiftGridAdapter2 adapter, GiftInfo gift, Dialog dialog) {
		this.adapter = adapter;
		this.gift = gift;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject main = new JSONObject(response);
			// A retcode absent or not numeric becomes -1 here, so it is reported through the msg
			// toast.
			int retcode = main.optInt("retcode", -1);
			if (retcode == 0) {
				// Missing keys default to an empty string, 0 or 0.0, so every setter below
				// receives a value.
				JSONObject object = main.optJSONObject("data");
				gift.setPro_name(object.optString("pro_name", ""));
				gift.setPro_num(object.optString("pro_number", ""));
				gift.setPro_brand(object.optString("pro_pinpai", ""));
				gift.setPro_unit(object.optString("pro_danwei", ""));
				gift.setPro_score(object.optInt("pro_score", 0));
				gift.setPro_amount(object.optInt("pro_amount", 0));
				gift.setPro_img_small(object.optString("pro_img_small", ""));
				gift.setPro_img_normal(object.optString("pro_img_normal", ""));
				gift.setPro_img_big(object.optString("pro_img_big", ""));
				gift.setPro_liulan(object.optInt("vcount", 0));
				gift.setPro_standard(object.optString("pro_standard", ""));
				gift.setPro_standards(object.optString("pro_standards", ""));
				gift.setPro_saled(object.optString("xiaoshou_count", ""));
				gift.setPro_desc(object.optString("pro_desc", ""));
				gift.setCommentNum(object.optString("eval_count", ""));
				gift.setCommentScore(object.optDouble("eval_score", 0));
				Intent intent = new Intent(adapter.context, VIPDetails.class);
				// This flag is 1, whereas GiftDetailCallback2 sends 0.
				intent.putExtra("flag", 1);
				intent.putExtra("gift", gift);
				// An existing VIPDetails in the task has the activities above it cleared rather
				// than getting a new instance stacked on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				adapter.context.startActivity(intent);
			} else {
				ToastUtil.showToast(main.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try block, so a reply that fails to parse still closes the dialog.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
