/*
 * Handles a shop-info reply started from a merchant comment list. On a zero retcode it copies the
 * shop fields, including image and distance, onto the given BusinessInfo and opens MerchantDetails
 * through the adapter's context; otherwise it toasts the server message. The loading dialog is
 * dismissed afterwards in every path that returns normally.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.MerchantDetails;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShopAdapterInfoCallback implements ResponseCallback {
	
	final MerchantCommentAdapter adapter;

	private final BusinessInfo info;
	

	private final Dialog dialog;
	
	ShopAdapterInfoCallback(MerchantCommentAdapter adapter, BusinessInfo info, Dialog dialog) {
		this.adapter = adapter;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String content) {
		try {
			final JSONObject rspObject = new JSONObject(content);
			// A reply lacking retcode is read as -1 and handled as an error.
			if(rspObject.optInt("retcode", -1)==0){
				final JSONObject data = rspObject.optJSONObject("data");
				
				info.setImgs(data.optString("shop_imgs",""));
				info.setId(data.optString("shop_code", "")+"");
				info.setName(data.optString("shop_name", "")+"");
				info.setType(data.optString("shop_type", "")+"");
				info.setImg(data.optString("shop_img", "")+"");
				info.setEval_count(data.optInt("eval_count", 0));
				
				info.setLatitude(data.optDouble("latitude", 0.0));
				info.setLongitude(data.optDouble("longitude", 0.0));
				
				info.setAddress(data.optString("shop_address", "")+"");
				// Distance defaults to "0" rather than an empty string when the reply omits it.
				info.setDistance(data.optString("distance", "0"));
				info.setTel(data.optString("shop_tel", "")+"");
				info.setInfo(data.optString("shop_short_desc", "")+"");

				info.setShop_card(data.optString("shop_card", "")+"");
				
				final Intent intent = new Intent(adapter.context,
						MerchantDetails.class);
				intent.putExtra("business", info);
				// Closes any activities above an existing MerchantDetails in the task before this
				// intent is delivered.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				adapter.context.startActivity(intent);
			}else{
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
