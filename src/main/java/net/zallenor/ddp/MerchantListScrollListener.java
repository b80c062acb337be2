/*
 * Drives paging for a MerchantList list. onScroll2 records the last visible row and shows
 * turnTopButton once pageIndex is past 1. onScrollStateChanged2 loads the next page when scrolling
 * stops at the bottom, and onRefresh restarts from page 1.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class MerchantListScrollListener implements MyListView.OnRefreshListener {
    private int lastVisibleIndex;
    final MerchantList owner;

    MerchantListScrollListener(MerchantList owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first row 10 with 5 rows visible gives 14.
        this.lastVisibleIndex = (firstVisibleItem + visibleItemCount) - 1;
        if (this.owner.pageIndex == 1) {
            this.owner.turnTopButton.setVisibility(View.GONE);
        } else {
            this.owner.turnTopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        // scrollState 0 is SCROLL_STATE_IDLE. pageIndex rises before the bound check: with
        // pageCount 3, page 2 becomes 3 and loads; another stop at the bottom makes it 4, and
        // nothing is requested.
        if (scrollState == 0 && this.lastVisibleIndex >= this.owner.merchantAdapter.getCount() - 1) {
            this.owner.pageIndex++;
            if (this.owner.pageIndex <= this.owner.pageCount) {
                this.owner.loadMerchants(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        this.owner.pageIndex = 1;
        this.owner.loadMerchants(false);
        new MerchantListLoadTask(this).execute(new Void[0]);
    }
}
