/*
 * Handles the product-detail reply for a tapped group-buy item. A retcode of 0 copies the detail
 * fields of data onto the ActionGiftInfo it was built with and starts ActionGiftDetails with that
 * object as the gift extra. Any other retcode shows msg as a toast. The loading dialog from
 * GrouponAdapter is dismissed at the end, even after a JSON parse error.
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

class GrouponResponseHandler implements ResponseCallback {
    final GrouponAdapter adapter;
    private final ActionGiftInfo info;
    private final Dialog dialog;

    GrouponResponseHandler(GrouponAdapter adapter, ActionGiftInfo info, Dialog dialog) {
        this.adapter = adapter;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A reply with no retcode reads as -1 and is treated as a failure.
            if (json.optInt("retcode", -1) == 0) {
                JSONObject data = json.optJSONObject("data");

                // The item from the adapter is changed in place rather than copied, so missing
                // keys blank or zero its fields.
                ActionGiftInfo item = info;
                item.setPro_name(data.optString("pro_name", ""));
                item.setPro_num(data.optString("pro_number", ""));
                item.setPro_brand(data.optString("pro_pinpai", ""));
                item.setPro_unit(data.optString("pro_danwei", ""));
                item.setPro_score(data.optInt("pro_score", 0));
                item.setPro_img_small(data.optString("pro_img_small", ""));
                item.setPro_img_normal(data.optString("pro_img_normal", ""));
                item.setPro_img_big(data.optString("pro_img_big", ""));
                item.setPro_liulan(data.optInt("vcount", 0));
                item.setPro_standard(data.optString("pro_standard", ""));
                item.setPro_standards(data.optString("pro_standards", ""));
                item.setPro_desc(data.optString("pro_desc", ""));

                item.setCommentNum(data.optString("eval_count", ""));
                item.setCommentScore(data.optDouble("eval_score", 0));

                // Opens ActionGiftDetails, unlike the grab handler, which opens
                // ActionGrabAgainstDetails with the same extra.
                Intent intent = new Intent(adapter.context, ActionGiftDetails.class);
                intent.putExtra("gift", item);
                // CLEAR_TOP clears activities above an existing detail screen instead of adding
                // another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(intent);
            } else {
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block so both the success path and a parse failure close the dialog.
        if (dialog.isShowing()) dialog.dismiss();

    }

}
