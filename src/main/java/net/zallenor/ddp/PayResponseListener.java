/*
 * Handles the server reply to a ticket purchase made from MovieTicketDetailsActivity. On retcode 0
 * it fills an UmpPayInfoBean from the optional upay object and passes it to the payment library
 * together with the trade number and card. A retcode of -1, or none, triggers PayLoginCallback,
 * which reruns buyTicket after login. Other codes toast the message.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.dallanex.quickpay.UmpPayInfoBean;

import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayResponseListener implements ResponseCallback
{
	final MovieTicketDetailsActivity activity;
	private final Dialog dialog;

	PayResponseListener(MovieTicketDetailsActivity activity, Dialog dialog)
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
				JSONObject dataObject = jsonObject.optJSONObject("data");
				JSONObject upayObject = dataObject.optJSONObject("upay");
				UmpPayInfoBean bean = new UmpPayInfoBean();
				// Without a upay object the bean is passed on with none of its fields set.
				if (upayObject != null)
				{
					String name = upayObject.optString("card_holder", "");
					String sfz = upayObject.optString("identity_code", "");
					String tel = upayObject.optString("media_id", "");
					bean.setName(name);
					bean.setPhoneNum(tel);
					bean.setId(sfz);
					bean.setIsEidtable("1");
				}
				// The card value gets the ddp prefix, while the two empty strings and 10000 are
				// passed through unchanged.
				com.dallanex.quickpay.a_2.a(activity, dataObject.optString(
						"trade_no", ""), "ddp"
						+ dataObject.optString("card", ""), "", "", bean, 10000);
			}
			else if (jsonObject.optInt("retcode", -1) == -1)
			{
				new PayLoginCallback(this, activity).login(0);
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
		// Reached after each branch and after a JSONException, so the dialog closes either way.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
