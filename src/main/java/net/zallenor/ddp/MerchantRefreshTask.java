/*
 * Runs an empty background step. On the UI thread it then hides SearchMerchantResult's back-to-top
 * button and marks the merchant list's pull-to-refresh as complete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class MerchantRefreshTask extends AsyncTask<Void, Void, Void> {
	final MerchantScrollListener listener;

	MerchantRefreshTask(MerchantScrollListener merchantScrollListener) {
		this.listener = merchantScrollListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.result.turnTopButton.setVisibility(View.GONE);
		listener.result.merchantList.onRefreshComplete();
	}
}
