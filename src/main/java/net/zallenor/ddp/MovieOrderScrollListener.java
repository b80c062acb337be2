/*
 * Refresh and paging listener for the movie order list. It tracks the last visible row and shows
 * turnTopButton once pageIndex is past 1. It loads the next page when scrolling stops at the
 * bottom, and a pull-down reloads page 1.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class MovieOrderScrollListener implements MyListView.OnRefreshListener {

	final MovieOrderList orderList;

	private int lastVisibleIndex;

	MovieOrderScrollListener(MovieOrderList orderList){
		this.orderList = orderList;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible row 0 with 6 rows on screen gives 5.
		lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
		if (orderList.pageIndex == 1){
			orderList.turnTopButton.setVisibility(View.GONE);
		}else{
			orderList.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex >= orderList.adapter.getCount() - 1) {
			// pageIndex goes up before the check, and MovieOrderRequestCallback lowers it again in
			// onFinish.
			orderList.pageIndex++;
			if (orderList.pageIndex <= orderList.itemCount){
				orderList.loadOrders(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		orderList.pageIndex = 1;
		orderList.loadOrders(false);
		// The task closes the refresh state and hides turnTopButton on the UI thread.
		new MovieOrderRefreshTask(this).execute();
	}
}
