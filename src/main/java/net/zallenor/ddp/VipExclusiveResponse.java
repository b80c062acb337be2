/*
 * Handles the VIP-exclusive gift reply: retcodes 0 and 1 both bind the gifts but pick a different
 * list adapter and record that choice in category, -1 re-logins with the same refresh flag, and
 * anything else toasts msg. The progress dialog is closed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.adapter.SmallGiftAdapter;
import net.zallenor.ddp.adapter.VipGridAdapter;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载VIP专享后返回
 */
class VipExclusiveResponse implements ResponseCallback {

	final VIPExclusive exclusive;
	private final Dialog dialog;
	private final boolean refresh;

	VipExclusiveResponse(VIPExclusive vipexclusive, Dialog dialog, boolean flag) {
		exclusive = vipexclusive;
		this.dialog = dialog;
		refresh = flag;
	}

	@Override
	public void onResponse(final String ret) {
		try {
			JSONObject jsonObject = new JSONObject(ret);
			int i = jsonObject.optInt("retcode", -1);
			if (i == 0) {
				exclusive.category = 0;
				// A new adapter is built over the shared giftEntities list and applied before
				// bindGifts fills it from the JSON.
				exclusive.pictureAdapter = new VipGridAdapter(exclusive, exclusive.giftEntities);
				exclusive.listView.applyAdapter(exclusive.pictureAdapter);
				exclusive.bindGifts(jsonObject);
			} else if (i == 1) {
				exclusive.category = 1;
				exclusive.pictureAdapterType1 = new SmallGiftAdapter(exclusive, exclusive.giftEntities);
				exclusive.listView.applyAdapter(exclusive.pictureAdapterType1);
				exclusive.bindGifts(jsonObject);
				// Only the type-1 path also toasts the server's msg.
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			} else if (i == -1) {
				new VipExclusiveRetryLogin(this, exclusive, refresh).login(0);
			} else {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
