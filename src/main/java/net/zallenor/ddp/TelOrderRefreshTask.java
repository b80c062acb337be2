/*
 * Background task for the phone-order pull-to-refresh whose work step returns null at once;
 * afterwards, on the UI thread, it hides turnTopButton and ends the list's refresh state.
 * doInBackground and onPostExecute only forward to the two named helpers.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class TelOrderRefreshTask extends
        AsyncTask<Void, Void, Void>
{

    final TelOrderScrollListener owner;

    TelOrderRefreshTask(TelOrderScrollListener telorderscrolllistener)
    {
        super();
        owner = telorderscrolllistener;
    }

    protected Void doInBackground(Void aparams[])
    {
        return runLoadInBackground(aparams);
    }

    protected Void runLoadInBackground(Void aparams[])
    {
        return null;
    }

    protected void onPostExecute(Void result)
    {
        onLoadFinished(result);
    }

    protected void onLoadFinished(Void result)
    {
        owner.owner.turnTopButton.setVisibility(View.GONE);
        owner.owner.listView.onRefreshComplete();
    }
}
