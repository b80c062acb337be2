/*
 * Drives paging of CardsList: a pull-to-refresh goes back to page 1 and reloads, and stopping with
 * the last row in view asks for the next page.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class CardsListScrollListener implements MyListView.OnRefreshListener
{
    final CardsList cardsList;
    /**
     * Index of the last row on screen, saved by onScroll2 for use when scrolling stops.
     */
    private int lastVisibleIndex;

    CardsListScrollListener(CardsList list)
    {
        this.cardsList = list;
    }

    @Override
    public void onRefresh()
    {
        this.cardsList.pageIndex = 1;
        this.cardsList.loadOrders(false);
        (new CardsListRefreshTask(this)).execute(new Void[0]);
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // For example, rows 10 to 14 on screen give 10 + 5 - 1 = 14; with an adapter count of 15,
        // the idle check then loads more.
        this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        // turnTopButton is shown whenever pageIndex is above 1, whatever the scroll position.
        if (this.cardsList.pageIndex == 1)
            this.cardsList.turnTopButton.setVisibility(View.GONE);
        else
            this.cardsList.turnTopButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState)
    {
        // 滚动停在列表末尾时加载下一页
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.lastVisibleIndex >= this.cardsList.adapter.getCount() - 1)
        {
            // pageIndex is raised before the check, and loadOrders(true) runs only while the new
            // page is at most pageCount. For example, pageCount 3 and pageIndex 3 give 4 and no
            // load.
            this.cardsList.pageIndex = this.cardsList.pageIndex + 1;
            if (this.cardsList.pageIndex <= this.cardsList.pageCount)
                this.cardsList.loadOrders(true);
        }
    }
}
