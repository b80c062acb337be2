/*
 * Relogin hook for StatementLoadResponse: after a successful login it calls loadOrders again with
 * the same loadMore flag, and if login fails it closes the statement screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class StatementLoadRelogin extends ActivityAutoLogin {

	final StatementLoadResponse callback;
	private final boolean loadMore;

	StatementLoadRelogin(StatementLoadResponse callback, Activity activity, boolean loadMore){
		super(activity);

		this.callback = callback;
		this.loadMore = loadMore;
	}

	@Override
	public void reRequest() {
		callback.statement.loadOrders(loadMore);
	}

	@Override
	public void reLoginError() {
		callback.statement.finish();
	}
}
