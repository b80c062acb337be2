/*
 * Handles the gift-details reply for an ActionGiftDetails screen. On retcode 0 it copies the
 * "data" object into the owner's giftInfo, then runs initGallery and addToCart. Any other code
 * shows the server's msg as a toast, and the progress dialog is closed at the end either way.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ActionGiftDetailsResponseListener implements ResponseCallback {
    private final Dialog dialog;
    final ActionGiftDetails owner;

    ActionGiftDetailsResponseListener(ActionGiftDetails owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing retcode reads as -1, so it takes the toast branch; if msg is absent too,
            // the toast text is an empty string.
            if (json.optInt("retcode", -1) == 0) {
                JSONObject obj = json.optJSONObject("data");
                // Some JSON keys differ from the setter they feed, e.g. pro_number goes to
                // setPro_num and vcount to setPro_liulan; absent keys fall back to an empty
                // string, or to 0 for the numeric fields.
                this.owner.giftInfo.setPro_name(obj.optString("pro_name", ""));
                this.owner.giftInfo.setPro_num(obj.optString("pro_number", ""));
                this.owner.giftInfo.setPro_brand(obj.optString("pro_pinpai", ""));
                this.owner.giftInfo.setPro_unit(obj.optString("pro_danwei", ""));
                this.owner.giftInfo.setPro_score(obj.optInt("pro_score", 0));
                this.owner.giftInfo.setPro_amount(obj.optInt("pro_amount", 0));
                this.owner.giftInfo.setPro_img_small(obj.optString("pro_img_small", ""));
                this.owner.giftInfo.setPro_img_normal(obj.optString("pro_img_normal", ""));
                this.owner.giftInfo.setPro_img_big(obj.optString("pro_img_big", ""));
                this.owner.giftInfo.setPro_liulan(obj.optInt("vcount", 0));
                this.owner.giftInfo.setPro_standard(obj.optString("pro_standard", ""));
                this.owner.giftInfo.setPro_standards(obj.optString("pro_standards", ""));
                this.owner.giftInfo.setPro_saled(obj.optString("xiaoshou_count", ""));
                this.owner.giftInfo.setPro_desc(obj.optString("pro_desc", ""));
                this.owner.giftInfo.setCommentNum(obj.optString("eval_count", ""));
                this.owner.giftInfo.setCommentScore(obj.optDouble("eval_score", 0.0d));
                // Called only after every giftInfo field above has been assigned, initGallery
                // first and addToCart second.
                this.owner.initGallery();
                this.owner.addToCart();
            } else {
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits after the try block, so the dialog closes on success, on a non-zero retcode
        // and after a JSONException alike.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
