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
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++)
				{
					JSONObject object = jsonArray.optJSONObject(i);
					MovieTypeInfo entity = new MovieTypeInfo();
					entity.setTicketNo(new StringBuilder().append(
							object.optString("ticketNo")).toString());
					entity.setTicketName(new StringBuilder().append(
							object.optString("ticketName")).toString());
					entity.setTicketType(new StringBuilder().append(
							object.optString("ticketType")).toString());
					entity.setPrice(new StringBuilder().append(
							object.optString("price")).toString());
					entity.setValidType(new StringBuilder().append(
							object.optString("validType")).toString());
					entity.setValidDate(new StringBuilder().append(
							object.optString("validDate")).toString());
					entity.setRange(new StringBuilder().append(
							object.optString("range")).toString());
					entity.setMemo(new StringBuilder().append(
							object.optString("memo")).toString());
					activity.ticketTypes.addEntity(entity);
				}
				activity.adapter.setSelectedPosition(0);
				activity.adapter.notifyDataSetChanged();
				Life.setListViewHeightBasedOnChildren(activity.ticketList);
				if (jsonArray != null && jsonArray.length() > 0)
				{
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
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
