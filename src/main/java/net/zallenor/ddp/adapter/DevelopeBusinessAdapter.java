/*
 * Lists merchant development records from a plain List, showing shop name, card, score with the
 * "兑币" unit, state text and reward time. It uses the holder pattern: a newly inflated row gets its
 * views cached in a tag, and a reused row gets that cached holder back.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.DevelopeBusinessDetails;

public class DevelopeBusinessAdapter extends BaseAdapter {
	private Activity activity;
	private List<DevelopeBusinessDetails> items;
	/**
	 * Shared across calls and reassigned at the start of every getView, so it holds only the
	 * holder of the row being bound.
	 */
	private DevelopeViewHolder holder;

	public DevelopeBusinessAdapter(Activity activity, List<DevelopeBusinessDetails> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Both getItem and getItemId return the position itself, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new DevelopeViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.develope_business_details_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.develope_business_details_item_name);
			holder.cardView = (TextView) view.findViewById(R.id.develope_business_details_item_card);
			holder.scoreView = (TextView) view.findViewById(R.id.develope_business_details_item_score);
			holder.stateView = (TextView) view.findViewById(R.id.develope_business_details_item_state);
			holder.timeView = (TextView) view.findViewById(R.id.develope_business_details_item_time);
			view.setTag(holder);
		} else {
			holder = (DevelopeViewHolder) view.getTag();
		}
		
		holder.nameView.setText(items.get(position).getRechargeShopName());
		holder.cardView.setText(items.get(position).getRechargeShopCard());
		// A score of 100 shows as "100兑币".
		holder.scoreView.setText(items.get(position).getRechargeShopScore() + "兑币");
		holder.stateView.setText(items.get(position).getRechargeShopType());
		holder.timeView.setText(items.get(position).getRewardTime());
		
		return view;
	}
	
	private class DevelopeViewHolder {
		private TextView nameView;
		private TextView cardView;
		private TextView scoreView;
		private TextView stateView;
		private TextView timeView;
	}
}
