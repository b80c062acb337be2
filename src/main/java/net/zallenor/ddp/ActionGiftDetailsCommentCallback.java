/*
 * Fills the latest-comment block of an ActionGiftDetails screen from a server reply. On retcode 0
 * it writes the comment count and the first entry of the data array into that screen's views. Any
 * other retcode hides the block. The loading dialog is closed afterwards in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class ActionGiftDetailsCommentCallback implements ResponseCallback {
	final ActionGiftDetails details;
	private final Dialog dialog;

	ActionGiftDetailsCommentCallback(ActionGiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	public void onResponse(String string) {
		try {
			JSONObject json = new JSONObject(string);
			if (json.optInt("retcode", -1) == 0) {
				// The count is read from the msg field rather than from the array length, and
				// defaults to 0 when missing.
				details.commentNumView.setText(String.valueOf(json.optInt("msg", 0)));
				JSONArray array = json.optJSONArray("data");
				// If the array is missing or empty, the block keeps whatever visibility it already
				// had.
				if (array != null && array.length() > 0) {
					json = array.optJSONObject(0);
					details.commentNameView.setText(json.optString("c_name", ""));
					details.commentContentView.setText(json.optString("c_content", ""));
					// c_date is passed to DateFormat.format as milliseconds since the epoch, and a
					// missing value formats as time 0.
					details.commentDateView.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss", json.optLong("c_date",0))+"");
					details.commentRatingBar.setRating((float) json.optDouble("c_score", 0.0d));
					details.findViewById(R.id.commentLayer).setVisibility(View.VISIBLE);
				}
			} else {
				details.findViewById(R.id.commentLayer).setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so a reply that fails to parse still closes the dialog.
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
