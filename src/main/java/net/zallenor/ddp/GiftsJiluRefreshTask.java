/*
 * Background task run after a GiftsJilu pull-to-refresh; it does no work off the UI thread and, on
 * completion, hides the back-to-top button and tells the list view the refresh is complete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

/*礼品记录下拉刷新Task*/
class GiftsJiluRefreshTask extends AsyncTask<Void, Void, Void> {
	
	final GiftsJiluLoadMoreListener scrollListener;

	GiftsJiluRefreshTask(GiftsJiluLoadMoreListener scrollListener) {
		super();
		this.scrollListener = scrollListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadGiftsJiluInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishGiftsJiluRefresh(result);
	}
	
	/**
	 * Returns null without doing any work.
	 */
	protected Void loadGiftsJiluInBackground(Void... params) {
		return null;
	}
	
	protected void finishGiftsJiluRefresh(Void result) {
		scrollListener.giftsJilu.turnTopButton.setVisibility(View.GONE);
		scrollListener.giftsJilu.listView.onRefreshComplete();
	}
}
