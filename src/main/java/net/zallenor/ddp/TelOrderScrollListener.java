/*
 * Drives paging and pull-to-refresh for the phone-order list. Scrolling records the last visible
 * row and shows turnTopButton except on page 1. Stopping at the bottom advances pageIndex and
 * loads more while it stays within pageCount. A refresh resets to page 1 and reloads from scratch.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class TelOrderScrollListener implements MyListView.OnRefreshListener
{
    final TelOrderList owner;

    TelOrderScrollListener(TelOrderList i)
    {
        super();
        owner = i;
    }

    private int lastVisibleItem;

    @Override
    public void onScroll2(AbsListView arg0, int arg1, int arg2, int arg3)
    {
        // For example, a first visible index of 10 with 8 visible rows gives a last visible index
        // of 17.
        lastVisibleItem = arg1 + arg2 - 1;

        if (owner.pageIndex == 1)
        {
            owner.turnTopButton.setVisibility(View.GONE);
        }
        else
        {
            owner.turnTopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged2(AbsListView arg0, int arg1)
    {
        if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem >= owner.adapter.getCount() - 1)
        {
            // pageIndex rises even past pageCount, so repeated bottom scrolls keep raising it
            // until a refresh resets it.
            owner.pageIndex++;
            if (owner.pageIndex <= owner.pageCount)
            {
                owner.loadOrders(true);
            }
        }
    }

    @Override
    public void onRefresh()
    {
        owner.pageIndex = 1;
        owner.loadOrders(false);
        TelOrderRefreshTask task = new TelOrderRefreshTask(this);
        task.execute(new Void[0]);
    }
}
