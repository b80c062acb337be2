/*
 * Parses a JSON reply of favourite gifts for MyCollection. Each element of "data" becomes a
 * GiftInfo appended to collection.giftEntities, and then giftAdapter is refreshed. A retcode of
 * -1, the default when the field is missing, hands over to GiftListRetryCallback2 for a fresh
 * login. Other non-zero codes toast the server "msg". The progress dialog is dismissed at the end
 * on every path.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftListCallback2 implements ResponseCallback
{
	final MyCollection collection;
	private final Dialog dialog;
	
	GiftListCallback2(MyCollection collection,Dialog dialog)
	{
		this.collection=collection;
		this.dialog=dialog;
	}

	@Override
	public void onResponse(String result)
	{
		try
		{
			JSONObject obj = new JSONObject(result);
			int code = obj.optInt("retcode", -1);
			if (code == 0) // 表示有数据返回
			{
				JSONArray li = obj.optJSONArray("data"); // 获取文档的集合
				for (int i = 0; i < li.length(); i++) // 循环遍历获取单个文档的信息
				{
					JSONObject info = li.optJSONObject(i);

					GiftInfo p = new GiftInfo();
					p.setPro_name(info.optString("pro_name", ""));
					// JSON keys differ from the setter names: pro_number fills the number,
					// pro_pinpai the brand, pro_danwei the unit, vcount the view count and
					// exchange_count the hot number.
					p.setPro_num(info.optString("pro_number", ""));
					p.setPro_brand(info.optString("pro_pinpai", ""));
					p.setPro_unit(info.optString("pro_danwei", ""));
					p.setPro_score(info.optInt("pro_score", 0));

					p.setPro_amount(info.optInt("pro_amount", 0));
					p.setPro_img_small(info.optString("pro_img_small", ""));
					p.setPro_liulan(info.optInt("vcount", 0));
					p.setHotnumber(info.optString("exchange_count", ""));

					this.collection.giftEntities.addEntity(p); // 添加一个礼品实体到数据实体
				}

				this.collection.giftAdapter.notifyDataSetChanged(); // 通知适配器更新数据
			}
			else if (code == -1)
			{
				// 重新登录
				new GiftListRetryCallback2(this,this.collection).login(0);			
			}
			else
			{
				// 其他错误，显示错误信息
				ToastUtil.showToast(obj.optString("msg", ""));
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}

	}
}
