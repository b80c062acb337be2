/*
 * Relogin hook for BankBranchLoadResponse: after a successful login it calls loadBranches on the
 * activity again, and if login fails it closes the activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class BankBranchLoadRelogin extends ActivityAutoLogin {

	final BankBranchLoadResponse callback;

	BankBranchLoadRelogin(BankBranchLoadResponse callback, Activity activity){
		super(activity);
		this.callback = callback;
	}

	@Override
	public void reRequest() {
		callback.activity.loadBranches();
	}

	@Override
	public void reLoginError() {
		callback.activity.finish();
	}

			
}
