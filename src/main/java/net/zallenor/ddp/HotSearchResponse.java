/*
 * Turns a hot-search JSON reply into a fresh Search.hotKeys list and calls refreshHotKeys to show
 * it. A non-zero retcode instead shows the server's "msg" as a toast.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import java.util.ArrayList;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotSearchResponse implements ResponseCallback {
	private final Dialog dialog;
	final Search search;

	HotSearchResponse(Search search, Dialog progressDialog) {
		this.search = search;
		this.dialog = progressDialog;
	}

	@Override
	public void onResponse(String result) {
		// When Search.getActivity() returns null, the whole handler is skipped, dialog dismissal
		// included.
		if (search.getActivity() != null) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.optInt("retcode", -1) == 0) {
					JSONArray array = json.optJSONObject("data").optJSONArray(
							"hotsearch");
					// A new list replaces the old keywords rather than adding to them, so repeated
					// replies never duplicate entries.
					search.hotKeys = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						search.hotKeys.add(array.optJSONObject(i).optString(
								"keyword_name", ""));
					}
					search.refreshHotKeys();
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
}
