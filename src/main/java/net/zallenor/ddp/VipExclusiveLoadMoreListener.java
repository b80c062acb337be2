/*
 * Reacts to the list's pull-to-refresh by calling loadGifts with false and running
 * VipExclusiveLoadTask to end the refresh state; the two scroll callbacks are left empty.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

/**
 * 列表刷新时重新加载礼品
 */
class VipExclusiveLoadMoreListener implements MyListView.OnRefreshListener {

	final VIPExclusive exclusive;

	VipExclusiveLoadMoreListener(VIPExclusive vipexclusive) {
		exclusive = vipexclusive;
	}

	@Override
	public void onScroll2(AbsListView absListView, int i, int j, int k) {
	}

	@Override
	public void onScrollStateChanged2(AbsListView absListView, int i) {
	}

	@Override
	public void onRefresh() {
		exclusive.loadGifts(false);
		new VipExclusiveLoadTask(this).execute(new Void[0]);
	}
}
