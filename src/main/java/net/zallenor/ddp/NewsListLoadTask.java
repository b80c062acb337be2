/*
 * AsyncTask with no background work, used after a pull-to-refresh only to run onPostExecute on the
 * UI thread. That step hides the list footer and tells the MyListView that the refresh is
 * complete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class NewsListLoadTask extends AsyncTask<Void, Void, Void>
{
	final NewsListScrollListener listener;
	
	NewsListLoadTask(NewsListScrollListener listener)
	{
		this.listener=listener;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		this.listener.list.footerView.setVisibility(View.GONE);
		this.listener.list.listView.onRefreshComplete();
	}

}
