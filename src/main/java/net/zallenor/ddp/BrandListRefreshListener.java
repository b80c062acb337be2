/*
 * Pull-to-refresh listener for BrandList: a refresh reloads the brands and runs a
 * BrandListRefreshTask that closes the refresh indicator. Both scroll callbacks are left empty.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

/**
 * 刷新监听器
 */

class BrandListRefreshListener implements MyListView.OnRefreshListener
{
    final BrandList brandList;

    BrandListRefreshListener(BrandList list)
    {
        brandList = list;
    }

    @Override
    public void onRefresh()
    {
        brandList.loadBrands();
        (new BrandListRefreshTask(this)).execute(new Void[0]);
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState)
    {
    }
}
