/*
 * Main-thread Handler for the results of the application sent from the confirm screen, selected by
 * msg.what. What 0 stores data.apply_code in the user session and opens the payment screen with
 * the code and amount. What 3 runs an auto-login and resubmits when retcode is -1, or else toasts
 * the server message. Any other what toasts msg.obj as text. The confirm screen's progress dialog
 * is dismissed after each message.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求 申请 服务器回调函数  
 *
 */
class FoundBusinessConfirmHandler extends Handler {

	/** 入驻申请 响应体   */
	private static final int FOUND_BUSINESS_INFO                  = 0;
	
	/** 请求失败 响应体（retcode 为 -1 时自动登录）      */
	private static final int AUTO_LOGIN                           = 3;
	
	final FoundBusinessConfirm confirm;
	
	FoundBusinessConfirmHandler(FoundBusinessConfirm confirm){
		this.confirm=confirm;
	}
	
	@Override
	public void handleMessage(Message msg) {
		/**
		 * 网络请求入参 异步回调
		 */
		switch (msg.what) {
		case FOUND_BUSINESS_INFO:
			JSONObject json=null;
			try {
				// msg.obj must hold the JSON reply; if parsing fails, navigation is skipped but
				// the dialog below is still dismissed.
				json=new JSONObject(msg.obj.toString());
				JSONObject dObj=json.optJSONObject("data");
				UserSession.getInstance().setApplyCode(dObj.optString("apply_code"));
				
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(confirm.context, FoundBusinessPay.class);
				intent.putExtra("apply_code", dObj.optString("apply_code"));
				intent.putExtra("apply_money", dObj.optInt("apply_money"));
				
				confirm.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case AUTO_LOGIN:
			JSONObject loginJSON=null;
			int loginCode=-1; 
			try {
				loginJSON=new JSONObject(msg.obj.toString());
				// A reply without retcode is read as -1 and also leads to auto-login.
				loginCode=loginJSON.optInt("retcode",-1);
				if(loginCode==-1){
					/** 自动登录 自动回调    */
					FoundBusinessConfirmReloginHelper loginHelper=new FoundBusinessConfirmReloginHelper(this, confirm);
					loginHelper.login(0);
				}else{
					ToastUtil.show(MyApplication.getInstance(), loginJSON.optString("msg", "")+"", Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;	
		default:
			ToastUtil.show(MyApplication.getInstance(), msg.obj+"", Toast.LENGTH_LONG);
			break;
		}
		if (confirm.progressDialog.isShowing())
			confirm.progressDialog.dismiss();
	}
	
}
