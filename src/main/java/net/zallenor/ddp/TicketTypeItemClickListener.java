/*
 * Selects a ticket type on the details screen. It stores the index and refreshes the count, total,
 * unit price, validity and memo texts from that type. It then highlights the row in the adapter
 * and resizes the list to fit its children.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;


class TicketTypeItemClickListener implements AdapterView.OnItemClickListener
{
	final MovieTicketDetailsActivity activity;

	TicketTypeItemClickListener(MovieTicketDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedIndex = position;
		activity.countText.setText(String.valueOf(activity.ticketCount));
		// The total is the parsed price times ticketCount: a price of 35.5 with 2 tickets shows
		// 71.0 followed by the suffix character. A price that is not a number throws
		// NumberFormatException.
		activity.totalText.setText(new StringBuilder().append(
				Double.parseDouble(activity.ticketTypes.get(position).getPrice())
						* activity.ticketCount).append("\uffe5").toString());
		activity.moneyText.setText(new StringBuilder().append(
				Double.parseDouble(activity.ticketTypes.get(position).getPrice()))
				.append("\uffe5").toString());
		activity.tipsText.setText("有效期："
				+ activity.ticketTypes.get(position).getValidDate() + "日");
		activity.contentText.setText(activity.ticketTypes.get(position)
				.getMemo());
		activity.adapter.setSelectedPosition(position);
		activity.adapter.notifyDataSetChanged();
		Life.setListViewHeightBasedOnChildren(activity.ticketList);
	}
}
