/*
 * Fills the virtual_order_item layout from order records in one of two shapes, chosen by type.
 * "recharge" rows show the phone number, top-up face value and paid price. Any other type shows
 * the ticket type, count and order price in the same views. Only recharge rows get a click
 * listener; a tap reads the position tag and opens TelOderDetail with that order's state, phone,
 * number, time, face value and price.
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

import net.zallenor.ddp.R;
import net.zallenor.ddp.TelOderDetail;
import net.zallenor.ddp.entity.CallsOrderInfo;

public class VirtualOrderAdapter extends BaseAdapter implements View.OnClickListener{
	private String type;
	private Activity activity;
	private ArrayList<CallsOrderInfo> orders;
	/**
	 * Scratch holder, reassigned at the start of each getView.
	 */
	private VirtualOrderViewHolder holder;
	public VirtualOrderAdapter(Activity activity, String type, ArrayList<CallsOrderInfo> orders) {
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
		// The row is inflated only when no recycled view is passed in. The holder is kept as the
		// row's tag, so later binds skip the view lookups.
		if(view == null){
			holder = new VirtualOrderViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.virtual_order_item, null);
			holder.orderNumber = (TextView) view.findViewById(R.id.virtual_order_item_order_number);
			holder.phone = (TextView) view.findViewById(R.id.virtual_order_item_phone_number);
			holder.rechargeMoney = (TextView) view.findViewById(R.id.virtual_order_item_recharge_money);
			holder.spentTitle = (TextView) view.findViewById(R.id.virtual_order_item_spent_money_title);
			holder.spentMoney = (TextView) view.findViewById(R.id.virtual_order_item_spent_money);
			view.setTag(holder);
		}else{
			holder = (VirtualOrderViewHolder) view.getTag();
		}
		// type must be non-null. For a recharge order with a face value of 50, the third line
		// reads 充值面额：￥50.
		if(type.equals("recharge")){
            holder.orderNumber.setText("订单编号：" + orders.get(position).getOrder_num());
            holder.phone.setText("手机号码：" + orders.get(position).getTel());
            holder.rechargeMoney.setText("充值面额：￥" + orders.get(position).getTel_value());
            holder.spentTitle.setText("支付金额：");
            holder.spentMoney.setText("￥" + orders.get(position).getTel_price());
			// onClick finds the order through this tag, so it is rewritten on every recharge bind.
			View allview = view.findViewById(R.id.allview);
			allview.setTag(position);
			allview.setOnClickListener(this);
		}else{
            // This branch labels the same views for ticket orders and sets no tag or listener on
            // allview.
            holder.orderNumber.setText("订单编号：" + orders.get(position).getOrder_num());
            holder.phone.setText("观影类型：" + orders.get(position).getTicket_name());
            holder.rechargeMoney.setText("购买数量：" + orders.get(position).getTicket_count());
            holder.spentTitle.setText("支付金额：");
            holder.spentMoney.setText("￥" + orders.get(position).getOrder_price());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		Intent intent = new Intent(activity, TelOderDetail.class);
		// CLEAR_TOP clears any activities above an existing TelOderDetail in the task before it is
		// shown.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("state", orders.get(position).getState());
		intent.putExtra("tel", orders.get(position).getTel());
		intent.putExtra("number", orders.get(position).getOrder_num());
		intent.putExtra("time", orders.get(position).getRe_time());
		intent.putExtra("tel_value",orders.get(position). getTel_value());
		intent.putExtra("price", orders.get(position).getTel_price());
		activity.startActivity(intent);
	}

	private class VirtualOrderViewHolder {
		private TextView orderNumber;
		private TextView phone;
		private TextView rechargeMoney;
		private TextView spentTitle;
		private TextView spentMoney;
	}
}
