/*
 * Handles the user-info reply before an exchange: on success it copies the profile fields from
 * data into UserSession, then compares the score needed for the chosen quantity with the user's
 * score and either calls checkout or toasts a shortage. Retcode -1 re-logins via
 * VipExchangeRetryLogin; other codes toast msg.
 */
package net.zallenor.ddp;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息后返回，更新用户信息并判断兑币是否足够兑换
 */
class VipExchangeResponse implements ResponseCallback {

	final VIPDetails details;

	VipExchangeResponse(VIPDetails vipDetails) {
		details = vipDetails;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject json = new JSONObject(ret);
			int i = json.optInt("retcode", -1);
			if (i == 0) {
				JSONObject object = json.optJSONObject("data");
				UserSession.getInstance().setUserName(object.optString("user_name", ""));
				UserSession.getInstance().setCard(object.optString("card", ""));
				UserSession.getInstance().setUserType(object.optString("user_type", ""));
				UserSession.getInstance().setUserScore(object.optString("user_score", ""));
				UserSession.getInstance().setSex(object.optString("sex", ""));
				UserSession.getInstance().setIdCard(object.optString("shenfenzheng", ""));
				UserSession.getInstance().setAddress(object.optString("address", ""));
				UserSession.getInstance().setEmail(object.optString("user_email", ""));
				UserSession.getInstance().setTel(object.optString("user_tel", ""));
				UserSession.getInstance().setVoucherScore(object.optString("voucher_score", ""));
				// Unlike the other fields, a missing remind_reward_score is stored as "-1" rather
				// than empty.
				UserSession.getInstance().setRemindRewardScore(
						object.optString("remind_reward_score", "-1"));
				// Example: quantity text " 3 " trims to 3, times a pro_score of 200 gives 600; a
				// user_score of "500" then fails the check and the shortage toast appears.
				int needCredits = Integer.parseInt(details.numText.getText()
						.toString().trim())
						* details.gift.getPro_score();
				int totalPoints = Integer.parseInt(object.optString(
						"user_score", ""));
				if (needCredits <= totalPoints) {
					details.checkout();
				} else {
					ToastUtil.showToast("兑币不足，不能兑换此礼品！");
				}
			} else if (i == -1) {
				new VipExchangeRetryLogin(this, details).login(1);
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			// A non-numeric quantity or user_score lands here after the session is already
			// updated, so neither checkout nor any toast happens.
			e.printStackTrace();
		}
	}
}
