/*
 * Lists ticket types as selectable text rows. The row at selectedPosition gets the selected
 * background and yellow text, and every other row gets the normal background and black text.
 * setSelectedPosition only records the index; rows change style when getView next draws them.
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
import net.zallenor.ddp.entity.MovieTypeInfo;

public class MovieTypeAdapter extends EntityAdapter<MovieTypeInfo> {

	public MovieTypeAdapter(Context context, Entities<MovieTypeInfo> entities) {
		super(context, entities);
	}
	
	private class MovieTypeViewHolder {
		private TextView nameView;
	}
	
	private MovieTypeViewHolder holder;
	
	/**
	 * Starts at 0, so the first row is highlighted until a caller picks another.
	 */
	private int selectedPosition = 0;

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Any int is accepted; a value outside the list leaves no row highlighted.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new MovieTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.movie_ticket_details_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.prepaid_recharge_item_name);
			convertView.setTag(holder);
		} else {
			holder = (MovieTypeViewHolder) convertView.getTag();
		}
		
		// Both branches set background and color, since a recycled row may still carry the style
		// of the row it showed before.
		if (selectedPosition == position) {
			holder.nameView.setBackgroundResource(R.drawable.text_selected_bg);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.yellow));
		} else {
			holder.nameView.setBackgroundResource(R.drawable.text_normal_bg);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.nameView.setText(entities.get(position).getTicketName());
		return convertView;
	}

}
