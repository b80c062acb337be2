/*
 * Loads further statement pages. onScroll records the last visible row. When scrolling stops with
 * that row at the end of listAdapter, pageIndex advances, and loadOrders(true) runs while
 * pageIndex stays within totalPages.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

class StatementScrollListener implements AbsListView.OnScrollListener {

    private int lastVisibleItem;
	final BSStatement statement;

	StatementScrollListener(BSStatement statement){
		this.statement = statement;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= statement.listAdapter.getCount() - 1) {
        	statement.pageIndex++;
        	if(statement.pageIndex <= statement.totalPages){
        		statement.loadOrders(true);
        	}
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 5 with 10 visible rows gives 14, which is the end of a
		// 15-row adapter.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

}
