/*
 * AsyncTask with an empty background step. Its only effect is to call onRefreshComplete on the
 * collection's list view from onPostExecute, back on the main thread.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;

class CollectionRefreshTask extends AsyncTask<Void, Void, Void>
{
	final CollectionRefreshListener refreshListener;

	CollectionRefreshTask(CollectionRefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}

	@Override
	protected Void doInBackground(Void... arg0)
	{
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		refreshListener.collection.listView.onRefreshComplete();
	}
}
