/*
 * AsyncTask with no background work, used to run on the main thread after a pull-to-refresh: it
 * hides turnTopButton and ends the comment list's refresh state.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class GiftCommentsRefreshTask extends AsyncTask<Void, Void, Void>{

	final GiftCommentsScrollListener listener;
	
	GiftCommentsRefreshTask(GiftCommentsScrollListener listener){
		this.listener=listener;	
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		listener.comments.turnTopButton.setVisibility(View.GONE);
		listener.comments.listView.onRefreshComplete();
	}
}
