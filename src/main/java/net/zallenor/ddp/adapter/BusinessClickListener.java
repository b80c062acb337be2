/*
 * Opens a merchant's details on tap: the clicked view's Integer tag is the list position, and the
 * entry at that position is passed to loadShopInfo.
 */
package net.zallenor.ddp.adapter;

import android.view.View;

import net.zallenor.ddp.entity.BusinessInfo;

/**
 * 商家点击监听器
 */
class BusinessClickListener implements View.OnClickListener {

	final BusinessAdapter adapter;

	BusinessClickListener(final BusinessAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		final int position = (Integer) v.getTag();
		final BusinessInfo info = adapter.entities.get(position);
		adapter.loadShopInfo(info);
	}

}
