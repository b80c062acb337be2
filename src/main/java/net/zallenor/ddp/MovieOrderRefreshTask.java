/*
 * AsyncTask that does no background work and exists to reach onPostExecute on the UI thread. There
 * it hides turnTopButton and ends the list's refresh state.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class MovieOrderRefreshTask extends AsyncTask<Void, Void, Void> {

	final MovieOrderScrollListener listener;

	MovieOrderRefreshTask(MovieOrderScrollListener listener){
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.orderList.turnTopButton.setVisibility(View.GONE);
		listener.orderList.listView.onRefreshComplete();
	}
}
