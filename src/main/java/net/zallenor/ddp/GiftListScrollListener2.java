/*
 * Drives paging and pull-to-refresh for SearchGiftResult. onScroll2 records the last visible row
 * and shows the back-to-top button only past page 1. When scrolling stops on the last row of the
 * active adapter, the page index advances, and loadGifts(true) runs if the new index is within
 * pageCount. onRefresh returns to page 1, reloads with loadGifts(false) and starts a
 * GiftRefreshTask to end the refresh state.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class GiftListScrollListener2 implements MyListView.OnRefreshListener {
	private int lastVisibleItem;
	final SearchGiftResult result;

	GiftListScrollListener2(SearchGiftResult searchGiftResult) {
		result = searchGiftResult;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first row 10 with 6 rows visible gives 15; with 16 rows in the adapter, 15 >=
		// 15, so the next idle state triggers a load.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		if (result.pageIndex == 1) {
			result.turnTopButton.setVisibility(View.GONE);
		} else {
			result.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		if (result.listMode) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& lastVisibleItem >= result.listAdapter.getCount() - 1) {
				// The index rises even past pageCount: at page 3 of 3 it becomes 4 and nothing
				// loads.
				result.pageIndex++;
				if (result.pageIndex <= result.pageCount) {
					result.loadGifts(true);
				}
			}
		} else {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& lastVisibleItem >= result.pictureAdapter.getCount() - 1) {
				result.pageIndex++;
				if (result.pageIndex <= result.pageCount) {
					result.loadGifts(true);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		result.pageIndex = 1;
		result.loadGifts(false);
		new GiftRefreshTask(this).execute();
	}
}
