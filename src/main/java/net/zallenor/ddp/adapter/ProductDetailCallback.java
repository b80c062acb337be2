/*
 * Handles the reply to a product detail request made by SeckillAdapter. On success it copies the
 * detail fields into the gift already held at the tapped position and opens ActionGiftDetails with
 * it; otherwise it shows the server message. The loading dialog passed in by the adapter is closed
 * after the reply is handled, including one that fails to parse.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.ActionGiftDetails;
import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class ProductDetailCallback implements ResponseCallback {
    private final int position;
    private final Dialog progressDialog;
    final SeckillAdapter adapter;

    ProductDetailCallback(SeckillAdapter adapter, int position, Dialog progressDialog) {
        this.adapter = adapter;
        this.position = position;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing retcode reads as -1, so only an explicit 0 counts as success.
            if (json.optInt("retcode", -1) == 0) {
                JSONObject data = json.optJSONObject("data");
                // The gift is changed in place inside the adapter's list, so the added fields stay
                // on that entry after the detail screen opens.
                ActionGiftInfo gift = adapter.entities.get(position);
                gift.setPro_name(data.optString("pro_name", ""));
                gift.setPro_num(data.optString("pro_number", ""));
                gift.setPro_brand(data.optString("pro_pinpai", ""));
                gift.setPro_unit(data.optString("pro_danwei", ""));
                gift.setPro_score(data.optInt("pro_score", 0));
                gift.setPro_img_small(data.optString("pro_img_small", ""));
                gift.setPro_img_normal(data.optString("pro_img_normal", ""));
                gift.setPro_img_big(data.optString("pro_img_big", ""));
                gift.setPro_liulan(data.optInt("vcount", 0));
                gift.setPro_standard(data.optString("pro_standard", ""));
                gift.setPro_standards(data.optString("pro_standards", ""));
                gift.setPro_desc(data.optString("pro_desc", ""));
                // Absent numeric fields fall back to 0 and absent text fields to empty strings.
                gift.setCommentNum(data.optString("eval_count", ""));
                gift.setCommentScore(data.optDouble("eval_score", 0.0));

                Intent intent = new Intent(adapter.context, ActionGiftDetails.class);
                intent.putExtra("gift", gift);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(intent);
            } else {
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the try so the dialog is dismissed whether the reply succeeded, reported an
        // error or could not be parsed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
