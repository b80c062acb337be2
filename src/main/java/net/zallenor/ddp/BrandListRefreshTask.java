/*
 * Does no background work. Its only effect is to call onRefreshComplete on the list view from the
 * UI thread once it finishes, which ends the refresh state whether or not the brand request has
 * returned.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;

/**
 * 刷新任务
 */
class BrandListRefreshTask extends AsyncTask<Void, Void, Void>
{
    final BrandListRefreshListener parent;

    BrandListRefreshTask(BrandListRefreshListener listener)
    {
        parent = listener;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        parent.brandList.listView.onRefreshComplete();
    }
}
