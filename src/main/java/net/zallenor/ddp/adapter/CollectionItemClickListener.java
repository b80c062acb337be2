/*
 * Forwards a tap on a favorites row to CollectionAdapter.requestDetail, using the Integer position
 * in the tapped view's tag to pick the gift from the adapter's entities.
 */
package net.zallenor.ddp.adapter;

import android.view.View;

class CollectionItemClickListener implements View.OnClickListener {

	final CollectionAdapter adapter;

	CollectionItemClickListener(CollectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		adapter.requestDetail(adapter.entities.get(position));
	}
}
