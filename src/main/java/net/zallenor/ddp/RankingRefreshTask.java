/*
 * Background task with no work of its own: the background step returns null at once, and
 * afterwards, on the UI thread, it tells the ranking list view that refreshing has finished.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;

class RankingRefreshTask extends AsyncTask<Void, Void, Void>
{
	final RankingRefreshListener listener;

	RankingRefreshTask(RankingRefreshListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... arg0)
	{
		return runTask(arg0);
	}

	protected Void runTask(Void... arg0)
	{
		return null;
	}

	protected void onPostExecute(Void result)
	{
		refreshList(result);
	}

	/**
	 * onPostExecute runs on the main thread, which is why the list view is touched here.
	 */
	protected void refreshList(Void result)
	{
		// 刷新结束，更新
		listener.ranking.listView.onRefreshComplete();
	}

}
