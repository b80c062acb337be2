/*
 * Shows gift standards as cells and marks the one whose value equals selectedValue with a pressed
 * background and 6 dp of vertical padding. setSelectedValue only stores the value; the mark moves
 * when getView runs again, e.g. after notifyDataSetChanged.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.GiftStandard;

public class StandardAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GiftStandard> standards;

	private String selectedValue;

	public StandardAdapter(Context context, ArrayList<GiftStandard> standards) {
		this.context = context;
		this.standards = standards;
	}

	@Override
	public int getCount() {
		return standards.size();
	}

	@Override
	public Object getItem(int position) {
		return standards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.standard_grad_item, null);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.contentView.setText(standards.get(position).getStandDesc());
		// With selectedValue null no cell matches, so nothing is marked.
		if (standards.get(position).getStandardValue().equals(selectedValue)) {
			holder.contentView.setBackgroundResource(R.drawable.standard_pressed);
			holder.contentView.setPadding(0, dpToPx(6), 0, dpToPx(6));
		} else {
			// Background and padding are reset because a recycled cell may have been the marked
			// one.
			holder.contentView.setBackgroundResource(0);
			holder.contentView.setPadding(0, 0, 0, 0);
		}
		return convertView;
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: 6 dp at density 1.33 is 7.98, plus 0.5 gives 8.48,
		// truncated to 8.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public String getSelectedValue() {
		return this.selectedValue;
	}

	private class ViewHolder {
		TextView contentView;
	}
}
