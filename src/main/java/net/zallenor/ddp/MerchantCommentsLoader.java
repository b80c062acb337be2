/*
 * Appends one page of comments to a MerchantComments screen. On retcode 0 it derives pageCount
 * from the total in msg, turns each data entry into a CommentInfo added to owner.comments, and
 * notifies the adapter once after the loop. Nothing is cleared here, so each reply adds to what is
 * already listed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.CommentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MerchantCommentsLoader implements ResponseCallback {
    private final Dialog dialog;
    final MerchantComments owner;

    MerchantCommentsLoader(MerchantComments owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("retcode", -1) == 0) {
                int totalCount = json.optInt("msg", 0);
                // 20 comments per page
                owner.pageCount = totalCount % 20 == 0 ? totalCount / 20 : totalCount / 20 + 1;
                JSONArray array = json.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    CommentInfo comment = new CommentInfo();
                    comment.setName(obj.optString("c_name", ""));
                    comment.setContent(obj.optString("c_content", ""));
                    comment.setStar((float) obj.optDouble("c_score", 0));
                    comment.setDate(obj.optLong("c_date", 0));
                    owner.comments.addEntity(comment);
                }
                owner.commentAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
