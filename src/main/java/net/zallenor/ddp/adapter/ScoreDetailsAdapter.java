/*
 * Shows reward records, one row each with shop name, reward score, state and time. The list is
 * kept by reference, so getCount and getView read its current contents and changes appear when the
 * list redraws.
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
import net.zallenor.ddp.entity.RewardDetails;

public class ScoreDetailsAdapter extends BaseAdapter {

	/**
	 * Holds the holder of the row being bound; it is only meaningful within a single getView call.
	 */
	private ViewHolder viewHolder;
	private Activity activity;
	private List<RewardDetails> rewards;

	public ScoreDetailsAdapter(Activity activity,
			List<RewardDetails> rewards2) {
		this.activity = activity;
		this.rewards =rewards2;
	}

	@Override
	public int getCount() {
		return rewards.size();
	}

	private class ViewHolder {
		private TextView nameView;
		private TextView scoreView;
		private TextView stateView;
		
		private TextView timeView;

	}

	@Override
	public Object getItem(int pos) {
		// Returns the position rather than the reward itself.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.score_details_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.score_details_item_name);
			viewHolder.scoreView = (TextView) convertView
					.findViewById(R.id.score_details_item_score);
			
			viewHolder.stateView = (TextView) convertView
					.findViewById(R.id.score_details_item_state);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.score_details_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(rewards.get(pos).getRechargeShopName());
		// A score of 50 shows as "50兑币", and the state line gets the "状态：" prefix.
		viewHolder.scoreView.setText(rewards.get(pos).getRewardScore()+"兑币");
		 viewHolder.stateView.setText("状态："+rewards.get(pos).getState());
		viewHolder.timeView.setText(rewards.get(pos).getRewardTime());

		return convertView;
	}
}
