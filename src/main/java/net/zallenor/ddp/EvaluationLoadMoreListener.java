/*
 * Pages and refreshes whichever Evaluation tab tabType selects, 1 for gifts and 2 for shops.
 * onScroll2 records the bottom visible row and shows topButton after page one. When scrolling
 * stops on the active adapter's last row, the next page loads while pageIndex has not passed
 * lastPosition. onRefresh reloads that tab's page one and runs EvaluationLoadTask to close the
 * refresh.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import net.zallenor.ddp.view.MyListView;

class EvaluationLoadMoreListener implements MyListView.OnRefreshListener {
	private int lastVisibleItem;
	final Evaluation evaluation;

	EvaluationLoadMoreListener(final Evaluation evaluation) {
		this.evaluation = evaluation;
	}

	@Override
	public void onScroll2(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

		if (evaluation.pageIndex == 1) {
			evaluation.topButton.setVisibility(View.GONE);
		} else {
			evaluation.topButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged2(final AbsListView view, final int scrollState) {
		if (evaluation.tabType == 1) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= evaluation.giftAdapter.getCount() - 1) {
				// The limit is checked before incrementing, so pageIndex 3 with lastPosition 3
				// still moves to 4 and loads it.
				if (evaluation.pageIndex <= evaluation.lastPosition) {
					evaluation.pageIndex++;
					evaluation.loadProductComments(true);
				}
			}
		} else if (evaluation.tabType == 2) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= evaluation.businessAdapter.getCount() - 1) {
				if (evaluation.pageIndex <= evaluation.lastPosition) {
					evaluation.pageIndex++;
					evaluation.loadShopComments(true);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		evaluation.pageIndex = 1;
		if (evaluation.tabType == 1) {
			evaluation.loadProductComments(false);
		} else if (evaluation.tabType == 2) {
			evaluation.loadShopComments(false);
		}
		new EvaluationLoadTask(this).execute();
	}
}
