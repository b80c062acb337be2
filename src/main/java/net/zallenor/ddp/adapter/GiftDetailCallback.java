/*
 * Handles the product-detail reply for a gift tapped in a gift adapter. On retcode 0 it copies the
 * fields of the "data" object into the same GiftInfo and opens GiftDetails with it; otherwise it
 * shows the server's msg as a toast. GiftGridAdapter.openDetail creates it together with the
 * loading dialog, and the dialog is dismissed at the end of onResponse whether the reply
 * succeeded, carried an error code or failed to parse. The adapter's context must be an Activity,
 * because the special_offer flag is copied from that activity's own intent.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.GiftDetails;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.GiftInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;

class GiftDetailCallback implements ResponseCallback
{
    /**
     * The adapter supplies the context used to start GiftDetails and to read the caller's intent.
     */
    final EntityAdapter<GiftInfo> outerAdapter;
    private final GiftInfo info;
    private final Dialog dialog;

    GiftDetailCallback(EntityAdapter<GiftInfo> outerAdapter, GiftInfo info, Dialog dialog)
    {
        this.outerAdapter = outerAdapter;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject jsobject = new JSONObject(response);
            // A missing retcode defaults to -1, so only an explicit 0 counts as success.
            if (0x00 == jsobject.optInt("retcode", -1))
            {
                JSONObject dataObj = jsobject.optJSONObject("data");
                // Every field falls back to "" or 0 when its key is absent, so each setter
                // overwrites the tapped GiftInfo even for keys the reply omits.
                info.setPro_name(dataObj.optString("pro_name", ""));
                info.setPro_num(dataObj.optString("pro_number", ""));
                info.setPro_brand(dataObj.optString("pro_pinpai", ""));
                info.setPro_unit(dataObj.optString("pro_danwei", ""));
                info.setPro_score(dataObj.optInt("pro_score", 0x00));
                info.setPro_amount(dataObj.optInt("pro_amount", 0x00));
                info.setPro_img_small(dataObj.optString("pro_img_small", ""));
                info.setPro_img_normal(dataObj.optString("pro_img_normal", ""));
                info.setPro_img_big(dataObj.optString("pro_img_big", ""));
                info.setPro_liulan(dataObj.optInt("vcount", 0x00));
                info.setPro_standard(dataObj.optString("pro_standard", ""));
                // 规格
                info.setPro_standards(dataObj.optString("pro_standards", ""));
                // 已兑换
                info.setPro_saled(dataObj.optString("xiaoshou_count", ""));
                info.setPro_desc(dataObj.optString("pro_desc", ""));
                // 评论数
                info.setCommentNum(dataObj.optString("eval_count", ""));
                // 评分
                info.setCommentScore(dataObj.optDouble("eval_score", 0.00));
                Intent intent = new Intent(outerAdapter.context, GiftDetails.class);
                intent.putExtra("gift", this.info);
                // Copies the calling activity's special_offer extra forward, defaulting to false.
                intent.putExtra("special_offer", ((Activity) outerAdapter.context).getIntent().getBooleanExtra("special_offer", false));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outerAdapter.context.startActivity(intent);
            }
            else
            {
                ToastUtil.showToast(jsobject.optString("msg", ""));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // This runs after both branches and after a JSONException, so a parsed or unparsable reply
        // closes the dialog. The isShowing check skips a dialog that is already closed.
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
