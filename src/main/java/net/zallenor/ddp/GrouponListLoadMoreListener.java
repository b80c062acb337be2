/*
 * Handles scrolling and pull-to-refresh for the GrouponList list through its shared pageIndex,
 * pageSize and adapter. Stopping at the last row loads the next page while pages remain. A refresh
 * starts over at page one and runs a task that closes the refresh header.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import net.zallenor.ddp.view.MyListView;

/**
 * 自定义下拉和加载更多的绑定监听器
 */
class GrouponListLoadMoreListener implements MyListView.OnRefreshListener {
	private int lastVisibleIndex;
	final GrouponList grouponList;
	
	GrouponListLoadMoreListener(GrouponList grouponList) {
		super();
		this.grouponList = grouponList;
	}

	@Override
	public void onScroll2(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 0 with 7 rows visible gives index 6.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		
		if (grouponList.pageIndex == 1){
			grouponList.turnTopButton.setVisibility(View.GONE);
		} else {
			grouponList.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView absListView, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex >= grouponList.adapter.getCount() - 1) {
			grouponList.pageIndex++;
			// Here pageSize holds the total page count, which the response handler sets from msg.
			if (grouponList.pageIndex <= grouponList.pageSize) {
				grouponList.loadProducts(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		grouponList.pageIndex = 1;
		grouponList.loadProducts(false);
		new GrouponListRefreshTask(this).execute();
	}
}
