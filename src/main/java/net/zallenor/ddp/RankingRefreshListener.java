/*
 * Pull-to-refresh handler for the ranking list: it reloads the tab named by pageIndex, then runs
 * RankingRefreshTask to end the refresh indicator.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class RankingRefreshListener implements MyListView.OnRefreshListener
{
	final Ranking ranking;

	RankingRefreshListener(Ranking ranking)
	{
		super();
		this.ranking = ranking;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState)
	{
	}

	/**
	 * 触发刷新的操作
	 */
	@Override
	public void onRefresh()
	{
		// pageIndex 1 is the business tab and 2 the gifts tab, as set by RankingTabChangeListener;
		// any other value reloads nothing, though the indicator is still ended.
		if (ranking.pageIndex == 1)
		{
			ranking.loadShopRank();
		}else if (ranking.pageIndex == 2)
		{
			ranking.loadProductRank();
		}
		
		new RankingRefreshTask(this).execute();
	}
}
