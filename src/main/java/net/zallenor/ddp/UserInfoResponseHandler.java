/*
 * Refreshes the shared UserSession from the user-info reply. It then checks whether the user's
 * score covers the gift's activity score before going on to joinActivityEntry. Retcode -1 starts
 * an automatic re-login that reloads the user info, and other codes show the server message.
 */
package net.zallenor.ddp;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler implements com.app.update.ResponseCallback {
	final ActionGrabAgainstDetails details;

	UserInfoResponseHandler(ActionGrabAgainstDetails details) {
		this.details = details;
	}

	@Override
	public void onResponse(final String result) {
		try {
			final JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				final JSONObject data = json.optJSONObject("data");
				// The session is reached through getInstance, so values written here are what any
				// other reader of that instance sees.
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
				// A missing remind_reward_score is stored as the text -1 rather than as empty
				// text.
				UserSession.getInstance().setRemindRewardScore(data.optString("remind_reward_score", "-1"));
				// The comparison is inclusive: with an activity score of 300, a user_score of 300
				// passes, while 299 shows the insufficient-coins toast. getActScore must hold
				// integer text for parseInt to succeed.
				if (Integer.parseInt(this.details.gift.getActScore()) <= data.optInt("user_score", 0)) {
					this.details.joinActivityEntry();
				} else {
					ToastUtil.showToast("兑币不足，不能兑换此礼品！");
				}
			} else if (json.optInt("retcode", -1) == -1) {
				new UserInfoReloginCallback(this, this.details).login(1);
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
