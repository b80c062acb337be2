/*
 * Relogin hook for AddressUpdateResponse: after a successful login it calls modifyAddress on the
 * edit screen again, and on login failure it closes the screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class AddressUpdateRelogin extends ActivityAutoLogin {

	final AddressUpdateResponse callback;

	AddressUpdateRelogin(AddressUpdateResponse callback, Activity activity){
		super(activity);
		this.callback = callback;
	}

	@Override
	public void reRequest() {
		callback.edit.modifyAddress();
	}

	@Override
	public void reLoginError() {
		callback.edit.finish();
	}

			
}
