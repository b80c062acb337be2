/*
 * Ends a gift order list pull-to-refresh on the UI thread. onPostExecute hides the scroll-to-top
 * button and ends the list's refreshing state, after a background step that does nothing.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class GiftOrderListRefreshTask extends AsyncTask<Void, Void, Void> {

	final GiftOrderListScrollListener owner;

	GiftOrderListRefreshTask(GiftOrderListScrollListener listener) {
		super();
		owner = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// owner.owner reaches the GiftOrderList through the scroll listener that started this
		// task.
		owner.owner.turnTopButton.setVisibility(View.GONE);
		owner.owner.listView.onRefreshComplete();
	}
}
