/*
 * Loads the voucher codes of a movie ticket order into MovieTicketOrderDetailsActivity. On retcode
 * 0 each data item becomes a CodeInfo appended to codes. The get-code button's background then
 * shows whether any code exists, and the list is resized and refreshed. A retcode of -1, or none,
 * runs VoucherLoginCallback, which reloads the vouchers or finishes the activity. Other codes
 * toast the message.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.CodeInfo;
import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VoucherResponseListener implements ResponseCallback
{
	final MovieTicketOrderDetailsActivity activity;
	private final Dialog dialog;

	VoucherResponseListener(MovieTicketOrderDetailsActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String returnMsg)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(returnMsg);
			int retCode = jsonObject.optInt("retcode", -1);
			if (retCode == 0)
			{
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object = jsonArray.optJSONObject(i);
					CodeInfo info = new CodeInfo();
					info.setVoucher_content(object.optString("voucher_content", ""));
					info.setVoucher_no(object.optString("voucher_no", ""));
					info.setVoucher_status(object.optString("voucher_status", ""));
					activity.codes.add(info);
					dialog.dismiss();
				}
				// The whole codes list is checked, so codes kept from earlier replies count as
				// well.
				if (activity.codes.size() == 0)
				{
					activity.getCodeButton.setBackgroundResource(R.drawable.btn_button_bg);
				}
				else
				{
					activity.getCodeButton.setBackgroundResource(R.drawable.button_down);
				}
				Life.setListViewHeightBasedOnChildren(activity.codeList);
				activity.adapter.notifyDataSetChanged();
			}
			else if (jsonObject.optInt("retcode", -1) == -1)
			{
				new VoucherLoginCallback(this, activity).login(0);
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
		// The isShowing check covers the case where the loop above has already dismissed the
		// dialog.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
