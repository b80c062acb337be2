/*
 * Ends a pull-to-refresh on BrandGiftList: the background step does nothing, and onPostExecute,
 * run on the UI thread, then hides the back-to-top button and tells the list view the refresh is
 * complete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class BrandGiftListLoadTask extends AsyncTask<Void, Void, Void> {

	final BrandGiftListScrollListener listener;

	BrandGiftListLoadTask(BrandGiftListScrollListener listener){
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		listener.list.turnTopButton.setVisibility(View.GONE);
		listener.list.listView.onRefreshComplete();
	}
}
