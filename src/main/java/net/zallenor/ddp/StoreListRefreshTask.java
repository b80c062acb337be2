/*
 * Background task whose work step returns null at once; its only effect comes afterwards on the UI
 * thread, where it ends the store list's pull-to-refresh state through onRefreshComplete.
 * doInBackground and onPostExecute only forward to the two named helper methods.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;

class StoreListRefreshTask extends
        AsyncTask<Void, Void, Void>
{

    final StoreListRefreshListener owner;

    StoreListRefreshTask(StoreListRefreshListener storelistrefreshlistener)
    {
        super();
        owner = storelistrefreshlistener;
    }

    protected Void doInBackground(Void aparams[])
    {
        return runRefreshInBackground(aparams);
    }

    protected Void runRefreshInBackground(Void aparams[])
    {
        return null;
    }
    
    protected void onPostExecute(Void result)
    {
        onRefreshFinished(result);
    }
    
    protected void onRefreshFinished(Void result)
    {
        owner.owner.listView.onRefreshComplete();
    }
}
