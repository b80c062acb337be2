/*
 * Handler for MyInformation that turns messages about the avatar upload into UI updates, chosen by
 * msg.what. Code 0 carries a JSON reply whose data.pic becomes the session's user picture before
 * refreshUserInfo runs. Code 3 carries a JSON reply: a retcode of -1 starts
 * InformationRetryCallback to log in and upload again, and otherwise its msg is toasted. Any other
 * code toasts msg.obj as plain text.
 */
package net.zallenor.ddp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过Handler更新UI
 */
class InformationHandler extends Handler
{
	final MyInformation information;

	InformationHandler(MyInformation information)
	{
		this.information = information;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			try
			{
				JSONObject obj = new JSONObject(msg.obj.toString());
				ToastUtil.show(MyApplication.getInstance(), obj.optString("msg", "") + "", Toast.LENGTH_LONG);

				JSONObject data = obj.optJSONObject("data");

				UserSession.getInstance().setUserPic(data.optString("pic", ""));

				this.information.refreshUserInfo();

			} catch (JSONException e)
			{
				e.printStackTrace();
			} 
			break;

		case 3:
			try
			{
				JSONObject obj = new JSONObject(msg.obj.toString());
				int code = obj.optInt("retcode", -1);
				if (code == -1)
				{
					// 重新登录
					new InformationRetryCallback(this,this.information).login(0);
				}
				else
				{
					ToastUtil.show(MyApplication.getInstance(), obj.optString("msg", "") + "", Toast.LENGTH_LONG);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			break;

		default:
			ToastUtil.show(MyApplication.getInstance(), msg.obj + "", Toast.LENGTH_LONG);
		}
		
		// Every branch falls through to here, so notification 1 is cancelled whatever the message
		// was.
		this.information.notificationManager.cancel(1);
	}
}
