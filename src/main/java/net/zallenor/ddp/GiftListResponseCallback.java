/*
 * Turns a gift-list page from the server into GiftInfo entries on the GiftList. On retcode 0 it
 * stores msg as the total page count and appends one GiftInfo per data record. It then notifies
 * whichever adapter, list or grid, is currently shown. The loading dialog is dismissed whether or
 * not parsing succeeded.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftListResponseCallback implements ResponseCallback {
	private final Dialog dialog;
	final GiftList list;

	GiftListResponseCallback(GiftList list, Dialog dialog) {
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("retcode", -1) == 0) {
				// Total pages reported by the server. The scroll listener compares page against
				// this before loading more.
				list.pageCount = json.optInt("msg", 0);
				JSONArray array = json.optJSONArray("data");
				// The null check sits in the loop condition, so a missing data array adds nothing
				// but still refreshes the adapter.
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject record = array.optJSONObject(i);
					GiftInfo info = new GiftInfo();
					info.setPro_name(record.optString("pro_name", ""));
					// Server keys map onto differently named setters, for example pro_number to
					// pro_num and pro_pinpai to pro_brand.
					info.setPro_num(record.optString("pro_number", ""));
					info.setPro_brand(record.optString("pro_pinpai", ""));
					info.setPro_unit(record.optString("pro_danwei", ""));
					info.setPro_score(record.optInt("pro_score", 0));
					info.setPro_amount(record.optInt("pro_amount", 0));
					info.setPro_img_small(record.optString("pro_img_small", ""));
					info.setPro_liulan(record.optInt("vcount", 0));
					// Entries are appended to the shared collection. Nothing here clears it for
					// page 1.
					list.gifts.addEntity(info);
				}
				// Only the adapter for the current display mode is notified.
				if (list.listMode) {
					list.listAdapter.notifyDataSetChanged();
				} else {
					list.gridAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
