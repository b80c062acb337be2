/*
 * Fills the UserSession singleton from a user-info reply. Only retcode 0 changes anything; the
 * user id comes from the constructor, not the reply, and every other field is copied from the data
 * object. Other codes and unparsable replies leave the session as it was.
 */
package net.zallenor.ddp;

import net.zallenor.ddp.util.UserSession;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从通知打开时获取用户信息
 */
class GetUserInfoResponseHandler implements ResponseCallback {
	final Loading loading;
	private final String userId;

	GetUserInfoResponseHandler(Loading loading, String userId) {
		this.loading = loading;
		this.userId = userId;
	}

	@Override
	public void onResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A missing or non-numeric retcode reads as -1 and counts as failure.
			if (json.optInt("retcode", -1) == 0) {
				JSONObject data = json.optJSONObject("data");
				UserSession.getInstance().setUserId(userId);
				// Missing fields are stored as empty strings, except remind_reward_score below,
				// which defaults to "-1".
				UserSession.getInstance().setUserName(data.optString("user_name", ""));
				UserSession.getInstance().setCard(data.optString("card", ""));
				UserSession.getInstance().setUserType(data.optString("user_type", ""));
				UserSession.getInstance().setUserScore(data.optString("user_score", ""));
				UserSession.getInstance().setUserPic(data.optString("user_pic", ""));
				UserSession.getInstance().setSex(data.optString("sex", ""));
				UserSession.getInstance().setIdCard(data.optString("shenfenzheng", ""));
				UserSession.getInstance().setAddress(data.optString("address", ""));
				UserSession.getInstance().setEmail(data.optString("user_email", ""));
				UserSession.getInstance().setTel(data.optString("user_tel", ""));
				UserSession.getInstance().setVoucherScore(data.optString("voucher_score", ""));
				UserSession.getInstance().setRemindRewardScore(data.optString("remind_reward_score", "-1"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
