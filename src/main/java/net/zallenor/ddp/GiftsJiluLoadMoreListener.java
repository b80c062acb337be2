/*
 * Handles scrolling and pull-to-refresh for the GiftsJilu list through its shared pageIndex,
 * pageTotal and adapter. Stopping at the last row loads the next page. A refresh restarts from
 * page one and then runs a task that closes the refresh header.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import net.zallenor.ddp.view.MyListView;

/*礼品记录下拉刷新监听器*/
class GiftsJiluLoadMoreListener implements MyListView.OnRefreshListener {
	private int lastVisibleIndex;
	final GiftsJilu giftsJilu;
	
	GiftsJiluLoadMoreListener(GiftsJilu giftsJilu) {
		super();
		this.giftsJilu = giftsJilu;
	}

	@Override
	public void onScroll2(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 10 with 6 rows visible gives index 15.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		if (giftsJilu.pageIndex == 1){
			giftsJilu.turnTopButton.setVisibility(View.GONE);
		} else {
			giftsJilu.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView absListView, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex >= giftsJilu.adapter.getCount() - 1) {
			// Incremented even past pageTotal; the check below then skips the request.
			giftsJilu.pageIndex++;
			if (giftsJilu.pageIndex <= giftsJilu.pageTotal) {
				giftsJilu.loadRecords(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		giftsJilu.pageIndex = 1;
		giftsJilu.loadRecords(false);
		new GiftsJiluRefreshTask(this).execute();
	}
}
