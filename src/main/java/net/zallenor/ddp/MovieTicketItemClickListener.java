/*
 * Opens MovieTicketDetailsActivity for a tapped cinema row. It passes name, address, cinemaNo, the
 * title text as city, and flag "normal". The row is taken from allCities when the city view shows
 * "全部地区", and otherwise from the selected area's cinema list.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.MovieAreaInfo;

class MovieTicketItemClickListener implements AdapterView.OnItemClickListener {

	final MovieTicketActivity activity;

	MovieTicketItemClickListener(MovieTicketActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		activity.intent = new Intent(activity.activity, MovieTicketDetailsActivity.class);
		// With that all-regions text no area is selected, so position indexes the full allCities
		// list.
		if (activity.cityView.getText().toString().trim()
				.equals("全部地区")) {
			activity.intent.putExtra("name", activity.allCities
					.get(position).getCinemaName());
			activity.intent.putExtra("address", activity.allCities
					.get(position).getAddress());
			activity.intent.putExtra("cinemaNo", activity.allCities
					.get(position).getCinemaNo());
			activity.intent.putExtra("city", activity.titleView
					.getText().toString());
		} else {
			// areaCinemasList and areaNames are both indexed by areaIndex. Each map is keyed by
			// its area's name, so the two lists must stay aligned for tempList to be found.
			HashMap<String, Entities<MovieAreaInfo>> tempMap = activity.areaCinemasList
					.get(activity.areaIndex);
			Entities<MovieAreaInfo> tempList = tempMap.get(activity.areaNames
					.get(activity.areaIndex).toString());
			activity.intent.putExtra("name", tempList.get(
					position).getCinemaName());
			activity.intent.putExtra("address", tempList.get(
					position).getAddress());
			activity.intent.putExtra("cinemaNo", tempList.get(
					position).getCinemaNo());
			activity.intent.putExtra("city", activity.titleView
					.getText().toString());
		}
		// Both branches end with the same flag, so the details screen always receives "normal"
		// from this listener.
		activity.intent.putExtra("flag", "normal");
		activity.startActivity(activity.intent);
	}
}
