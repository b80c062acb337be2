/*
 * Task with an empty background step. Its onPostExecute runs on the main thread once that step
 * returns, hides Evaluation's topButton and calls the list's onRefreshComplete.
 */
package net.zallenor.ddp;

import android.os.AsyncTask;
import android.view.View;

class EvaluationLoadTask extends AsyncTask<Void, Void, Void> {
	EvaluationLoadTask(final EvaluationLoadMoreListener owner) {
		this.owner = owner;
	}

	final EvaluationLoadMoreListener owner;

	@Override
	protected void onPostExecute(final Void result) {
		owner.evaluation.topButton.setVisibility(View.GONE);
		owner.evaluation.listView.onRefreshComplete();

	}

	@Override
	protected Void doInBackground(final Void... params) {
		return null;
	}
}
