/*
 * Drives paging and pull-to-refresh for the ConsumeRecord list. When scrolling stops on the
 * adapter's last row, pageIndex advances and that page loads only if it is within pageTotal.
 * turnTopButton shows once past page one. onRefresh restarts at page one and runs
 * ConsumeRecordLoadTask to end the refresh.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import net.zallenor.ddp.view.MyListView;

class ConsumeRecordLoadMoreListener implements MyListView.OnRefreshListener {
	private int lastVisibleItem;
	final ConsumeRecord record;

	ConsumeRecordLoadMoreListener(final ConsumeRecord record) {
		this.record = record;
	}

	@Override
	public void onScroll2(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// Index of the bottom visible row: 10 as the first row with 8 rows visible gives 17.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

		if (record.pageIndex == 1) {
			record.turnTopButton.setVisibility(View.GONE);
		} else {
			record.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(final AbsListView view, final int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (lastVisibleItem >= record.adapter.getCount() - 1) {
				record.pageIndex++;
				if (record.pageIndex <= record.pageTotal) {
					record.loadRecords(true);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		record.pageIndex = 1;
		record.loadRecords(false);
		new ConsumeRecordLoadTask(this).execute();
	}
}
