/*
 * Turns the server's gift detail reply into a GiftInfo and opens GiftDetails with it. Only retcode
 * 0 does anything beyond closing the loading dialog; other codes are ignored without a message.
 * Each JSON key maps to one setter with a default ("" for text, 0 for numbers), so a missing field
 * falls back to that default. The detail screen is started for a result with request code 6, so
 * Shopping receives its outcome.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.entity.GiftInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GiftDetailResponse implements ResponseCallback {
    final Shopping shopping;
    private final Dialog dialog;

    GiftDetailResponse(Shopping shopping, Dialog dialog) {
        this.shopping = shopping;
        this.dialog = dialog;
    }

    public void onResponse(String string) {
        // Everything, including closing the dialog, is skipped when the fragment has no activity.
        if (this.shopping.getActivity() != null) {
            try {
                Intent gift;
                JSONObject json = new JSONObject(string);
                if (json.optInt("retcode", -1) == 0) {
                    GiftInfo giftInfo = new GiftInfo();
                    json = json.optJSONObject("data");
                    giftInfo.setPro_name(json.optString("pro_name", ""));
                    // Several server keys differ from the setter names, e.g. pro_number feeds
                    // setPro_num and eval_count feeds setCommentNum, so a rename must change both
                    // sides.
                    giftInfo.setPro_num(json.optString("pro_number", ""));
                    giftInfo.setPro_brand(json.optString("pro_pinpai", ""));
                    giftInfo.setPro_unit(json.optString("pro_danwei", ""));
                    giftInfo.setPro_score(json.optInt("pro_score", 0));
                    giftInfo.setPro_amount(json.optInt("pro_amount", 0));
                    giftInfo.setPro_img_small(json.optString("pro_img_small", ""));
                    giftInfo.setPro_img_normal(json.optString("pro_img_normal", ""));
                    giftInfo.setPro_img_big(json.optString("pro_img_big", ""));
                    giftInfo.setPro_liulan(json.optInt("vcount", 0));
                    giftInfo.setPro_standard(json.optString("pro_standard", ""));
                    giftInfo.setPro_standards(json.optString("pro_standards", ""));
                    giftInfo.setPro_saled(json.optString("xiaoshou_count", ""));
                    giftInfo.setPro_desc(json.optString("pro_desc", ""));
                    giftInfo.setCommentNum(json.optString("eval_count", ""));
                    giftInfo.setCommentScore(json.optDouble("eval_score", 0.0d));
                    gift = new Intent(this.shopping.getActivity(), GiftDetails.class);
                    gift.putExtra("gift", giftInfo);
                    gift.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.shopping.startActivityForResult(gift, 6);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
