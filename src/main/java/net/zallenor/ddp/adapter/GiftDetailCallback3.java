/*
 * Handles the product-detail reply for a gift row. A zero retcode copies the reply's product
 * fields onto the row's GiftInfo and opens GiftDetails with it, and any other code toasts the
 * server message. The loading dialog is dismissed in every path that returns normally.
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

class GiftDetailCallback3 implements ResponseCallback {

	final GiftAdapter2 owner;

	private final GiftInfo gift;

	private final Dialog dialog;

	GiftDetailCallback3(final GiftAdapter2 owner,
			final GiftInfo gift, final Dialog dialog) {
		this.owner = owner;
		this.gift = gift;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String content) {
		try {
			final JSONObject rspObject = new JSONObject(content);
			// Without a retcode key the default -1 is compared, so a reply counts as a success
			// only when it carries 0.
			if (rspObject.optInt("retcode", -1) == 0) {
				final JSONObject data = rspObject.optJSONObject("data");

				// gift is the entity object from the adapter's list, so these updates also change
				// what the list row holds.
				gift.setPro_name(data.optString("pro_name", "") + "");
				gift.setPro_num(data.optString("pro_number", "") + "");
				gift.setPro_brand(data.optString("pro_pinpai", "") + "");
				gift.setPro_unit(data.optString("pro_danwei", "") + "");
				// Numeric fields fall back to 0 or 0.0 when absent, while counts such as
				// xiaoshou_count and eval_count are kept as strings with "" as default.
				gift.setPro_score(data.optInt("pro_score",0));
				gift.setPro_amount(data.optInt("pro_amount", 0));
				
				gift.setPro_img_small(data.optString("pro_img_small", "") + "");
				gift.setPro_img_normal(data.optString("pro_img_normal", "") + "");
				gift.setPro_img_big(data.optString("pro_img_big", "") + "");

				gift.setPro_liulan(data.optInt("vcount", 0));
				gift.setPro_standard(data.optString("pro_standard", "")
						+ "");

				gift.setPro_standards(data.optString("pro_standards", "")
						+ "");
				gift.setPro_saled(data.optString("xiaoshou_count", "") + "");
				
				gift.setPro_desc(data.optString("pro_desc", "") + "");
				
				gift.setCommentNum(data.optString("eval_count", "") + "");
				
				gift.setCommentScore(data.optDouble("eval_score", 0.0));
				
				final Intent intent = new Intent(owner.context,
						GiftDetails.class);
				intent.putExtra("gift", gift);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				owner.context.startActivity(intent);
			} else {
				ToastUtil.showToast(rspObject.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
