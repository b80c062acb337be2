/*
 * Switches the ranking screen between its business and gift tabs. Each branch sets which view-mode
 * controls show, recolours the two tab labels, empties the tab's list and attaches the matching
 * adapter. It then starts a load and records the tab in pageIndex for the refresh listener.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RankingTabChangeListener implements RadioGroup.OnCheckedChangeListener
{
	final Ranking ranking;

	RankingTabChangeListener(Ranking ranking)
	{
		super();
		this.ranking = ranking;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		case R.id.business:
			ranking.pictureModeButton.setVisibility(View.GONE);
			ranking.listModeButton.setVisibility(View.GONE);
			ranking.switchImage.setVisibility(View.GONE);
			((RadioButton) group.findViewById(R.id.business)).setTextColor(ranking
					.getResources().getColor(R.color.red));
			((RadioButton) group.findViewById(R.id.gifts)).setTextColor(ranking
					.getResources().getColor(R.color.grey));
			// The list is emptied and the adapter notified before loading, since the response
			// callbacks append to the list rather than replace it.
			ranking.businessList.clear();
			ranking.businessAdapter.notifyDataSetChanged();
			ranking.listView.applyAdapter(ranking.businessAdapter);
			ranking.loadShopRank();
			// RankingRefreshListener reads pageIndex to decide which rank to reload on
			// pull-to-refresh.
			ranking.pageIndex = 1;
			break;

		case R.id.gifts:
			// Opening the gifts tab always resets to picture mode and restyles the mode buttons to
			// match, so GiftListCallback3 then refreshes the picture adapter.
			ranking.listMode = false;
			ranking.listModeButton.setBackgroundResource(R.drawable.listunchose);
			ranking.pictureModeButton.setBackgroundResource(R.drawable.picturechose);
			ranking.pictureModeButton.setVisibility(View.VISIBLE);
			ranking.listModeButton.setVisibility(View.VISIBLE);
			ranking.switchImage.setVisibility(View.VISIBLE);
			((RadioButton) group.findViewById(R.id.business)).setTextColor(ranking
					.getResources().getColor(R.color.grey));
			((RadioButton) group.findViewById(R.id.gifts)).setTextColor(ranking
					.getResources().getColor(R.color.red));
			ranking.giftList.clear();
			ranking.pictureAdapter.notifyDataSetChanged();
			ranking.listView.applyAdapter(ranking.pictureAdapter);
			ranking.loadProductRank();
			ranking.pageIndex = 2;
			break;

		default:
			break;
		}
	}
}
