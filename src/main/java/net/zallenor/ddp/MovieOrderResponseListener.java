/*
 * Turns a movie-order page reply into CallsOrderInfo entries on the MovieOrderList screen. A load
 * with refresh false clears the list first. On retcode 0 it appends each order from data, sets
 * itemCount, and shows the list when it holds any orders. On retcode -1 it starts an auto-login
 * that reloads with the same flag. The loading dialog is hidden at the end.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import net.zallenor.ddp.entity.CallsOrderInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class MovieOrderResponseListener implements ResponseCallback {

	final MovieOrderList orderList;
	private final boolean refresh;
	private final Dialog dialog;

	MovieOrderResponseListener(MovieOrderList orderList,boolean refresh,Dialog dialog) {
		this.orderList = orderList;
		this.refresh = refresh;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			// refresh is true for a next-page load from scrolling. It is false for a
			// pull-to-refresh, which reloads page 1 into an empty list.
			if (!refresh){
				orderList.orders.clear();
				orderList.adapter.notifyDataSetChanged();
			}
			JSONObject resultObj = new JSONObject(response);
			if (resultObj.optInt("retcode", -1) == 0) {
				// msg becomes itemCount, the limit the scroll listener checks pageIndex against
				// before loading more.
				orderList.itemCount = resultObj.optInt("msg", 0);
				JSONArray json_cities = resultObj
						.optJSONArray("data");
				// The null check lets a success reply without a data array reach the adapter
				// update with no orders added.
				for (int i = 0; json_cities != null && i < json_cities
						.length(); i++) {
					JSONObject json_city = json_cities
							.optJSONObject(i);
					CallsOrderInfo order = new CallsOrderInfo();
					order.setTicket_type(json_city
							.optString("ticket_type", "")
							+ "");
					order.setCinema_name(json_city
							.optString("cinema_name", "")
							+ "");
					order.setTicket_valid_date(json_city
							.optString("ticket_valid_date", "")
							+ "");
					// order_time is read as a number, 0 when missing, and turned into text by
					// ToastUtil.formatTime.
					order.setOrder_time(ToastUtil.formatTime(json_city
							.optLong("order_time", 0)));
					order.setTel(json_city
							.optString("tel", "")
							+ "");
					order.setTicket_price(json_city
							.optString("ticket_price", "")
							+ "");
					order.setTicket_no(json_city
							.optString("ticket_no", "")
							+ "");
					order.setTicket_name(json_city
							.optString("ticket_name", "")
							+ "");
					order.setOrder_num(json_city
							.optString("order_num", "")
							+ "");
					order.setCinema_no(json_city
							.optString("cinema_no", "")
							+ "");
					order.setOrder_price(json_city
							.optString("order_price", "")
							+ "");
					order.setTicket_count(json_city
							.optString("ticket_count", "")
							+ "");
					orderList.orders.add(order);
					dialog.dismiss();
				}
				orderList.adapter.notifyDataSetChanged();
				// Visibility only changes when orders exist, so an empty result leaves listView
				// and emptyLayer as they were.
				if (orderList.orders.size() > 0) {
					orderList.listView.setVisibility(View.VISIBLE);
					orderList.emptyLayer.setVisibility(View.GONE);
				}
			}else if (resultObj.optInt("retcode", -1) == -1) {
				// The callback reuses this listener's order list and refresh flag for the reload
				// after login.
				new MovieOrderReLoginCallback(MovieOrderResponseListener.this,orderList,refresh).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The isShowing check skips a dialog that was already dismissed while orders were being
		// added.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
