/*
 * Lists plain strings as rows of a single text view. A row layout is inflated only when no
 * recycled view is given, and otherwise the holder stored as the view's tag is reused. Only the
 * constructor taking a string list fills the data that getCount and getView read.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;

public class AreaAdapter extends EntityAdapter {

	private ArrayList<String>areas;
	
	public AreaAdapter(Context context, Entities entities) {
		super(context, entities);
	}
	
	/**
	 * Passes null entities to the base class, so this adapter reads only areas for its count and
	 * row text.
	 */
	public AreaAdapter(Context context, ArrayList<String>areas) {
		super(context, null);
		this.areas=areas;
	}
	private class AreaViewHolder {
		private TextView nameView;
	}
	
	private AreaViewHolder holder;

	@Override
	public int getCount() {
		return areas.size();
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
		if (convertView == null) {
			holder = new AreaViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.movie_ticket_area_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.area_name);
			
			
			
			convertView.setTag(holder);
		} else {
			// The tag was set when this view was first inflated in the branch above.
			holder = (AreaViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(areas.get(position).toString());
		return convertView;
	}

}
