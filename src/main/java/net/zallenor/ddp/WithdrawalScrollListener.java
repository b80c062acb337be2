/*
 * Loads the next page of withdrawal records when scrolling stops with the last row in view, as
 * long as pageIndex stays within pageCount.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

/**
 * 滚动到底部时加载下一页提现记录
 */
class WithdrawalScrollListener implements AbsListView.OnScrollListener {

	final WithdrawalDetails details;
	private int lastVisibleItem;

	WithdrawalScrollListener(WithdrawalDetails withdrawaldetails) {
		super();
		details = withdrawaldetails;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		if (i == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem >= details.recordAdapter
						.getCount() - 1) {
			// pageIndex rises on every qualifying stop, even once it exceeds pageCount, though no
			// load then happens.
			details.pageIndex++;
			if (details.pageIndex <= details.pageCount) {
				details.loadRecords(true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int j, int k) {
		// Example: first visible 10 with 8 rows visible gives 17.
		lastVisibleItem = (i + j) - 1;
	}
}
