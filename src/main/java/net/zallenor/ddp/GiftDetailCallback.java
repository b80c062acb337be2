/*
 * Handles a gift-detail response for the scan proxy screen. On success it builds a GiftInfo,
 * stores it on the activity, hands it to GiftDetails as the "gift" extra and closes the proxy
 * screen. On failure it shows the server message and sends message 1 to the activity's handler,
 * which ProProxyHandler turns into the not-found view. The dialog is dismissed afterwards in each
 * case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.GiftInfo;

import org.json.JSONException;
import org.json.JSONObject;

import net.zallenor.ddp.util.ToastUtil;

class GiftDetailCallback implements ResponseCallback
{
	final ProProxyActivity activity;
	private final Dialog dialog;

	GiftDetailCallback(ProProxyActivity activity, Dialog dialog)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response)
	{
		try
		{
			JSONObject json = new JSONObject(response);
			if (json.optInt("retcode", -1) == 0)
			{
				// 正确显示
				JSONObject data = json.optJSONObject("data");
				activity.giftInfo = new GiftInfo();
				activity.giftInfo.setPro_name(data.optString("pro_name", ""));
				activity.giftInfo.setPro_num(data.optString("pro_number", ""));
				activity.giftInfo.setPro_brand(data.optString("pro_pinpai", ""));
				activity.giftInfo.setPro_unit(data.optString("pro_danwei", ""));
				activity.giftInfo.setPro_score(data.optInt("pro_score", 0));
				activity.giftInfo.setPro_amount(data.optInt("pro_amount", 0));
				activity.giftInfo.setPro_img_small(data.optString("pro_img_small", ""));
				activity.giftInfo.setPro_img_normal(data.optString("pro_img_normal", ""));
				activity.giftInfo.setPro_img_big(data.optString("pro_img_big", ""));
				activity.giftInfo.setPro_liulan(data.optInt("vcount", 0));
				activity.giftInfo.setPro_standard(data.optString("pro_standard", ""));
				activity.giftInfo.setPro_standards(data.optString("pro_standards", ""));
				activity.giftInfo.setPro_saled(data.optString("xiaoshou_count", ""));
				activity.giftInfo.setPro_desc(data.optString("pro_desc", ""));
				activity.giftInfo.setCommentNum(data.optString("eval_count", ""));
				// Missing numeric fields fall back to 0 and missing text to an empty string, so a
				// sparse record still opens the detail screen.
				activity.giftInfo.setCommentScore(data.optDouble("eval_score", 0));
				Intent detail = new Intent(activity, GiftDetails.class);
				detail.putExtra("gift", activity.giftInfo);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing GiftDetails in this task to the front
				// and closes the activities above it, instead of stacking a second copy.
				detail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(detail);
				// Finishing the proxy keeps it off the back stack, so Back from the details does
				// not return to it.
				activity.finish();
			}else
			{
				ToastUtil.showToast(json.optString("msg", ""));
				// 没有该产品
				activity.handler.sendEmptyMessage(1);
			}
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
