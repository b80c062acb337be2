/*
 * Handles the server reply to saving one edited profile value from the NickName activity. On
 * retcode 0 it writes the value into the UserSession field chosen by nickName.inputType, returns
 * RESULT_OK, finishes the activity and toasts the server msg. A retcode of -1, also the default
 * when missing, starts NickNameRetryCallback. Other codes only toast msg. The progress dialog is
 * dismissed afterwards on every path.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameUpdateCallback implements ResponseCallback
{
	final NickName nickName;
	private final String value;
	private final Dialog dialog;
	
	NickNameUpdateCallback(NickName nickName,String value,Dialog dialog)
	{
		this.nickName=nickName;
		this.value=value;
		this.dialog=dialog;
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
				// 更新本地用户信息的值
				switch (this.nickName.inputType)
				{
				case NICK_NAME:
					UserSession.getInstance().setUserName(this.value);
					break;
				case EMAIL:
					UserSession.getInstance().setEmail(this.value);
					break;
				case IDCARD:
					UserSession.getInstance().setIdCard(this.value);
					break;
				// Any other input type updates no session field, yet the activity still returns
				// RESULT_OK below.
				default:
				}

				// 返回结果并关闭页面
				this.nickName.setResult(Activity.RESULT_OK);
				this.nickName.finish();
				ToastUtil.showToast(obj.optString("msg", ""));
			}
			else if (code == -1)
			{
				// 重新登录
				new NickNameRetryCallback(this,this.nickName).login(0);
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
		if (this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}
	}
}
