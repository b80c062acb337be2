/*
 * Parses a JSON reply listing favourite shops for MyCollection. Each element of "data" becomes one
 * BusinessInfo, which is appended to collection.businessEntities before businessAdapter is told to
 * redraw. A retcode of -1, which is also the value when the field is missing, makes
 * BusinessListRetryCallback log in again. Other non-zero codes show the server "msg" as a toast.
 * The dialog is dismissed afterwards whatever the outcome, including a JSONException.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BusinessListCallback implements ResponseCallback
{
	final MyCollection collection;
	private final Dialog dialog;
	
	BusinessListCallback(MyCollection collection,Dialog dialog)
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
				// Entries are added to whatever businessEntities already holds and nothing here
				// clears it first, so the caller decides whether a reload starts from an empty
				// list.
				for (int i = 0; i < li.length(); i++) // 循环遍历获取单个文档的信息
				{
					JSONObject info = li.optJSONObject(i);

					BusinessInfo b = new BusinessInfo();
					b.setImgs(info.optString("shop_imgs", ""));
					b.setId(info.optString("shop_code", "") + "");
					b.setName(info.optString("shop_name", "") + "");
					b.setType(info.optString("shop_type", "") + "");
					b.setImg(info.optString("shop_img", "") + "");

					// Counts and scores fall back to 0 or "0" when a field is absent, and text
					// fields fall back to an empty string; the shop code becomes the entity id.
					b.setEval_count(info.optInt("eval_count", 0));
					b.setAvg_score(info.optString("avg_score", "0") + "");
					b.setLiulancishu(info.optString("shop_m_v_count", "0") + "");
					b.setLatitude(info.optDouble("latitude", 0d));
					b.setLongitude(info.optDouble("longitude", 0d));
					b.setAddress(info.optString("shop_address", "") + "");

					b.setDistance(info.optString("distance", "0") + "");
					b.setTel(info.optString("shop_tel", "") + "");
					b.setInfo(info.optString("shop_short_desc", "") + "");
					b.setLiulancishu(info.optString("shop_m_v_count", "") + "");
					b.setZengduibi(info.optString("sum_tranfer_score", "") + "");
					b.setShop_dmoney(info.optString("shop_dmoney", "0") + "");

					b.setShop_cert(info.optString("shop_cert", "0") + "");
					b.setCoupon_count(info.optString("coupon_count", "0") + "");

					this.collection.businessEntities.addEntity(b); // 添加一个商家实体到数据实体
				}

				this.collection.businessAdapter.notifyDataSetChanged(); // 通知适配器更新数据
			}
			else if (code == -1)
			{
				// 重新登录
				new BusinessListRetryCallback(this,this.collection).login(0);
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
