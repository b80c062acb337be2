/*
 * Handles the JSON reply of a gift detail request. With a retcode of 0 it copies the fields of the
 * data object onto the gift it was built with, then opens GiftDetails carrying that gift. With any
 * other retcode it shows the server's msg as a toast. The loading dialog passed in is dismissed
 * afterwards in both branches, and also when the reply is not valid JSON.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.GiftDetails;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GiftDetailListener implements ResponseCallback {
    final GiftGridAdapter3 owner;
    private final Dialog dialog;
    private final GiftInfo gift;

    GiftDetailListener(GiftGridAdapter3 owner, GiftInfo gift, Dialog dialog) {
        this.owner = owner;
        this.gift = gift;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // A reply without retcode counts as -1 and so takes the error branch.
            if(result.optInt("retcode", -1) != 0) {
                ToastUtil.showToast(result.optString("msg", ""));
            }
            else {
                JSONObject data = result.optJSONObject("data");
                // Each missing key falls back to an empty string or zero, so a partial data object
                // still opens the details screen with blank fields.
                this.gift.setPro_name(data.optString("pro_name", ""));
                this.gift.setPro_num(data.optString("pro_number", ""));
                this.gift.setPro_brand(data.optString("pro_pinpai", ""));
                this.gift.setPro_unit(data.optString("pro_danwei", ""));
                this.gift.setPro_score(data.optInt("pro_score", 0));
                this.gift.setPro_amount(data.optInt("pro_amount", 0));
                this.gift.setPro_img_small(data.optString("pro_img_small", ""));
                this.gift.setPro_img_normal(data.optString("pro_img_normal", ""));
                this.gift.setPro_img_big(data.optString("pro_img_big", ""));
                this.gift.setPro_liulan(data.optInt("vcount", 0));
                this.gift.setPro_standard(data.optString("pro_standard", ""));
                this.gift.setPro_standards(data.optString("pro_standards", ""));
                this.gift.setPro_saled(data.optString("xiaoshou_count", ""));
                this.gift.setPro_desc(data.optString("pro_desc", ""));
                this.gift.setCommentNum(data.optString("eval_count", ""));
                this.gift.setCommentScore(data.optDouble("eval_score", 0));
                Intent intent = new Intent(this.owner.context, GiftDetails.class);
                // putExtra compiles here only because GiftInfo is Serializable or Parcelable, so
                // the whole filled object travels to the new screen.
                intent.putExtra("gift", this.gift);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing GiftDetails in
                // the task before delivering this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.owner.context.startActivity(intent);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        if(this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
