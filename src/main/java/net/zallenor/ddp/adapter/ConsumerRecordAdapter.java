/*
 * Shows consumption records, each a map whose "tra_name", "tra_score" and "tra_date" values fill
 * the merchant, score and time fields. getView reads the rows straight from data by position.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.R;

public class ConsumerRecordAdapter extends BaseAdapter {
	Context context;
	/**
	 * One map per row. A missing key shows as the text "null" because the value is concatenated
	 * with "".
	 */
	ArrayList<HashMap<String, Object>> data;

	public ConsumerRecordAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (null==convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.consumer_record_adapter_layout, null);
		}
		RecordViewHolder viewHolder = (RecordViewHolder) convertView.getTag();
		// The views are looked up again whenever the row view carries no holder tag.
		if (null==viewHolder) {
			viewHolder = new RecordViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.merchantName);
			viewHolder.scoreView = (TextView) convertView.findViewById(R.id.duibi);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
		}
		HashMap<String, Object> hashMap = data.get(position);
		viewHolder.nameView.setText(""+hashMap.get("tra_name"));
		viewHolder.scoreView.setText(""+hashMap.get("tra_score"));
		viewHolder.timeView.setText(""+hashMap.get("tra_date"));
		return convertView;
	}
	
	private class RecordViewHolder{
		TextView nameView;
		TextView scoreView;
		TextView timeView;
	}
}
