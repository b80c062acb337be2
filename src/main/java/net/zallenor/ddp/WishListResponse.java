/*
 * Replaces the wish list with the entries in the reply: on success the shared list is cleared,
 * refilled with one WishInfo per data item in reply order, and the adapter notified. Any non-zero
 * retcode, including -1, only toasts msg, as there is no re-login path here. The progress dialog
 * is always closed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.entity.WishInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载祈愿列表后返回
 */
class WishListResponse implements ResponseCallback {

	final WishList list;
	private final Dialog dialog;

	WishListResponse(WishList wishList, Dialog dialog) {
		list = wishList;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject json = new JSONObject(ret);
			int i = json.optInt("retcode", -1);
			if (i == 0) {
				JSONArray array = json.optJSONArray("data");
				// Clearing first means a successful reply always replaces, never appends to, the
				// earlier list.
				list.wishEntities.clear();
				list.wishAdapter.notifyDataSetChanged();
				// Each item's fields map one-to-one onto WishInfo setters, with missing fields
				// stored as empty strings.
				for (int j = 0; j < array.length(); j++) {
					JSONObject object = array.optJSONObject(j);
					WishInfo wishInfo = new WishInfo();
					wishInfo.setId(object.optString("id", ""));
					wishInfo.setName(object.optString("gy_name", ""));
					wishInfo.setGy_desc(object.optString("gy_desc", ""));
					wishInfo.setImg(object.optString("gy_img", ""));
					wishInfo.setScore(object.optString("gy_score", ""));
					wishInfo.setCount(object.optString("gy_join_nums", ""));
					wishInfo.setAllscore(object.optString("gy_curr_score", ""));
					wishInfo.setGy_state(object.optString("gy_state", ""));
					wishInfo.setGy_time(object.optString("gy_time", ""));
					list.wishEntities.addEntity(wishInfo);
				}
				list.wishAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
