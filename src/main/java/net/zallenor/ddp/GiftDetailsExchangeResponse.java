/*
 * Handles a gift-details request reply: retcode 0 or any code other than -1 toasts the server
 * message, -1 runs an auto-login with a retry, and the dialog is dismissed afterwards, even after
 * a parse error.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  服务器返回数据 回调
 */
class GiftDetailsExchangeResponse implements ResponseCallback {

	final GiftDetails details;
	
	private final Dialog dialog;
	
	GiftDetailsExchangeResponse(GiftDetails details,Dialog dialog){
		this.details=details;
		this.dialog=dialog;
	}
	
	@Override
	public void onResponse(String data) {
		try {
			JSONObject json=new JSONObject(data);
			// A reply without retcode counts as -1 and so triggers auto-login.
			int code=json.optInt("retcode", -1);
			if(code==0){
				ToastUtil.showToast(json.optString("msg", ""));
			}else if(code==-1){
				/** 自动登录 自动回调    */
				GiftDetailsExchangeReloginHelper loginHelper=new GiftDetailsExchangeReloginHelper(this, details);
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
