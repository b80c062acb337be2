/*
 * Drives paging and pull-to-refresh for SearchMerchantResult. It works like the gift listener but
 * uses a single merchant adapter. An idle scroll that reaches the last row advances pageIndex and
 * calls loadMerchants(true) while the index is within pageCount. A refresh resets to page 1 and
 * reloads with loadMerchants(false).
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class MerchantScrollListener implements MyListView.OnRefreshListener {
	private int lastVisibleItem;
	final SearchMerchantResult result;

	MerchantScrollListener(SearchMerchantResult searchMerchantResult) {
		this.result = searchMerchantResult;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first row 20 with 5 rows visible gives 24, which is the last row of a 25-row
		// adapter.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		if (result.pageIndex == 1) {
			result.turnTopButton.setVisibility(View.GONE);
		} else {
			result.turnTopButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(AbsListView absListView,
			int newState) {
		if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem >= result.merchantAdapter
						.getCount() - 1) {
			// The index is incremented before the bound check, so it can end one past pageCount.
			result.pageIndex++;
			if (result.pageIndex <= result.pageCount) {
				result.loadMerchants(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		result.pageIndex = 1;
		result.loadMerchants(false);
		new MerchantRefreshTask(this).execute();
	}
}
