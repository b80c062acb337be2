/*
 * Handles the user-info reply that comes before placing an order. On retcode 0 it copies the user
 * fields into the session, then submits the order only if the user's score covers quantity times
 * unit score. On -1 it runs an auto-login and fetches again. Any other code toasts the message.
 */
package net.zallenor.ddp;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取 用户信息  服务器返回数据 回调*/
class GiftDetailsUserResponse implements ResponseCallback {

	final GiftDetails details;
	
	GiftDetailsUserResponse(GiftDetails details){
		this.details=details;
	}
	
	@Override
	public void onResponse(String data) {
		try {
			JSONObject json=new JSONObject(data);
			int code=json.optInt("retcode", -1);
			if(code==0){
				JSONObject uJSON=json.optJSONObject("data");
				UserSession.getInstance().setUserName(uJSON.optString("user_name", ""));
				UserSession.getInstance().setCard(uJSON.optString("card", ""));
				UserSession.getInstance().setUserType(uJSON.optString("user_type", ""));
				UserSession.getInstance().setUserScore(uJSON.optString("user_score", ""));
				UserSession.getInstance().setSex(uJSON.optString("sex",""));
				UserSession.getInstance().setIdCard(uJSON.optString("shenfenzheng",""));
				UserSession.getInstance().setAddress(uJSON.optString("address",""));
				UserSession.getInstance().setEmail(uJSON.optString("user_email",""));
				UserSession.getInstance().setTel(uJSON.optString("user_tel",""));
				UserSession.getInstance().setVoucherScore(uJSON.optString("voucher_score",""));
				// A missing remind_reward_score is stored as "-1" rather than an empty string.
				UserSession.getInstance().setRemindRewardScore(uJSON.optString("remind_reward_score","-1" ));
				
				// Cost is the quantity typed in numView times pro_score, compared with user_score;
				// e.g. 3 × 200 = 600 passes with a score of 600 but not with 599.
				if((Integer.parseInt(details.numView.getText().toString().trim())*details.giftInfo.getPro_score())<=uJSON.optDouble("user_score", 0)){
					details.submitOrder();
				}else{
					ToastUtil.showToast("兑币不足，不能兑换此礼品！");
				}
			}else if(code==-1){
				/** 自动登录 自动回调    */
				GiftDetailsUserReloginHelper loginHelper=new GiftDetailsUserReloginHelper(this, details);
				loginHelper.login(1);
			}else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
