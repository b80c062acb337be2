/*
 * Relogin hook for AddressCreateResponse: after a successful login it calls setDefaultAddress on
 * the same edit screen again, and if login fails it closes that screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class AddressCreateRelogin extends ActivityAutoLogin {

	final AddressCreateResponse callback;

	AddressCreateRelogin(AddressCreateResponse callback, Activity activity){
		super(activity);
		this.callback = callback;
	}

	@Override
	public void reRequest() {
		callback.edit.setDefaultAddress();
	}

	@Override
	public void reLoginError() {
		callback.edit.finish();
	}
	
}
