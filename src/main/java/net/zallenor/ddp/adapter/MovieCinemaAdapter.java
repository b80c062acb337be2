/*
 * Lists cinemas as rows of name and address taken from MovieAreaInfo entries, reusing the holder
 * tagged onto recycled views.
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
import net.zallenor.ddp.entity.MovieAreaInfo;

public class MovieCinemaAdapter extends EntityAdapter<MovieAreaInfo> {

	public MovieCinemaAdapter(Context context, Entities<MovieAreaInfo> entities) {
		super(context, entities);
	}
	
	private class MovieCinemaViewHolder {
		private TextView nameView;
		private TextView addressView;
	}
	
	/**
	 * One field is shared across rows; getView sets it from a new or tagged holder before every
	 * use.
	 */
	private MovieCinemaViewHolder holder;

	@Override
	public int getCount() {
		return entities.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so the list offers no
	 * per-row item or id.
	 */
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
			holder = new MovieCinemaViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.movie_ticket_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.movie_ticket_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.movie_ticket_address);
			
			convertView.setTag(holder);
		} else {
			holder = (MovieCinemaViewHolder) convertView.getTag();
		}
		
		// Appending "" shows a null name or address as the text "null" instead of failing.
		holder.nameView.setText(entities.get(position).getCinemaName()+"");
		holder.addressView.setText(entities.get(position).getAddress()+"");
		return convertView;
	}

}
