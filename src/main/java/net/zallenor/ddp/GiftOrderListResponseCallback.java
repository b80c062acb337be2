/*
 * Turns a paged gift order list reply into GiftOrderInfo entries on the GiftOrderList screen. On
 * success it stores the page total and appends each order. It then refreshes the adapter and shows
 * the list once there is at least one item. A retcode of -1 starts a re-login that repeats the
 * same load. The loading dialog is closed at the end of every reply.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.GiftOrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftOrderListResponseCallback implements ResponseCallback {

	final GiftOrderList owner;

	private final Dialog dialog;

	private final boolean append;

	GiftOrderListResponseCallback(GiftOrderList list, Dialog dialog, boolean append) {
		owner = list;
		this.dialog = dialog;
		this.append = append;
	}

	@Override
	public void onResponse(String responseBody) {
		try {
			JSONObject obj = new JSONObject(responseBody);
			if (obj.optInt("retcode", -1) == 0) {
				// The total page count is read from the msg field. It caps paging in
				// GiftOrderListScrollListener, so 0 or a missing value stops any further page
				// loads.
				owner.pageTotal = obj.optInt("msg", 0);
				JSONArray array = obj.optJSONArray("data");
				JSONObject temp;
				GiftOrderInfo i;
				for (int n = 0; n < array.length(); n++) {
					temp = array.optJSONObject(n);
					i = new GiftOrderInfo();
					i.setOrder_num(temp.optString("order_num", ""));
					i.setState(temp.optString("state", ""));
					i.setShoujianren(temp.optString("shoujianren", ""));
					i.setShoujianAddress(temp.optString("shoujianAddress", ""));
					i.setTel(temp.optString("tel", ""));
					i.setOrder_date(temp.optLong("order_date", 0));
					i.setOrder_money(temp.optDouble("order_money", 0));
					i.setOrder_score(temp.optString("order_score", ""));
					// products is kept as a raw JSON string, defaulting to "[]" so that code
					// parsing it later sees an empty array rather than nothing.
					i.setProducts(temp.optString("products", "[]"));
					// Orders are always appended here. A full refresh relies on the caller having
					// emptied items first.
					owner.items.addEntity(i);
				}
				owner.adapter.notifyDataSetChanged();
				// The empty view is swapped out only once items exist. An empty first page leaves
				// the visibility as it was.
				if (owner.items.size() > 0) {
					owner.listParent.setVisibility(View.VISIBLE);
					owner.emptyView.setVisibility(View.GONE);
				}
			}
			// -1 重新登录.
			else if (obj.optInt("retcode", -1) == -1) {
				new GiftOrderListReloginCallback(this, owner, append).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
