/*
 * Parses a JSON reply listing the user's favourite brands for the MyCollection screen. Each
 * element of "data" becomes one BrandInfo, which is appended to collection.brandEntities, and then
 * brandAdapter is told to redraw. A retcode of -1 starts a BrandListRetryCallback login. Any other
 * non-zero code shows the server's "msg" as a toast. The progress dialog passed in is dismissed on
 * every path, including a JSONException.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.BrandInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrandListCallback2 implements ResponseCallback
{
	final MyCollection collection;
	private final Dialog dialog;
	
	BrandListCallback2(MyCollection collection,Dialog dialog)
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
			// optInt falls back to -1, so a reply without a retcode takes the same re-login branch
			// as an explicit -1.
			int code = obj.optInt("retcode", -1);
			if (code == 0) // 表示有数据返回
			{
				JSONArray li = obj.optJSONArray("data"); // 获取文档的集合
				for (int i = 0; i < li.length(); i++) // 循环遍历获取单个文档的信息
				{
					JSONObject info = li.optJSONObject(i);

					BrandInfo b = new BrandInfo();
					b.setImage(info.optString("special_app_img", ""));
					b.setId(info.optString("id", "") + "");
					b.setName(info.optString("special_name", "") + "");
					b.setIcon(info.optString("special_app_icon", "") + "");
					b.setFavtime(info.optString("fav_time", "")+"");

					this.collection.brandEntities.addEntity(b); // 添加一个品牌实体到数据实体
				}

				this.collection.brandAdapter.notifyDataSetChanged(); // 通知适配器更新数据
			}
			else if (code == -1)
			{
				// 重新登录
				new BrandListRetryCallback(this,this.collection).login(0);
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
