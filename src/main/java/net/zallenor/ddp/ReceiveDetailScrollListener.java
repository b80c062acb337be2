/*
 * Loads the next page of records when scrolling stops at the end of the list. onScroll keeps the
 * index of the last visible row, and onScrollStateChanged acts on it.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

class ReceiveDetailScrollListener implements AbsListView.OnScrollListener
{
	final ReceiveDetail detail;
	private int lastVisibleItem;

	ReceiveDetailScrollListener(ReceiveDetail detail)
	{
		super();
		this.detail = detail;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			// Example: first visible row 10 with 5 rows visible gives 14; with 15 rows in the
			// adapter, 14 >= 14, so the next page is requested.
			if (lastVisibleItem >= detail.adapter.getCount() - 1)
			{
				detail.pageIndex++;
				if (detail.pageIndex <= detail.pageTotal)
				{
					detail.loadRecords(true);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}
}
