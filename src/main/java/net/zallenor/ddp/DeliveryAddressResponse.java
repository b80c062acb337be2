/*
 * Fills the delivery address list from a server reply. On retcode 0, each element of data becomes
 * an AddressInfo appended to list.addresses. The adapter is then notified, and the list replaces
 * the empty view when it holds entries. Retcode -1 starts DeliveryAddressLoginRetry, and other
 * codes change nothing. The dialog is dismissed afterwards, including when the reply cannot be
 * parsed.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.AddressInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeliveryAddressResponse implements ResponseCallback {
	private final Dialog dialog;
	final DeliveryAddressList list;

	DeliveryAddressResponse(final DeliveryAddressList list, final Dialog dialog) {
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int retcode = jsonObject.optInt("retcode", -1);
			if (retcode == 0) {
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				AddressInfo info;
				JSONObject addressObject;
				// The null check makes a success reply without a data array act as zero addresses.
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					addressObject = jsonArray.optJSONObject(i);
					info = new AddressInfo();
					info.setAddressId(addressObject.optString("address_id", ""));
					info.setName(addressObject.optString("name", ""));
					info.setAcceptName(addressObject.optString("accept_name", ""));
					info.setAddress(addressObject.optString("address", ""));
					// The JSON keys differ from the setters here: zip feeds code, tel feeds
					// telephone and district feeds area. Absent fields become empty strings.
					info.setCode(addressObject.optString("zip", ""));
					info.setTelephone(addressObject.optString("tel", ""));
					info.setProvince(addressObject.optString("province", ""));
					info.setCity(addressObject.optString("city", ""));
					info.setArea(addressObject.optString("district", ""));
					info.setState(addressObject.optString("state", ""));
					list.addresses.addEntity(info);
				}
				list.adapter.notifyDataSetChanged();
				if (list.addresses.size() > 0) {
					list.listView.setVisibility(View.VISIBLE);
					list.emptyView.setVisibility(View.GONE);
				}
			} else if (retcode == -1) {
				new DeliveryAddressLoginRetry(this, list).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
