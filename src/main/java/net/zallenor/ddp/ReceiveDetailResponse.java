/*
 * Parses a received-records JSON reply. On retcode 0 it stores the total page count from "msg",
 * appends one ReceiveDetailInfo per record with its date formatted as yyyy-MM-dd, and refreshes
 * the adapter. On retcode -1 it starts an automatic re-login through ReceiveDetailRetry, which
 * reissues the load with the same append flag. The progress dialog is dismissed afterwards in
 * every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import java.text.SimpleDateFormat;

import net.zallenor.ddp.entity.ReceiveDetailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveDetailResponse implements ResponseCallback {
	private final Dialog dialog;
	final ReceiveDetail detail;
	/**
	 * This flag is not used while parsing; it is only forwarded so that a reissued load matches
	 * the original one.
	 */
	private final boolean append;

	ReceiveDetailResponse(ReceiveDetail receiveDetail, Dialog progressDialog,
			boolean append) {
		this.detail = receiveDetail;
		this.dialog = progressDialog;
		this.append = append;
	}

	@Override
	public void onResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				detail.pageTotal = json.optInt("msg", 0);
				JSONArray array = json.optJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject record = array.optJSONObject(i);
					ReceiveDetailInfo info = new ReceiveDetailInfo();
					info.setFrom(record.optString("c_tel", ""));
					info.setMoney(record.optString("c_get_score", ""));
					info.setTime(new SimpleDateFormat("yyyy-MM-dd")
							.format(record.optLong("c_time", 0)));
					detail.receiveList.addEntity(info);
				}
				detail.adapter.notifyDataSetChanged();
			} else if (json.optInt("retcode", -1) == -1) {
				new ReceiveDetailRetry(this, detail, append).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
