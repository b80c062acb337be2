/*
 * Runs an empty background step. Back on the UI thread it hides SearchGiftResult's back-to-top
 * button and marks the gift list's pull-to-refresh as complete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class GiftRefreshTask extends AsyncTask<Void, Void, Void> {
	final GiftListScrollListener2 listener;

	GiftRefreshTask(GiftListScrollListener2 giftListScrollListener2) {
		this.listener = giftListScrollListener2;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// No work is done off the main thread; the task only defers completion to onPostExecute.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.result.turnTopButton.setVisibility(View.GONE);
		listener.result.resultList.onRefreshComplete();
	}
}
