/*
 * Shows the logistics info for a gift order in a new dialog built from R.layout.ui_logistics. It
 * reads the company and the waybill number from the reply's data object. Any retcode other than 0,
 * or a missing one, shows the server msg as a toast instead. The loading dialog passed in is
 * closed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取物流信息后返回
 */
class GiftOrderDetailsProductsCallback implements ResponseCallback {

	final GiftOrderDetails details;
	private final Dialog dialog;

	GiftOrderDetailsProductsCallback(GiftOrderDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("retcode", -1) == 0) {
				JSONObject data = json.optJSONObject("data");
				// An absent waybill number becomes "", and further down that empty value hides the
				// whole wuliuLayer row.
				String number = data.optString("logisticnumber", "");
				Dialog d = new Dialog(details, R.style.dialog);
				d.setContentView(R.layout.ui_logistics);
				// Tapping outside closes the logistics dialog, since it has no close button of its
				// own.
				d.setCanceledOnTouchOutside(true);
				((TextView) d.findViewById(R.id.company)).setText(data.optString("company", ""));
				((TextView) d.findViewById(R.id.logisticnumber)).setText(number);
				// 尚无运单号时不显示
				d.findViewById(R.id.wuliuLayer).setVisibility(number.equals("") ? View.GONE : View.VISIBLE);
				d.show();
			} else {
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after both the success and the error branch, so the loading spinner is cleared
		// before or alongside the logistics dialog.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
