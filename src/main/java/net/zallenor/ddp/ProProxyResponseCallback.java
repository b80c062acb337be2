/*
 * Handles the first lookup of a scanned code. On success the data string is passed to
 * loadProductDetail; otherwise the server message is shown and message 1 makes ProProxyHandler
 * show the not-found view. The dialog is dismissed either way.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import net.zallenor.ddp.util.ToastUtil;

class ProProxyResponseCallback implements ResponseCallback
{
	final ProProxyActivity activity;
	private final Dialog dialog;

	ProProxyResponseCallback(ProProxyActivity activity,
			Dialog dialog)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response)
	{
		try
		{
			JSONObject json = new JSONObject(response);
			if (json.optInt("retcode", -1) == 0)
			{
				// 成功进入
				activity.loadProductDetail(json.optString("data", ""));
			}else
			{
				// A JSON parse error skips both branches, so neither the detail load nor the
				// not-found view happens.
				ToastUtil.showToast(json.optString("msg", ""));
				// 访问出错
				activity.handler.sendEmptyMessage(1);
			}
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
