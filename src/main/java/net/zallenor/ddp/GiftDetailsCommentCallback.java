/*
 * Fills the latest-comment block of a GiftDetails screen from a server reply. On retcode 0 the msg
 * field becomes the comment count and the first element of data supplies the name, content, date
 * and score. Any other retcode hides the block. Both a parse error and a reply with an empty array
 * leave the block's visibility as it was, and the loading dialog is dismissed after all paths.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;

import com.app.update.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载评论后返回
 */
class GiftDetailsCommentCallback implements ResponseCallback {

	final GiftDetails details;
	private final Dialog dialog;

	GiftDetailsCommentCallback(GiftDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject json = new JSONObject(ret);
			// A missing retcode defaults to -1, which takes the hide branch.
			int i = json.optInt("retcode", -1);
			if (i == 0) {
				details.commentNumView.setText(String.valueOf(json.optInt("msg", 0)));
				JSONArray array = json.optJSONArray("data");
				if (array != null && array.length() > 0) {
					JSONObject object = array.optJSONObject(0);
					// The StringBuilder round trip yields the same string that optString returned,
					// with "" for a missing field.
					details.commentNameView.setText(new StringBuilder(
							String.valueOf(object.optString("c_name", "")))
							.toString());
					details.commentContentView.setText(new StringBuilder(
							String.valueOf(object.optString("c_content", "")))
							.toString());
					details.commentDateView.setText(String.valueOf(DateFormat.format("yyyy-MM-dd kk:mm:ss",
									object.optLong("c_date", 0L))));
					// A missing c_score gives a rating of 0.
					details.commentRatingBar.setRating((float) object
							.optDouble("c_score", 0.0D));
					details.findViewById(R.id.commentLayer).setVisibility(View.VISIBLE);
				}
			} else {
				details.findViewById(R.id.commentLayer).setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is reached even after a JSONException, so the dialog never stays open because of
		// bad JSON.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
