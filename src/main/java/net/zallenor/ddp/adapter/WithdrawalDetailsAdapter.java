/*
 * Lists withdrawal records from a list kept by reference, one row each with the draw score, remind
 * score and draw time. A new row is inflated and tagged with its holder, and a recycled row reuses
 * the holder from its tag.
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
import net.zallenor.ddp.entity.WithdrawalAndTurnCommentDetails;

public class WithdrawalDetailsAdapter extends BaseAdapter {
	
	/**
	 * Only valid during one getView call, since every call overwrites it.
	 */
	private ViewHolder viewHolder;
	private Activity activity;
	private List<WithdrawalAndTurnCommentDetails> details;

	public WithdrawalDetailsAdapter(Activity activity,
			List<WithdrawalAndTurnCommentDetails> details2) {
		this.activity = activity;
		this.details =details2;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	private class ViewHolder {
		private TextView drawScoreView;
		private TextView remindScoreView;
		private TextView drawTimeView;

	}

	@Override
	public Object getItem(int pos) {
		// Returns the position, not the record.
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
					R.layout.turncommentscore_details_item, null);
			viewHolder.drawScoreView = (TextView) convertView
					.findViewById(R.id.withdrawal_details_item_name);
			viewHolder.remindScoreView = (TextView) convertView
					.findViewById(R.id.withdrawal_details_item_score);
			
			viewHolder.drawTimeView = (TextView) convertView
					.findViewById(R.id.withdrawal_details_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both score values get the 兑币 suffix, so 30 shows as "30兑币"; the time text is shown as
		// returned.
		viewHolder.drawScoreView.setText(details.get(pos).getDrawScore()+"兑币");
		viewHolder.remindScoreView.setText(details.get(pos).getRemindScore()+"兑币");
		viewHolder.drawTimeView.setText(details.get(pos).getDrawTime());

		return convertView;
	}
}
