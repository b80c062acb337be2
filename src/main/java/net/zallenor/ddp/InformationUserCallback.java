/*
 * Parses the JSON user-profile reply for MyInformation and copies each field of "data" into the
 * UserSession singleton. It then calls refreshUserInfo so the screen reads the new values. A
 * retcode of -1, which is also used when the field is absent, hands over to
 * InformationUserRetryCallback for a new login. Other non-zero codes show the server "msg" as a
 * toast. Unlike the list callbacks, it takes no dialog and dismisses none.
 */
package net.zallenor.ddp;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class InformationUserCallback implements ResponseCallback
{
	final MyInformation information;
	
	InformationUserCallback(MyInformation information)
	{
		this.information=information;
	}

	@Override
	public void onResponse(String result)
	{
		try
		{
			JSONObject obj = new JSONObject(result);
			int code = obj.optInt("retcode", -1);
			if (code == 0) // 表示有数据返回
			{
				JSONObject data = obj.optJSONObject("data");

				// Absent text fields become empty strings; shenfenzheng is stored as the ID card,
				// and user_email and user_tel are stored as the email and phone.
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
				// remind_reward_score defaults to "-1" and the three region fields default to "0"
				// when the server omits them.
				UserSession.getInstance().setRemindRewardScore(data.optString("remind_reward_score","-1"));
				UserSession.getInstance().setProvince(data.optString("province", "0"));
				UserSession.getInstance().setCity(data.optString("city", "0"));
				UserSession.getInstance().setDistrict(data.optString("district", "0"));
				
				this.information.refreshUserInfo();

			}
			else if (code == -1)
			{
				// 重新登录
				new InformationUserRetryCallback(this,this.information).login(0);
			}
			else
			{
				// 其他错误，显示错误信息
				ToastUtil.showToast(obj.optString("msg", ""));
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		} 

	}
}
