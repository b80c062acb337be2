/*
 * Fills the ticket type list of MovieTicketDetailsActivity from the server reply. Each data item
 * becomes a MovieTypeInfo appended to ticketTypes. The first row is then marked selected and the
 * list resized. When any item arrived, the price, total, validity and memo texts show the first
 * type, as TicketTypeItemClickListener does for a tapped row. A nonzero retcode only toasts the
 * message.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.MovieTypeInfo;
import net.zallenor.ddp.util.ToastUtil;

import com.app.update.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TicketTypeResponseListener implements ResponseCallback
{
	final MovieTicketDetailsActivity activity;
	private final Dialog dialog;

	TicketTypeResponseListener(MovieTicketDetailsActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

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
				// A missing data array counts as empty, so the loop does not run.
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++)
				{
					JSONObject object = jsonArray.optJSONObject(i);
					MovieTypeInfo entity = new MovieTypeInfo();
					entity.setTicketNo(object.optString("ticketNo"));
					entity.setTicketName(object.optString("ticketName"));
					entity.setTicketType(object.optString("ticketType"));
					entity.setPrice(object.optString("price"));
					entity.setValidType(object.optString("validType"));
					entity.setValidDate(object.optString("validDate"));
					entity.setRange(object.optString("range"));
					entity.setMemo(object.optString("memo"));
					activity.ticketTypes.addEntity(entity);
				}
				// Position 0 is marked selected even when nothing arrived, matching the texts
				// below, which show type 0.
				activity.adapter.setSelectedPosition(0);
				activity.adapter.notifyDataSetChanged();
				Life.setListViewHeightBasedOnChildren(activity.ticketList);
				// The check counts this reply's items, while get(0) reads whatever entry is first
				// in ticketTypes.
				if (jsonArray != null && jsonArray.length() > 0)
				{
					// Same formula as the item click: a price of 20 with ticketCount 3 shows 60.0
					// followed by the suffix character.
					activity.totalText.setText(new StringBuilder().append(
							Double.parseDouble(activity.ticketTypes.get(0).getPrice())
									* activity.ticketCount).append("\uffe5").toString());
					activity.moneyText.setText(new StringBuilder().append(
							Double.parseDouble(activity.ticketTypes.get(0).getPrice()))
							.append("\uffe5").toString());
					activity.tipsText.setText("有效期："
							+ activity.ticketTypes.get(0).getValidDate() + "日");
					activity.contentText.setText(activity.ticketTypes.get(0).getMemo());
				}
			}
			else
			{
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Runs after either branch and after a JSONException, so the loading dialog closes.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
