/*
 * Relogin hook for AddressDeleteResponse: once login succeeds it calls deleteAddress on the edit
 * screen again, and on login failure it closes that screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class AddressDeleteRelogin extends ActivityAutoLogin {

	final AddressDeleteResponse callback;

	AddressDeleteRelogin(AddressDeleteResponse callback, Activity activity){
		super(activity);
		this.callback = callback;
	}

	@Override
	public void reRequest() {
		callback.edit.deleteAddress();
	}

	@Override
	public void reLoginError() {
		callback.edit.finish();
	}

			
}
