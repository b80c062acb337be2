/*
 * Parses one page of consume records. On retcode 0 it stores the page count from the msg field and
 * appends each data element, as a map, to record.records. It then refreshes the adapter and shows
 * the list once it has rows. Retcode -1 starts ConsumeRecordLoginRetry with the same refresh flag,
 * and 533 swaps the list for the no-data layout.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import java.util.HashMap;

import net.zallenor.ddp.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConsumeRecordResponse implements ResponseCallback {
	private final Dialog dialog;
	private final boolean refresh;
	final ConsumeRecord record;

	ConsumeRecordResponse(final ConsumeRecord record, final Dialog dialog, final boolean refresh) {
		this.record = record;
		this.dialog = dialog;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optInt falls back to -1, so a reply without a numeric retcode takes the re-login
			// branch.
			int retcode = jsonObject.optInt("retcode", -1);
			if (retcode == 0) {
				record.pageTotal = jsonObject.optInt("msg", 0);
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, Object> map = JsonUtil.toMap(jsonArray.optJSONObject(i));
					// Rows are appended; nothing here clears earlier records.
					record.records.add(map);
				}
				record.adapter.notifyDataSetChanged();

				if (record.records.size() > 0) {
					record.listView.setVisibility(View.VISIBLE);
					record.noDataLayout.setVisibility(View.GONE);
				}
			} else if (retcode == -1) {
				new ConsumeRecordLoginRetry(this, record, refresh).login(0);
			} else if (retcode == 533) {
				record.listView.setVisibility(View.GONE);
				record.noDataLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached after any branch, including a parse failure.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
