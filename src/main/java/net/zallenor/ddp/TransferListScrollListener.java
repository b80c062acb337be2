/*
 * Loads the next page of transfer records when scrolling stops at the end of the list, advancing
 * pageIndex and calling loadRecords while it stays within loadedCount.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

class TransferListScrollListener implements
        AbsListView.OnScrollListener
{

    final Transferlist owner;

    TransferListScrollListener(Transferlist transferlist)
    {
        owner = transferlist;
    }

    private int lastVisibleItem;

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
    {
        // For example, a first visible index of 0 with 10 visible rows gives 9, the final row of a
        // 10-row adapter.
        lastVisibleItem = arg1 + arg2 - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1)
    {
        if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem >= owner.adapter.getCount() - 1)
        {
            owner.pageIndex++;
            if (owner.pageIndex <= owner.loadedCount)
            {
                owner.loadRecords(true);
            }
        }
    }
}
