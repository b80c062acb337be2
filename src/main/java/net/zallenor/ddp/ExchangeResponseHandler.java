/*
 * Turns a successful exchange reply into a one-item order and opens ConfirmOrder with it. On
 * success the reply's msg carries a cart number. The handler scans the data array for the entry
 * with that CartNumber and copies it into a CartOrderInfo, which it passes as a serialized list.
 * Retcode -1 starts an automatic re-login that repeats joinActivity. Any other code shows the
 * message and disables the add button.
 */
package net.zallenor.ddp;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExchangeResponseHandler implements com.app.update.ResponseCallback {
	final ActionGrabAgainstDetails details;

	ExchangeResponseHandler(ActionGrabAgainstDetails details) {
		this.details = details;
	}

	@Override
	public void onResponse(final String result) {
		try {
			final JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				// Here msg is used as the key for the new cart entry, not as display text.
				String cartNum = json.optString("msg", "");
				JSONArray jSONArray = json.optJSONArray("data");
				// Only the first entry whose CartNumber matches is used. If none matches, the loop
				// ends and no screen opens.
				for (int i = 0; i < jSONArray.length(); i++) {
					final JSONObject data = jSONArray.optJSONObject(i);
					if (cartNum.equals(data.optString("CartNumber", ""))) {
						final List<CartOrderInfo> orders = new ArrayList();
						CartOrderInfo pro = new CartOrderInfo();
						pro.setPro_id(data.optString("CartNumber", ""));
						pro.setPro_num(data.optString("ProductNumber", ""));
						pro.setPro_name(data.optString("ProductName", ""));
						pro.setPro_img_small(data.optString("ProductImg", ""));
						// When Standards is missing it defaults to the text of an empty JSON
						// array, not an empty string.
						pro.setPro_standard(data.optString("Standards", "[]"));
						pro.setPro_score(data.optInt("Score", 0));
						pro.setPro_bag_num(data.optInt("Nums", 0));
						// Nums sets both the stored quantity and the editable quantity, so the two
						// start out equal.
						pro.setPro_edit_num(data.optInt("Nums", 0));
						pro.setCanChangeNum(data.optBoolean("CanChangeNum", false));
						pro.setPro_amount(data.optInt("ProductAmont", 0));
						orders.add(pro);

						final Intent intent = new Intent(this.details, ConfirmOrder.class);
						// With CLEAR_TOP, if ConfirmOrder is already in the task, the screens
						// above it are closed instead of a new copy being stacked on top.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("orders", (Serializable) orders);
						intent.putExtra("isSingle", false);
						this.details.startActivity(intent);
						return;
					}

				}
			} else if (json.optInt("retcode", -1) == -1) {
				new ExchangeReloginCallback(this, this.details).login(2);
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
				// For other codes the button gets a different background and stops responding to
				// taps, which blocks repeat attempts from this screen.
				this.details.addButton.setBackgroundResource(R.drawable.button_noenough_click);
				this.details.addButton.setClickable(false);
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
