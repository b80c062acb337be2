/*
 * Handles the reply to the account's user info request. On retcode 0 it copies each data field
 * into the UserSession singleton, using empty strings for missing ones. It then writes the name,
 * balance and voucher score into the account's text views and loads the avatar with ImageLoader. A
 * retcode of -1, or none, starts UserInfoLoginCallback, which refetches after login. Other codes
 * toast the message.
 */
package net.zallenor.ddp;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseListener implements ResponseCallback
{
	final MyAccount account;

	UserInfoResponseListener(MyAccount account)
	{
		this.account = account;
	}

	@Override
	public void onResponse(String returnMsg)
	{
		// The reply is dropped when the fragment has no activity, since getString and the views
		// below need one.
		if (account.getActivity() == null)
			return;
		try
		{
			JSONObject jsonObj = new JSONObject(returnMsg);
			int retcode = jsonObj.optInt("retcode", -1);
			if (retcode == 0)
			{
				JSONObject jsonDataObj = jsonObj.optJSONObject("data");
				UserSession.getInstance().setUserName(jsonDataObj.optString("user_name", ""));
				UserSession.getInstance().setCard(jsonDataObj.optString("card", ""));
				UserSession.getInstance().setUserType(jsonDataObj.optString("user_type", ""));
				UserSession.getInstance().setUserScore(jsonDataObj.optString("user_score", ""));
				UserSession.getInstance().setUserPic(jsonDataObj.optString("user_pic", ""));
				UserSession.getInstance().setSex(jsonDataObj.optString("sex", ""));
				UserSession.getInstance().setIdCard(jsonDataObj.optString("shenfenzheng", ""));
				UserSession.getInstance().setAddress(jsonDataObj.optString("address", ""));
				UserSession.getInstance().setEmail(jsonDataObj.optString("user_email", ""));
				UserSession.getInstance().setTel(jsonDataObj.optString("user_tel", ""));
				UserSession.getInstance().setVoucherScore(jsonDataObj.optString("voucher_score", ""));
				// Unlike the other fields, this one defaults to -1 rather than an empty string, so
				// a missing value reads as -1.
				UserSession.getInstance().setRemindRewardScore(
						jsonDataObj.optString("remind_reward_score", "-1"));
				account.nameText.setText(jsonDataObj.optString("user_name", ""));
				// Each label is the resource string followed directly by the raw score text, for
				// example the balance string then 120.
				account.balanceText.setText(new StringBuilder().append(
						account.getString(R.string.balance)).append(
						jsonDataObj.optString("user_score", "")).toString());
				account.giftDuibiText.setText(new StringBuilder().append(
						account.getString(R.string.gift_duibi)).append(
						jsonDataObj.optString("voucher_score", "")).toString());
				// Loads the picture URL that was stored in the session just above, using the
				// account's display options.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
						UserSession.getInstance().getUserPic(), account.headImage,
						account.displayOptions);
			}
			else if (jsonObj.optInt("retcode", -1) == -1)
			{
				// Passes 1 to login, while the other listeners here pass 0.
				new UserInfoLoginCallback(this, account).login(1);
			}
			else
			{
				ToastUtil.showToast(jsonObj.optString("msg", ""));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
