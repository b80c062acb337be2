/*
 * Handles scrolling and pull-to-refresh for the GrabAgainstList list through its shared pageIndex,
 * pageTotal and adapter. Stopping at the last row advances the page and loads it while pages
 * remain. A refresh resets to page one, reloads, and runs a task that closes the refresh header.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import net.zallenor.ddp.view.MyListView;

/*抢购记录下拉刷新监听器*/
class GrabAgainstListLoadMoreListener implements MyListView.OnRefreshListener {
	private int lastVisibleIndex;
	final GrabAgainstList grabAgainstList;
	
	GrabAgainstListLoadMoreListener(GrabAgainstList grabAgainstList) {
		super();
		this.grabAgainstList = grabAgainstList;
	}

	@Override
	public void onScroll2(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 4 with 8 rows visible gives index 11.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		// The back-to-top button shows only once a page beyond the first has been requested.
		if (grabAgainstList.pageIndex == 1){
			grabAgainstList.turnTopButton.setVisibility(View.GONE);
		} else {
			grabAgainstList.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView absListView, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex >= grabAgainstList.adapter.getCount() - 1) {
			// Incremented even past pageTotal; the check below then skips the request.
			grabAgainstList.pageIndex++;
			if (grabAgainstList.pageIndex <= grabAgainstList.pageTotal) {
				grabAgainstList.loadActions(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		grabAgainstList.pageIndex = 1;
		grabAgainstList.loadActions(false);
		new GrabAgainstListRefreshTask(this).execute();
	}
}
