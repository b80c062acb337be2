/*
 * Fills the comment preview on a MerchantDetails screen. On retcode 0 it shows the count taken
 * from msg, puts the first entry of data into the name, content, date and rating views, and
 * reveals commentLayer. Any other code hides that layer, and the dialog is dismissed at the end.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;

import com.app.update.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MerchantCommentFillListener implements ResponseCallback {
    private final Dialog dialog;
    final MerchantDetails owner;

    MerchantCommentFillListener(MerchantDetails owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("retcode", -1) == 0) {
                this.owner.commentNumsView.setText(json.optInt("msg", 0) + "");
                JSONArray array = json.optJSONArray("data");
                // Only index 0 is displayed; an empty array leaves commentLayer's visibility as it
                // was, while the count from msg has already been written.
                if (array.length() > 0) {
                    JSONObject obj = array.optJSONObject(0);
                    this.owner.commentNameView.setText(obj.optString("c_name", "") + "");
                    this.owner.commentContentView.setText(obj.optString("c_content", "") + "");
                    // c_date is passed to DateFormat.format as milliseconds since the epoch, so a
                    // missing value (default 0) shows the epoch itself.
                    this.owner.commentDateView.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss", obj.optLong("c_date", 0)) + "");
                    this.owner.commentRatingBar.setRating((float) obj.optDouble("c_score", 0));
                    this.owner.findViewById(R.id.commentLayer).setVisibility(View.VISIBLE);
                }
            } else {
                this.owner.findViewById(R.id.commentLayer).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
