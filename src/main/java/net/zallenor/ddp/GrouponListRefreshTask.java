/*
 * Task run after a GrouponList pull-to-refresh; its background step does nothing, and on
 * completion it hides the back-to-top button and tells the list view the refresh is complete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

/*团购商品列表下拉和加载更多Task*/
class GrouponListRefreshTask extends AsyncTask<Void, Void, Void> {
	
	final GrouponListLoadMoreListener scrollListener;

	GrouponListRefreshTask(GrouponListLoadMoreListener scrollListener) {
		super();
		this.scrollListener = scrollListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 模拟后台的一个动作
		return loadGrouponInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishGrouponRefresh(result);
	}
	
	/**
	 * Does no work; returns null.
	 */
	protected Void loadGrouponInBackground(Void... params) {
		return null;
	}
	
	protected void finishGrouponRefresh(Void result) {
		scrollListener.grouponList.turnTopButton.setVisibility(View.GONE);
		scrollListener.grouponList.listView.onRefreshComplete();
	}
}
