/*
 * Shows an array of strings as single-text rows of the merchant sort layout, reusing recycled rows
 * and looking up the text view on every bind.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.zallenor.ddp.R;

public class SortItemAdapter extends BaseAdapter {

	Context context;
	String[] items;

	public SortItemAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label itself, so callers of getItem get the chosen text directly.
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_sort, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		textView.setText(items[position]);
		return convertView;
	}
}
