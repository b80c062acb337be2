/*
 * Runs nothing in the background. Once it completes on the UI thread, it hides turnTopButton and
 * ends the list's refresh indicator without waiting for the reload started alongside it.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class CardsListRefreshTask extends AsyncTask<Void, Void, Void>
{
    final CardsListScrollListener parent;

    CardsListRefreshTask(CardsListScrollListener listener)
    {
        this.parent = listener;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        this.parent.cardsList.turnTopButton.setVisibility(View.GONE);
        this.parent.cardsList.listView.onRefreshComplete();
    }
}
