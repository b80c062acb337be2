/*
 * Task started after a GiftsSelected refresh; its background step does nothing and returns null,
 * and onPostExecute, on the UI thread, tells the list view the refresh has completed.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;

/*礼品列表下拉刷新Task*/
class GiftsSelectedRefreshTask extends AsyncTask<Void, Void, Void> {
	
	final GiftsSelectedLoadMoreListener scrollListener;
	
	GiftsSelectedRefreshTask(GiftsSelectedLoadMoreListener scrollListener) {
		super();
		this.scrollListener = scrollListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadGiftsSelectedInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishGiftsSelectedRefresh(result);
	}
	
	/**
	 * No background work; returns null.
	 */
	protected Void loadGiftsSelectedInBackground(Void... params) {
		return null;
	}
	
	protected void finishGiftsSelectedRefresh(Void result) {
		scrollListener.giftsSelected.listView.onRefreshComplete();
	}
}
