/*
 * Auto-login hook for the movie order list. reRequest reloads the orders with the same refresh
 * flag as the failed reply, and reLoginError finishes the order list screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class MovieOrderReLoginCallback extends ActivityAutoLogin {

	final MovieOrderResponseListener listener;
	private final boolean refresh;

	MovieOrderReLoginCallback(MovieOrderResponseListener listener,Activity activity,boolean refresh){
		super(activity);
		this.listener = listener;
		this.refresh = refresh;
	}

	@Override
	public void reRequest() {
		listener.orderList.loadOrders(refresh);
	}

	@Override
	public void reLoginError() {
		listener.orderList.finish();
	}
}
