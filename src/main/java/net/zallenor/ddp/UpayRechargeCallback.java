/*
 * Handles the server's reply to a recharge order. On success it builds a UmpPayInfoBean, filled
 * from the optional "upay" object, and passes it with the trade number and card to a_2.a. A
 * retcode of -1 starts an auto-login that resubmits the recharge, and other codes show the server
 * message. The dialog is dismissed afterwards.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.dallanex.quickpay.UmpPayInfoBean;
import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import net.zallenor.ddp.util.ToastUtil;

class UpayRechargeCallback implements ResponseCallback
{
	final PrepaidRechargeActivity activity;
	private final Dialog dialog;

	UpayRechargeCallback(PrepaidRechargeActivity activity, Dialog dialog)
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
				JSONObject data = json.optJSONObject("data");
				JSONObject upay = data.optJSONObject("upay");
				UmpPayInfoBean akSpayInfoBean = new UmpPayInfoBean();
				// Without a "upay" object the bean is passed on with no fields set; with one,
				// media_id becomes the phone number and identity_code the id, and the editable
				// flag is set to "1".
				if (upay != null)
				{
					String card_holder = upay.optString("card_holder", "") + "";
					String identity_code = upay.optString("identity_code", "") + "";
					String media_id = upay.optString("media_id", "") + "";
					akSpayInfoBean.setName(card_holder);
					akSpayInfoBean.setPhoneNum(media_id);
					akSpayInfoBean.setId(identity_code);
					akSpayInfoBean.setIsEidtable("1");
				}
				// The card value is sent with a "ddp" prefix, and a missing trade_no or card
				// becomes an empty string.
				com.dallanex.quickpay.a_2.a(activity, data.optString("trade_no", ""), "ddp" + data.optString("card", "") , "", "", akSpayInfoBean, 10000);
			}else if (json.optInt("retcode", -1) == -1){
				new UpayLoginCallback(this, activity).login(0);
			}else
			{
				ToastUtil.showToast(json.optString("msg", ""));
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
