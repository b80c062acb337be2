/*
 * Turns the merchant-info reply into the merchant detail screen. On a zero retcode it overwrites
 * the clicked BusinessInfo with fields from "data", so the list entry itself changes, and then
 * starts MerchantDetails with it as the "business" extra. Any other retcode, including a missing
 * one, only shows the message. The dialog is dismissed after every reply.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.MerchantDetails;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShopInfoCallback implements ResponseCallback {

	final BusinessAdapter adapter;
	private final BusinessInfo info;
	private final Dialog dialog;

	ShopInfoCallback(BusinessAdapter adapter, BusinessInfo info, Dialog dialog) {
		super();
		this.adapter = adapter;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			int retcode = obj.optInt("retcode", -1);
			if (retcode == 0) {
				JSONObject dataObj = obj.optJSONObject("data");
				info.setImgs(dataObj.optString("shop_imgs", ""));
				info.setId(dataObj.optString("shop_code", "") + "");
				info.setName(dataObj.optString("shop_name", "") + "");
				info.setType(dataObj.optString("shop_type", "") + "");
				info.setEval_count(dataObj.optInt("eval_count", 0));
				// Missing coordinates become 0.
				info.setLatitude(dataObj.optDouble("latitude", 0));
				info.setLongitude(dataObj.optDouble("longitude", 0));
				info.setAddress(dataObj.optString("shop_address", "") + "");
				info.setTel(dataObj.optString("shop_tel", "") + "");
				info.setInfo(dataObj.optString("shop_short_desc", "") + "");
				info.setShop_card(dataObj.optString("shop_card", "") + "");
				Intent intent = new Intent(adapter.context,
						MerchantDetails.class);
				// Sending the object as an extra requires BusinessInfo to be Serializable or
				// Parcelable.
				intent.putExtra("business", info);
				// If MerchantDetails is already in the task, the activities above it are closed,
				// and it receives this intent.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				adapter.context.startActivity(intent);
			} else {
				ToastUtil.showToast(obj.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
