/*
 * Pull-to-refresh handler for the gift list. A refresh reloads the gifts without appending; the
 * two scroll hooks do nothing.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

/*礼品列表下拉刷新监听器*/
class GiftListRefreshListener implements MyListView.OnRefreshListener {
	final AdGiftList adGiftList;

	GiftListRefreshListener(AdGiftList adGiftList) {
		super();
		this.adGiftList = adGiftList;
	}

	@Override
	public void onScroll2(AbsListView absListView, int i, int i2, int i3) {}

	@Override
	public void onScrollStateChanged2(AbsListView absListView, int i) {}

	@Override
	public void onRefresh() {
		// loadGifts(false) only starts the request, and the list's refreshing state is ended right
		// away rather than when the reply comes back.
		adGiftList.loadGifts(false);
		adGiftList.listView.onRefreshComplete();
	}
}
