/*
 * Handles the server reply for the gift details screen. On retcode 0 it rewrites the cached user
 * profile in UserSession, then joins the gift activity if the fresh user_score covers the gift's
 * score. Otherwise it shows a not-enough-coins toast. On retcode -1 it starts a new login, and any
 * other code shows the server's msg text.
 */
package net.zallenor.ddp;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

class GiftExchangeResponseListener implements ResponseCallback {

	final ActionGiftDetails details;

	GiftExchangeResponseListener(ActionGiftDetails details){
		this.details = details;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject resultObj = new JSONObject(response);
			// A missing retcode reads as -1, so such a reply takes the login branch below rather
			// than the msg toast.
			if (resultObj.optInt("retcode", -1) == 0) {
				JSONObject data = resultObj.optJSONObject("data");
				// 更新用户数据
				UserSession.getInstance().setUserName(data.optString("user_name", ""));
				UserSession.getInstance().setCard(data.optString("card", ""));
				UserSession.getInstance().setUserType(data.optString("user_type", ""));
				UserSession.getInstance().setUserScore(data.optString("user_score", ""));
				UserSession.getInstance().setSex(data.optString("sex", ""));
				UserSession.getInstance().setIdCard(data.optString("shenfenzheng", ""));
				UserSession.getInstance().setAddress(data.optString("address", ""));
				UserSession.getInstance().setEmail(data.optString("user_email", ""));
				UserSession.getInstance().setTel(data.optString("user_tel", ""));
				UserSession.getInstance().setVoucherScore(data.optString("voucher_score", ""));
				// A missing remind_reward_score is stored as "-1", while the other missing fields
				// are stored as empty strings.
				UserSession.getInstance().setRemindRewardScore(data.optString("remind_reward_score", "-1"));
				// The gift's score is parsed as an integer and compared with the reply's
				// user_score. For example, a cost of 500 against 480 shows the toast, and 500
				// against 500 joins. A non-numeric cost throws NumberFormatException, which the
				// JSONException catch does not handle.
				if (Integer.parseInt(details.giftInfo.getActScore()) <= data.optInt("user_score", 0)){
					details.joinActivity();
				}else{
					ToastUtil.showToast("兑币不足，不能兑换此礼品！");
				}
			}else if (resultObj.optInt("retcode", -1) == -1){
				// Hands this listener and the details screen to MainLoginCallback, which starts a
				// login with argument 1.
				new MainLoginCallback(GiftExchangeResponseListener.this,details).login(1);
			}else{
				ToastUtil.showToast(resultObj.optString("msg","")+"");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
