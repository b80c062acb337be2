/*
 * Scroll listener that loads the next statement page when scrolling stops on the last adapter row,
 * provided the incremented pageIndex is within pageCount.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

class StatementScrollListener2 implements AbsListView.OnScrollListener {
	private int lastVisibleItem;
	final SOStatement statement;

	StatementScrollListener2(SOStatement statement) {
		this.statement = statement;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				&& lastVisibleItem >= statement.adapter.getCount() - 1) {
			// The index advances even when no page is left, so later idle events keep raising it,
			// and each new value is compared with pageCount.
			statement.pageIndex++;
			if (statement.pageIndex <= statement.pageCount) {
				statement.loadStatements(true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first row 0 with 10 rows visible gives 9, which matches the last row of a
		// 10-row adapter.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}
}
