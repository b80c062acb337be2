/*
 * Task with an empty background step. Its onPostExecute runs on the main thread once that step
 * returns, hides ConsumeRecord's turnTopButton and calls the list's onRefreshComplete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class ConsumeRecordLoadTask extends AsyncTask<Void, Void, Void> {
	ConsumeRecordLoadTask(final ConsumeRecordLoadMoreListener owner) {
		this.owner = owner;
	}

	final ConsumeRecordLoadMoreListener owner;

	@Override
	protected void onPostExecute(final Void result) {
		owner.record.turnTopButton.setVisibility(View.GONE);
		owner.record.listView.onRefreshComplete();
	}

	@Override
	protected Void doInBackground(final Void... params) {
		return null;
	}
}
