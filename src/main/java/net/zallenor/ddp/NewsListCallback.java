/*
 * Handles the JSON reply for one page of news in NewsList. It stores the page count, appends one
 * NewsInfo per element of "data" to list.newsEntities and refreshes newsAdapter. Any non-zero
 * retcode, including the -1 default, only toasts the server "msg"; there is no re-login path here.
 * The progress dialog is dismissed at the end on every path.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.text.format.DateFormat;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.NewsInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListCallback implements ResponseCallback
{
	final NewsList list;
	private final Dialog dialog;
	
	NewsListCallback(NewsList list,Dialog dialog)
	{
		this.list=list;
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
				// On success the total page count is read from the "msg" field;
				// NewsListScrollListener stops requesting pages once page passes it.
				this.list.totalPages=obj.optInt("msg", 0);
				
				JSONArray all = obj.optJSONArray("data"); // 获取文档的集合
				for (int i = 0; i < all.length(); i++) // 循环遍历获取单个文档的信息
				{
					JSONObject info = all.optJSONObject(i);

					NewsInfo b = new NewsInfo();
					b.setId(info.optString("id", "") );
					b.setVisit_count(info.optInt("mobile_visit_count", 0));
					b.setUrl_img(info.optString("news_img", ""));
					b.setHead(info.optString("news_head", ""));
					b.setContent(info.optString("news_content", ""));
					b.setDate(DateFormat.format("yyyy-MM-dd kk:mm:ss",info.optLong("news_date",0)) + "");

					this.list.newsEntities.addEntity(b); // 添加一个新闻实体到数据实体
				}
				
				this.list.newsAdapter.notifyDataSetChanged();	//更新列表数据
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
