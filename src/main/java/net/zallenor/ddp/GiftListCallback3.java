/*
 * Parses a gift-ranking response into GiftInfo entries appended to the ranking screen's gift list,
 * then refreshes whichever adapter matches the current display mode. Failure shows the server
 * message, and the dialog is dismissed in every outcome of parsing.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.zallenor.ddp.util.ToastUtil;

class GiftListCallback3 implements ResponseCallback
{
	final Ranking ranking;
	private final Dialog dialog;

	GiftListCallback3(Ranking ranking, Dialog dialog)
	{
		super();
		this.ranking = ranking;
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
				// 正确显示礼品信息
				JSONArray products = json.optJSONArray("data");

				for (int i = 0; i < products.length(); i++)
				{
					JSONObject product = products.optJSONObject(i);
					GiftInfo giftInfo = new GiftInfo();
					giftInfo.setPro_name(product.optString("pro_name", ""));
					giftInfo.setPro_num(product.optString("pro_number", ""));
					giftInfo.setPro_brand(product.optString("pro_pinpai", ""));
					giftInfo.setPro_unit(product.optString("pro_danwei", ""));
					giftInfo.setPro_score(product.optInt("pro_score", 0));
					giftInfo.setPro_amount(product.optInt("pro_amount", 0));
					giftInfo.setPro_img_small(product.optString("pro_img_small", ""));
					giftInfo.setPro_liulan(product.optInt("vcount", 0));
					giftInfo.setHotnumber(product.optString("exchange_count", ""));
					giftInfo.setCommentScore(product.optDouble("eval_score", 0));
					// Ranks are 1-based within this response: the third entry (i = 2) gets data
					// index 3, and numbering starts again at 1 on each load.
					giftInfo.setDataindex(i+1);
					ranking.giftList.addEntity(giftInfo);
				}
				// listMode is true for list display; RankingTabChangeListener sets it false when
				// the gifts tab opens, so right after that the picture adapter is the one
				// refreshed.
				if(ranking.listMode)
				{
					ranking.shopAdapter.notifyDataSetChanged();
				}else
				{
					ranking.pictureAdapter.notifyDataSetChanged();
				}
			}else
			{
				ToastUtil.showToast(json.optString("msg", ""));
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
