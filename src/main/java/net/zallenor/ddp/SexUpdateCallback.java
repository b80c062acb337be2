/*
 * Handles the reply to saving the chosen sex in MyInformationSex. On retcode 0 it copies
 * selectedSex into UserSession, returns RESULT_OK, finishes the activity and toasts the server
 * msg. A retcode of -1, also the default when the field is missing, starts SexUpdateRetryCallback.
 * Other codes only toast msg. The dialog is dismissed after every outcome.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SexUpdateCallback implements ResponseCallback
{
	final MyInformationSex sex;
	private final Dialog dialog;
	
	SexUpdateCallback(MyInformationSex sex,Dialog dialog)
	{
		this.sex=sex;
		this.dialog=dialog;
	}
	@Override
	public void onResponse(String result)
	{

		try
		{
			JSONObject obj = new JSONObject(result);

			int code = obj.optInt("retcode", -1);
			if (code == 0) // 表示数据返回
			{
				UserSession.getInstance().setSex(this.sex.selectedSex);
				this.sex.setResult(Activity.RESULT_OK);
				this.sex.finish();
				ToastUtil.showToast(obj.optString("msg", ""));
			} 
			else if (code == -1)
			{
				// 重新登录
				new SexUpdateRetryCallback(this,this.sex).login(0);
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

		// 关闭进度框
		if (this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}
	}
}
