/*
 * Shows movie ticket orders in the shared virtual_order_item layout, reusing its recharge-named
 * text views for the order number, ticket type, count and paid price. Rows are filled and made
 * clickable only when the adapter's type is "movie". A tap reads the position from the allview tag
 * and opens MovieTicketOrderDetailsActivity, passing the order's cinema, ticket and price fields
 * as extras.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.zallenor.ddp.MovieTicketOrderDetailsActivity;
import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.CallsOrderInfo;

public class MovieOrderAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * getView compares this with equals, so it must not be null.
	 */
	private String type;
	private Activity activity;
	private ArrayList<CallsOrderInfo> orders;
	/**
	 * One holder field is shared across calls. getView reassigns it before each use, so it is only
	 * meaningful during that call.
	 */
	private MovieOrderViewHolder holder;

	public MovieOrderAdapter(Activity activity, String type,
			ArrayList<CallsOrderInfo> orders) {
		this.activity = activity;
		this.type = type;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// New rows get a holder stored as their tag; recycled rows read it back instead of looking
		// the views up again.
		if (view == null) {
			holder = new MovieOrderViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.virtual_order_item, null);
			holder.orderNumber = (TextView) view
					.findViewById(R.id.virtual_order_item_order_number);
			holder.ticketName = (TextView) view
					.findViewById(R.id.virtual_order_item_phone_number);
			holder.ticketCount = (TextView) view
					.findViewById(R.id.virtual_order_item_recharge_money);
			holder.spentTitle = (TextView) view
					.findViewById(R.id.virtual_order_item_spent_money_title);
			holder.orderPrice = (TextView) view
					.findViewById(R.id.virtual_order_item_spent_money);
			view.setTag(holder);
		} else {
			holder = (MovieOrderViewHolder) view.getTag();
		}
		// For any other type, the row is returned without its text being set or a click listener
		// attached.
		if (type.equals("movie")) {
			holder.orderNumber.setText("订单编号：" + orders.get(position).getOrder_num());
			holder.ticketName.setText("观影类型：" + orders.get(position).getTicket_name());
			holder.ticketCount.setText("购买数量：" + orders.get(position).getTicket_count());
			holder.spentTitle.setText("支付金额：");
			holder.orderPrice.setText("￥" + orders.get(position).getOrder_price());
			View allview = view.findViewById(R.id.allview);
			// Each bind in this branch rewrites the tag, so a recycled row points at its current
			// position.
			allview.setTag(position);
			allview.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// Each extra is read from the order at the tapped position; "number" and "total_price"
		// carry the ticket count and the order price.
		Intent intent = new Intent(activity, MovieTicketOrderDetailsActivity.class);
		intent.putExtra("name", orders.get(position).getCinema_name());
		intent.putExtra("type", orders.get(position).getTicket_name());
		intent.putExtra("order_number", orders.get(position).getOrder_num());
		intent.putExtra("date", orders.get(position).getOrder_time());
		intent.putExtra("valid_date", orders.get(position).getTicket_valid_date());
		intent.putExtra("number", orders.get(position).getTicket_count());
		intent.putExtra("total_price", orders.get(position).getOrder_price());
		activity.startActivity(intent);
	}

	private class MovieOrderViewHolder {
		private TextView orderNumber;
		private TextView ticketName;
		private TextView ticketCount;
		private TextView spentTitle;
		private TextView orderPrice;
	}
}
