/*
 * Handles the reply to a cart quantity update. A zero retcode commits the edited quantity as the
 * bag quantity, leaves edit state, and refreshes both the list and the fragment's totals. A
 * retcode of -1, which is also the default when retcode is missing, starts a re-login that repeats
 * the update; any other code only shows the message. The dialog is dismissed in every case,
 * including an unparsable reply.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;

import net.zallenor.ddp.Shopping;
import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改购物车订单商品数量回调
 */
class CartNumCallback implements ResponseCallback {

	final CartAdapter adapter;
	
	private final CartOrderInfo info;
	private final Dialog dialog;

	CartNumCallback(CartAdapter adapter, CartOrderInfo info, Dialog dialog) {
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
				info.setEditState(false);
				info.setPro_bag_num(info.getPro_edit_num());
				adapter.notifyDataSetChanged();
				((Shopping) adapter.fragment).updateTotals();
				ToastUtil.showToast(obj.optString("msg", ""));
			} else if (retcode == -1) {
				new CartRetryHandler(this, adapter.fragment, info).login(1);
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
