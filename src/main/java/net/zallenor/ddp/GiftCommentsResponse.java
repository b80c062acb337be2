/*
 * Parses one page of gift comments: on retcode 0 it stores the total page count from msg, adds
 * each entry as a CommentInfo with name, content, star score and date, and refreshes the adapter.
 * Other retcodes are ignored, and the dialog is dismissed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.CommentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*** 获取 评价  服务器返回数据 回调*/
class GiftCommentsResponse implements ResponseCallback {
	
	final GiftComments comments;
	
	private final Dialog dialog;
	
	GiftCommentsResponse(GiftComments comments,Dialog dialog){
		this.comments=comments;
		this.dialog=dialog;
	}
	
	@Override
	public void onResponse(String data) {
		try {
			JSONObject json=new JSONObject(data);
			int code=json.optInt("retcode",-1);
			if(code==0){
				comments.pageCount=json.optInt("msg", 0);
				JSONArray ebJSON=json.optJSONArray("data");
				// The null check lets a reply without a data array add nothing instead of failing.
				for (int i = 0; ebJSON != null && i < ebJSON.length(); i++) {
					JSONObject ebObj=ebJSON.optJSONObject(i);
					CommentInfo info=new CommentInfo();
					info.setName(ebObj.optString("c_name",""));
					info.setContent(ebObj.optString("c_content", ""));
					info.setStar((float)ebObj.optDouble("c_score",0));
					info.setDate(ebObj.optLong("c_date", 0));
					comments.comments.addEntity(info);
				}
				comments.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing())dialog.dismiss();			
	}

}
