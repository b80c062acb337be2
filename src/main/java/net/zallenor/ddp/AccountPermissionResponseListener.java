/*
 * Handles the reply to the account's more-info request and shows or hides the operation management
 * row from the data's is_sale_manager flag. A retcode of -1, or no retcode at all, starts an
 * automatic login through AccountPermissionLoginCallback, which repeats the request. Any other
 * nonzero code shows the server message as a toast.
 */
package net.zallenor.ddp;

import android.view.View;

import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AccountPermissionResponseListener implements ResponseCallback
{
	final MyAccount account;

	AccountPermissionResponseListener(MyAccount account)
	{
		this.account = account;
	}

	@Override
	public void onResponse(String returnMsg)
	{
		// The reply is dropped when the fragment has no activity.
		if (account.getActivity() == null)
			return;
		try
		{
			JSONObject jsonObject = new JSONObject(returnMsg);
			int retCode = jsonObject.optInt("retcode", -1);
			if (retCode == 0)
			{
				JSONObject viewObject = jsonObject.optJSONObject("data");
				System.out.println("运营商权限为"
						+ viewObject.optBoolean("is_sale_manager"));
				// A missing flag counts as true, so the row is shown by default.
				if (viewObject.optBoolean("is_sale_manager", true))
					account.rootView.findViewById(R.id.operationManagementLine)
							.setVisibility(View.VISIBLE);
				else
					account.rootView.findViewById(R.id.operationManagementLine)
							.setVisibility(View.GONE);
			}
			else if (jsonObject.optInt("retcode", -1) == -1)
			{
				new AccountPermissionLoginCallback(this, account).login(0);
			}
			else
			{
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
