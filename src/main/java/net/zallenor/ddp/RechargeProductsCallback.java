/*
 * Handles the phone-detail response for prepaid recharge. It shows the number's province and
 * carrier and refills the activity's product list with the value, price and product id of each
 * offer. Server errors show their message, and the dialog is dismissed after any outcome.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.Virtual;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.zallenor.ddp.util.ToastUtil;

class RechargeProductsCallback implements ResponseCallback
{
	final PrepaidRechargeActivity activity;
	private final Dialog dialog;

	RechargeProductsCallback(PrepaidRechargeActivity activity, Dialog dialog)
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
				String isptype = data.optString("isptype", "");
				String provincename = data.optString("provincename", "");
				activity.addressView.setText("归属地:" + provincename + isptype);
				// Products are cleared only after a successful response, so a failed lookup leaves
				// the previous list in place.
				activity.products.clear();
				JSONArray products = data.optJSONArray("content");
				for (int i = 0; i < products.length(); i++)
				{
					JSONObject product = products.optJSONObject(i);
					Virtual virtual = new Virtual();
					// get() throws JSONException when a key is absent, which jumps to the catch
					// and leaves only the products added so far.
					virtual.setValue(product.get("value") + "");
					virtual.setPrice(product.get("price") + "");
					virtual.setProdId(product.get("prodId") + "");
					activity.products.add(virtual);
				}
				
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
