/*
 * Shows a list of text options and paints the row at selectedPosition with the selected background
 * and yellow text, while every other row gets the normal background and black text. Rows come from
 * the items array only; the entities given to the base class are not read here.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;

public class PrepaidRechargeAdapter extends EntityAdapter {

	private Context context2;
	private String[] items;
	private ViewHolder viewHolder;
	/**
	 * This form sets items to an empty array, so getCount returns 0 and no rows appear.
	 */
	public PrepaidRechargeAdapter(Context context,Entities entities) {
		super(context,entities);
		this.context2=context;
		this.items=new String[0];
	}
	public PrepaidRechargeAdapter(Context con,String[] items){
		super(con,null);
		
		this.context2=con;
		this.items=items;
	}
	@Override
	public int getCount() {
		return items.length;
	}

	private class ViewHolder {
		private TextView nameView;

	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * -1 matches no row, so nothing is highlighted at first; a new value shows only once the list
	 * calls getView again, e.g. after notifyDataSetChanged.
	 */
	private int selectedPosition = -1;// 选中的位置
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context2).inflate(
					R.layout.prepaid_recharge_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.prepaid_recharge_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(items[position]);
		// Both branches set background and colour because convertView may be a recycled row that
		// was highlighted before.
		if (selectedPosition == position) {
			viewHolder.nameView
					.setBackgroundResource(R.drawable.text_selected_bg);
			viewHolder.nameView.setTextColor(context2.getResources().getColor(
					R.color.yellow));

		} else {
			viewHolder.nameView.setBackgroundResource(R.drawable.text_normal_bg);
			viewHolder.nameView.setTextColor(context2.getResources().getColor(
					R.color.black));
		}

		return convertView;
	}

}
