/*
 * Fills the details screen's gift object from the product-detail reply, then binds it to the views
 * and goes on to addToCart. Any non-zero retcode only shows the server message, since this handler
 * has no re-login branch. The progress dialog is closed after the reply is handled, whether or not
 * it parsed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailResponseHandler implements com.app.update.ResponseCallback {
	final ActionGrabAgainstDetails details;
	private final Dialog dialog;

	ProductDetailResponseHandler(ActionGrabAgainstDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(final String result) {
		try {
			final JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				// Each field falls back to an empty string, zero or 0.0 when it is missing, so a
				// partial reply still fills every gift field.
				final JSONObject data = json.optJSONObject("data");
				this.details.gift.setPro_name(data.optString("pro_name", ""));
				this.details.gift.setPro_num(data.optString("pro_number", ""));
				this.details.gift.setPro_brand(data.optString("pro_pinpai", ""));
				this.details.gift.setPro_unit(data.optString("pro_danwei", ""));
				this.details.gift.setPro_score(data.optInt("pro_score", 0));
				this.details.gift.setPro_amount(data.optInt("pro_amount", 0));
				this.details.gift.setPro_img_small(data.optString("pro_img_small", ""));
				this.details.gift.setPro_img_normal(data.optString("pro_img_normal", ""));
				this.details.gift.setPro_img_big(data.optString("pro_img_big", ""));
				// The view count comes from vcount. The sales count and comment count are stored
				// as text, while score, amount and rating are stored as numbers.
				this.details.gift.setPro_liulan(data.optInt("vcount", 0));
				this.details.gift.setPro_standard(data.optString("pro_standard", ""));
				this.details.gift.setPro_standards(data.optString("pro_standards", ""));
				this.details.gift.setPro_saled(data.optString("xiaoshou_count", ""));
				this.details.gift.setPro_desc(data.optString("pro_desc", ""));
				this.details.gift.setCommentNum(data.optString("eval_count", ""));
				this.details.gift.setCommentScore(data.optDouble("eval_score", 0D));
				// Binding comes after all the setters so the views show the new values. addToCart
				// then runs with the gift fully filled.
				this.details.bindGiftInfo();
				this.details.addToCart();
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
