/*
 * Drives paging and pull-to-refresh for the gift order list. Scrolling tracks the last visible row
 * and shows the scroll-to-top button. When scrolling stops on the last row, pageIndex advances and
 * the next page is appended while it is within pageTotal. A refresh resets to page 1.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class GiftOrderListScrollListener implements MyListView.OnRefreshListener {
	final GiftOrderList owner;

	GiftOrderListScrollListener(GiftOrderList list) {
		super();
		owner = list;
	}

	private int lastVisibleItem;

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible 10 with 5 rows visible gives 14.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

		if (owner.pageIndex == 1) {
			owner.turnTopButton.setVisibility(View.GONE);
		} else {
			owner.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		// With 15 adapter rows, a last visible row of 14 at idle counts as the bottom.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem >= owner.adapter.getCount() - 1) {
			owner.pageIndex++;
			if (owner.pageIndex <= owner.pageTotal) {
				owner.loadOrders(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		owner.pageIndex = 1;
		owner.loadOrders(false);
		// The task hides the scroll-to-top button and ends the refreshing state on the next
		// UI-thread pass.
		new GiftOrderListRefreshTask(this).execute();
	}
}
