/*
 * Pull-to-refresh handler for the favorites list of MyCollection. It reloads the favorites of the
 * current tab: 1 for businesses, 2 for gifts, and any other value for brands. It then runs
 * CollectionRefreshTask, which ends the list's refresh state. The two scroll callbacks do nothing.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class CollectionRefreshListener implements MyListView.OnRefreshListener
{
	final MyCollection collection;

	CollectionRefreshListener(MyCollection collection)
	{
		this.collection = collection;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onRefresh()
	{
		if (collection.currentTab == 1)
		{
			collection.loadBusinessFavorites();
		}
		else if (collection.currentTab == 2)
		{
			collection.loadGiftFavorites();
		}
		else
		{
			collection.loadBrandFavorites();
		}
		new CollectionRefreshTask(this).execute();
	}
}
