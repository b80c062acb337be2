/*
 * Ends the list's refresh state on the main thread once an empty background step returns; it
 * neither waits for nor reads any gift data.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;

/**
 * 结束列表的刷新状态
 */
class VipExclusiveLoadTask extends AsyncTask {

	final VipExclusiveLoadMoreListener listener;

	VipExclusiveLoadTask(VipExclusiveLoadMoreListener vipexclusiveloadmorelistener) {
		super();
		listener = vipexclusiveloadmorelistener;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		// The cast relies on execute being given a Void array, as VipExclusiveLoadMoreListener
		// does.
		return loadInBackground((Void[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		onLoadFinished((Void) obj);
	}

	protected Void loadInBackground(Void avoid[]) {
		return null;
	}

	protected void onLoadFinished(Void void1) {
		listener.exclusive.listView.onRefreshComplete();
	}
}
