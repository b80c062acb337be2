/*
 * Finishes a MerchantList pull-to-refresh. doInBackground does no work, so onPostExecute soon runs
 * on the UI thread, hiding turnTopButton and calling onRefreshComplete on merchantListView.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class MerchantListLoadTask extends AsyncTask<Void, Void, Void> {
    final MerchantListScrollListener owner;

    MerchantListLoadTask(MerchantListScrollListener owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.owner.owner.turnTopButton.setVisibility(View.GONE);
        this.owner.owner.merchantListView.onRefreshComplete();
    }
}
