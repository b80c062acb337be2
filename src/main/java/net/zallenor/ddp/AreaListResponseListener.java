/*
 * Builds the cinema list and its area filter from the server's area list reply. Each data item
 * becomes a MovieAreaInfo added to allCities and shown through a new MovieCinemaAdapter. Then
 * areaNames is built with the all-areas label first, followed by each distinct area name. Each
 * name gets an Entities of its cinemas, stored in areaCinemas and appended to areaCinemasList for
 * AreaItemClickListener. A nonzero retcode clears the list and toasts the message.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.adapter.MovieCinemaAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.MovieAreaInfo;
import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaListResponseListener implements ResponseCallback
{
	final MovieTicketActivity activity;
	private final Dialog dialog;

	AreaListResponseListener(MovieTicketActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String returnMsg)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(returnMsg);
			int retCode = jsonObject.optInt("retcode", -1);
			if (retCode == 0)
			{
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				// A new map is made for each reply, and every entry added to areaCinemasList below
				// refers to this same map, keyed by area name.
				activity.areaCinemas = new HashMap<String, Entities<MovieAreaInfo>>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object = jsonArray.optJSONObject(i);
					MovieAreaInfo entity = new MovieAreaInfo();
					entity.setSellFlag(object.optString("sellFlag"));
					entity.setCinemaNo(object.optString("cinemaNo"));
					entity.setCinemaName(object.optString("cinemaName"));
					entity.setLowestPrice(object.optString("lowestPrice"));
					entity.setRemainCount(new StringBuilder()
							.append(object.optString("remainCount")).toString());
					entity.setScreenDate(object.optString("screenDate"));
					entity.setAreaNo(object.optString("areaNo"));
					entity.setAreaName(object.optString("areaName"));
					entity.setLatlng(object.optString("latlng"));
					entity.setAddress(object.optString("address"));
					// Items are appended to the existing allCities collection; it is not cleared
					// here.
					activity.allCities.addEntity(entity);
				}
				activity.cityList = activity.allCities;
				activity.cityAdapter = new MovieCinemaAdapter(activity.activity,
						activity.cityList);
				activity.movieListView.setAdapter(activity.cityAdapter);
				activity.areaNames = new ArrayList<String>();
				activity.areaNames.add("全部地区");
				// The first cinema's area is added without a check, which seeds the duplicate test
				// below; that loop therefore starts at index 1.
				if (activity.allCities.size() > 0)
				{
					activity.areaNames.add(activity.allCities.get(0)
							.getAreaName());
				}
				// collect each area name only once
				String areaTag = "";
				// For each cinema, areaTag ends as yes if any name already in areaNames matches
				// and as no otherwise. Because areaNames is never empty here, each inner pass sets
				// the tag again. For example, cinemas in areas A, B, A give areaNames of the
				// label, A, B.
				for (int i = 1; i < activity.allCities.size(); i++)
				{
					for (int j = 0; j < activity.areaNames.size(); j++)
					{
						if (activity.allCities.get(i).getAreaName()
								.equals(activity.areaNames.get(j).toString()))
						{
							areaTag = "yes";
							break;
						}
						areaTag = "no";
					}
					if (areaTag.equals("no"))
					{
						activity.areaNames
								.add(activity.allCities.get(i)
										.getAreaName());
					}
				}
				// The list is emptied before refilling, so its positions line up with areaNames
				// again.
				activity.areaCinemasList.clear();
				activity.cityAdapter.notifyDataSetChanged();
				for (int i = 0; i < activity.areaNames.size(); i++)
				{
					// Each name gets a new Entities. The all-areas entry stays empty unless some
					// cinema carries that exact name.
					activity.areaEntities = new Entities<MovieAreaInfo>();
					for (int j = 0; j < activity.allCities.size(); j++)
					{
						if (activity.areaNames
								.get(i)
								.toString()
								.equals(activity.allCities.get(j)
										.getAreaName()))
						{
							// Only name, address and cinema number are copied into the per-area
							// entries; price, remaining count and the other fields stay unset.
							MovieAreaInfo entity = new MovieAreaInfo();
							entity.setCinemaName(activity.allCities
									.get(j).getCinemaName());
							entity.setAddress(activity.allCities
									.get(j).getAddress());
							entity.setCinemaNo(activity.allCities
									.get(j).getCinemaNo());
							activity.areaEntities.addEntity(entity);
						}
					}
					activity.areaCinemas.put(activity.areaNames.get(i).toString(),
							activity.areaEntities);
					activity.areaCinemasList.add(activity.areaCinemas);
				}
			}
			else
			{
				// On failure areaNames is set to null and the visible list is emptied.
				activity.areaNames = null;
				activity.cityList.clear();
				activity.cityAdapter.notifyDataSetChanged();
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Runs after either branch and after a JSONException, so the loading dialog closes even
		// when the reply cannot be parsed.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
