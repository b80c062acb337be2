/*
 * Parses the reply to a verification-code request by retcode: 0 starts a 120-second countdown in
 * one-second ticks and toasts success, 200 sets vipLevel to 1, -1 runs an auto-login that requests
 * the code again, and other codes show the server message in a dialog. The progress dialog is
 * dismissed in every case, including a parse failure.
 */
package net.zallenor.ddp;

import android.app.AlertDialog;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求 验证  服务器回调函数  
 *
 */
class FoundBusinessCodeResponse implements ResponseCallback{

	final FoundBusiness business;
	
	private final Dialog dialog;
	
	FoundBusinessCodeResponse(FoundBusiness business,Dialog dialog){
		this.business=business;
		this.dialog=dialog;
	}
	
	@Override
	public void onResponse(String data) {
			try {
				JSONObject json=new JSONObject(data);
				// A missing retcode reads as -1, so it too goes to auto-login.
				int code=json.optInt("retcode",-1);
				if(code==0){ 
					business.new CodeCountdown(120000,1000).start();
					
					ToastUtil.showToast("验证码发送成功，请注意查收！");
				}else if(code==200){
					business.vipLevel=1;
				}else if(code==-1){
					/** 自动登录 自动回调    */
					FoundBusinessCodeReloginHelper loginHelper=new FoundBusinessCodeReloginHelper(this, business);
					loginHelper.login(2);
				}else{
					new AlertDialog.Builder(business).setTitle("提示").setMessage(json.optString("msg", "服务器返回数据错误"))
						.setNegativeButton("知道了",null).show();
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if (dialog.isShowing())dialog.dismiss();
	}

}
