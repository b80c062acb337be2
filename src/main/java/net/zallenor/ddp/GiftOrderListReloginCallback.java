/*
 * Re-login helper for the gift order list. If re-login works, it repeats the order load with the
 * same append flag; if it fails, it closes the order list activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class GiftOrderListReloginCallback extends ActivityAutoLogin {

	final GiftOrderListResponseCallback owner;

	/**
	 * Kept so a retried load either appends a page or replaces the list, just as the request that
	 * triggered re-login would have.
	 */
	private final boolean append;

	GiftOrderListReloginCallback(GiftOrderListResponseCallback handler,
			Activity activity, boolean append) {
		super(activity);
		owner = handler;
		this.append = append;
	}

	@Override
	public void reRequest() {
		owner.owner.loadOrders(append);
	}

	@Override
	public void reLoginError() {
		// Finishing the list activity keeps an order list that cannot be authorised from staying
		// open.
		owner.owner.finish();
	}
}
