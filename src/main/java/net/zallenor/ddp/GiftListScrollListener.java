/*
 * Drives paging and the back-to-top button for GiftList. It records the last visible row while
 * scrolling. When scrolling stops at the end of the loaded rows, it requests the next page as long
 * as that page is within the server's count. A pull-to-refresh restarts from page 1.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class GiftListScrollListener implements MyListView.OnRefreshListener {

	private int lastVisibleItem;
	final GiftList list;

	GiftListScrollListener(GiftList list){
		this.list = list;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Index of the last row on screen. For example, first 10 with 5 visible gives 14.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

		// The button depends on how many pages have been requested, not on the scroll position.
		if(list.page == 1) {
			list.turnTopButton.setVisibility(View.GONE);
		} else {
			list.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		// 列表或网格模式下已加载的条数
		int count = list.listMode ? list.listAdapter.getCount() : list.gridAdapter.getCount();
		// This fires only once scrolling has stopped with the last loaded row visible. For
		// example, with 20 rows loaded, lastVisibleItem 19 meets count - 1.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= count - 1) {
			// The page is advanced before the check, and a load is issued only while page is at
			// most pageCount.
			list.page++;
			if(list.page <= list.pageCount){
				list.loadGifts(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Refresh resets paging to 1 and reloads without appending, then starts
		// GiftListRefreshTask with this listener.
		list.page = 1;
		list.loadGifts(false);
		new GiftListRefreshTask(this).execute();
	}

}
