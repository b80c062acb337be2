/*
 * Background task run after a GrabAgainstList pull-to-refresh; it does no work in the background
 * and, once done, hides the back-to-top button and tells the list view the refresh has completed.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

/*抢购记录下拉刷新Task*/
class GrabAgainstListRefreshTask extends AsyncTask<Void, Void, Void> {
	
	final GrabAgainstListLoadMoreListener scrollListener;

	GrabAgainstListRefreshTask(GrabAgainstListLoadMoreListener scrollListener) {
		super();
		this.scrollListener = scrollListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadGrabAgainstInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishGrabAgainstRefresh(result);
	}
	
	/**
	 * Does no work; returns null.
	 */
	protected Void loadGrabAgainstInBackground(Void... params) {
		return null;
	}
	
	protected void finishGrabAgainstRefresh(Void result) {
		scrollListener.grabAgainstList.turnTopButton.setVisibility(View.GONE);
		scrollListener.grabAgainstList.listView.onRefreshComplete();
	}
}
