/*
 * Handles the product-detail reply for a GiftInfo requested by CollectionAdapter. A retcode of 0
 * copies every detail field from the data object onto that gift and opens GiftDetails with it as
 * the gift extra. Any other retcode shows msg as a toast. The loading dialog is dismissed
 * afterwards whether parsing succeeded or threw.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.GiftDetails;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GiftDetailResponseHandler implements ResponseCallback {
    /**
     * Only its context is read, to build the intent and start the activity.
     */
    final CollectionAdapter adapter;
    private final GiftInfo gift;
    private final Dialog dialog;

    GiftDetailResponseHandler(CollectionAdapter adapter, GiftInfo gift, Dialog dialog) {
        this.adapter = adapter;
        this.gift = gift;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Without a retcode the default -1 sends the reply to the toast branch.
            if (json.optInt("retcode", -1) == 0) {
                JSONObject data = json.optJSONObject("data");
                // The gift passed in is mutated directly, so absent keys reset its fields to empty
                // strings or zero.
                gift.setPro_name(data.optString("pro_name", ""));
                gift.setPro_num(data.optString("pro_number", ""));
                gift.setPro_brand(data.optString("pro_pinpai", ""));
                gift.setPro_unit(data.optString("pro_danwei", ""));
                gift.setPro_score(data.optInt("pro_score", 0));
                // Unlike the action-gift handlers, stock amount and sales count are also filled
                // here; the sales count is kept as a string.
                gift.setPro_amount(data.optInt("pro_amount", 0));
                gift.setPro_img_small(data.optString("pro_img_small", ""));
                gift.setPro_img_normal(data.optString("pro_img_normal", ""));
                gift.setPro_img_big(data.optString("pro_img_big", ""));
                gift.setPro_liulan(data.optInt("vcount", 0));
                gift.setPro_standard(data.optString("pro_standard", ""));
                gift.setPro_standards(data.optString("pro_standards", ""));
                gift.setPro_saled(data.optString("xiaoshou_count", ""));
                gift.setPro_desc(data.optString("pro_desc", ""));
                gift.setCommentNum(data.optString("eval_count", ""));
                gift.setCommentScore(data.optDouble("eval_score", 0));
                Intent intent = new Intent(adapter.context, GiftDetails.class);
                intent.putExtra("gift", gift);
                // CLEAR_TOP reuses an existing GiftDetails in the task by clearing what sits above
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(intent);
            } else {
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the dialog closes even after a parse failure.
        if (dialog.isShowing()) dialog.dismiss();
    }

}
