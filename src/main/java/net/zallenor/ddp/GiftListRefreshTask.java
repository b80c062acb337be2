/*
 * Ends a gift list pull-to-refresh one step later on the UI thread. The background step does no
 * work, so onPostExecute runs almost at once.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class GiftListRefreshTask extends AsyncTask<Void, Void, Void> {

	final GiftListScrollListener listener;

	GiftListRefreshTask(GiftListScrollListener listener){
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		// onPostExecute runs on the main thread, so the scroll-to-top button and list views may be
		// touched here.
		listener.list.turnTopButton.setVisibility(View.GONE);
		listener.list.listView.onRefreshComplete();
	}
}
