/*
 * Handles the reply to a scanned-card check. On retcode 0 it opens Register with the card number
 * as the "card" extra, clears activities above it, and finishes the scanner. Otherwise it shows
 * the server message as a toast and resumes scanning. The dialog is dismissed afterwards.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ScanResponse implements ResponseCallback {
	private final String card;
	final Scaning scanning;
	private final Dialog dialog;

	ScanResponse(Scaning scanning, String card, Dialog progressDialog) {
		this.scanning = scanning;
		this.card = card;
		this.dialog = progressDialog;
	}

	@Override
	public void onResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				Intent info = new Intent(scanning, Register.class);
				info.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				info.putExtra("card", card);
				scanning.startActivity(info);
				scanning.finish();
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
				scanning.resumeScan();
			}
		} catch (JSONException e) {
			// After a parse failure, Register is not opened and scanning is not resumed.
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
