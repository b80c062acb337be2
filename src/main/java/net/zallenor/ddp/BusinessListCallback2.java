/*
 * Parses a shop-ranking response and appends one BusinessInfo per entry to the ranking screen's
 * business list, then refreshes the business adapter. A non-zero retcode shows the server's
 * message instead. The progress dialog passed in is dismissed after parsing, whether the response
 * succeeded, failed or could not be parsed as JSON.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.BusinessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.zallenor.ddp.util.ToastUtil;

/**
* 商家排行列表
* 
*/
class BusinessListCallback2 implements ResponseCallback
{
	final Ranking ranking;
	private final Dialog dialog;

	BusinessListCallback2(Ranking ranking, Dialog dialog)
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
			// A missing retcode reads as -1, so only an explicit 0 counts as success.
			if (json.optInt("retcode", -1) == 0)
			{
				// 正确显示商家信息
				JSONArray shops = json.optJSONArray("data");
				for (int i = 0; i < shops.length(); i++)
				{
					JSONObject shop = shops.optJSONObject(i);
					BusinessInfo businessInfo = new BusinessInfo();
					businessInfo.setImgs(shop.optString("shop_imgs", ""));
					businessInfo.setId(shop.optString("shop_code", "") + "");
					businessInfo.setName(shop.optString("shop_name", "") + "");
					businessInfo.setType(shop.optString("shop_type", "") + "");
					businessInfo.setImg(shop.optString("shop_img", "") + "");
					businessInfo.setEval_count(shop.optInt("eval_count", 0));
					businessInfo.setAvg_score(shop.optString("avg_score", "0") + "");
					businessInfo.setLatitude(shop.optDouble("latitude", 0));
					businessInfo.setLongitude(shop.optDouble("longitude", 0));
					businessInfo.setAddress(shop.optString("shop_address", "") + "");
					// Distance and view count keep the server's text as is and default to "0",
					// while the rating count is read as a number and defaults to 0.
					businessInfo.setDistance(shop.optString("distance", "0"));
					businessInfo.setLiulancishu(shop.optString("shop_m_v_count", "0"));
					businessInfo.setTel(shop.optString("shop_tel", "") + "");
					businessInfo.setInfo(shop.optString("shop_short_desc", "") + "");
					businessInfo.setZengduibi(shop.optString("sum_tranfer_score", "") + "");
					// Entries are added to what the list already holds; RankingTabChangeListener
					// empties it before loading when the business tab is chosen, so a refresh
					// without that step shows earlier entries again.
					ranking.businessList.addEntity(businessInfo);
				}
				ranking.businessAdapter.notifyDataSetChanged();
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
