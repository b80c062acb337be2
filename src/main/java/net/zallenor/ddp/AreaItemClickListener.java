/*
 * Applies the area picked in the popup to the cinema list of MovieTicketActivity, replacing
 * cityList, cityAdapter and areaIndex on the activity. The position indexes areaNames, whose first
 * entry is the all-areas label. Picking that label restores the full list; any other entry shows
 * only the cinemas grouped under that name.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import net.zallenor.ddp.adapter.MovieCinemaAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.MovieAreaInfo;

class AreaItemClickListener implements AdapterView.OnItemClickListener
{
	final MovieTicketActivity activity;

	AreaItemClickListener(MovieTicketActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.areaIndex = position;
		activity.areaPopup.dismiss();
		activity.cityView.setText(activity.areaNames.get(position).toString());
		// The branch is decided by the label just written from areaNames, so the text comparison
		// matches the chosen entry.
		if (activity.cityView.getText().toString().trim().equals("全部地区"))
		{
			activity.cityList = activity.allCities;
			activity.cityAdapter = new MovieCinemaAdapter(activity.activity,
					activity.cityList);
			activity.movieListView.setAdapter(activity.cityAdapter);
		}
		else
		{
			// AreaListResponseListener fills areaCinemasList in the same order as areaNames, so
			// the same position finds the map that holds this area's cinemas.
			HashMap<String, Entities<MovieAreaInfo>> map = (activity.areaCinemasList
					.get(position));
			activity.cityList = ((Entities<MovieAreaInfo>) map.get(activity.areaNames
					.get(position).toString()));
			activity.cityAdapter = new MovieCinemaAdapter(activity.activity,
					activity.cityList);
			activity.movieListView.setAdapter(activity.cityAdapter);
		}
	}
}
