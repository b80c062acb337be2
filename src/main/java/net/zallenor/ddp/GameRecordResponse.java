/*
 * Parses one page of game prize records by retcode. On 0 it stores the page count, adds each
 * record to the list's records as a LuckTigerInfo and refreshes the adapter. On -1 it runs an
 * auto-login and retries with the same append flag. Any other code toasts the message. The dialog
 * is dismissed afterwards in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.LuckTigerInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户--游戏记录  获取中奖列表 服务器回调函数
 *
 */
class GameRecordResponse implements ResponseCallback {

	final GameRecordList list;
	
	private final Dialog dialog;
	
	private final boolean append;
	
	GameRecordResponse(GameRecordList list,Dialog dialog,boolean append){
		this.list=list;
		this.dialog=dialog;
		this.append=append;
	}
	
	@Override
	public void onResponse(String data) {
		try {
			JSONObject json=new JSONObject(data);
			int code=json.optInt("retcode", -1);
			if(code==0){
				// The total page count arrives in the msg field; the scroll listener loads further
				// pages only while page stays within it.
				list.pageCounter=json.optInt("msg", 0);
				JSONArray rcJSON=json.optJSONArray("data");
				for (int i = 0; i < rcJSON.length(); i++) {
					JSONObject rcObj=rcJSON.optJSONObject(i);
					LuckTigerInfo info=new LuckTigerInfo();
					info.setPrizeid(rcObj.optString("id",""));
					info.setDate(rcObj.optString("prize_state", ""));
					info.setLucktime(rcObj.optString("prize_time", ""));
					info.setPrize_score(rcObj.optString("prize_score", ""));
					info.setPrize_type(rcObj.optString("prize_type", ""));
					list.records.addEntity(info);
				}
				list.adapter.notifyDataSetChanged();
			}else if(code==-1){
				/** 自动登录 自动回调    */
				GameRecordReloginHelper loginHelper=new GameRecordReloginHelper(this, list, append);
				loginHelper.login(0);
			}else{
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing())dialog.dismiss();
	}

}
