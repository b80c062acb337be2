/*
 * Pull-to-refresh listener for the store list: each refresh calls loadStores and runs a
 * StoreListRefreshTask that closes the refresh indicator once its empty background step is done;
 * the two scroll callbacks do nothing.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class StoreListRefreshListener implements MyListView.OnRefreshListener
{
    final StoreList owner;

    StoreListRefreshListener(StoreList i)
    {
        owner = i;
    }

    @Override
    public void onRefresh()
    {
        owner.loadStores();
        StoreListRefreshTask task = new StoreListRefreshTask(this);
        task.execute(new Void[0]);
    }

    @Override
    public void onScroll2(AbsListView arg0, int arg1, int arg2, int arg3)
    {
    }

    @Override
    public void onScrollStateChanged2(AbsListView arg0, int arg1)
    {
    }
}
